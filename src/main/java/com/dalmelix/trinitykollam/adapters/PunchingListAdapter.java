/*
 * Shows attendance punch records as rows with the working day, the in and out times, and how late
 * or early the punch was. Each bind reformats the date and time strings through Utils.parseDate
 * and shows a top bar on the first row only. Holders are recycled across positions, so the top
 * bar, the late and early lines, and the out time are set on both branches.
 */
package com.dalmelix.trinitykollam.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelix.trinitykollam.R;
import com.dalmelix.trinitykollam.models.AttendancePuncingModel;
import com.dalmelix.trinitykollam.utils.Utils;

import java.util.ArrayList;

public class PunchingListAdapter extends RecyclerView.Adapter<PunchingListAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<AttendancePuncingModel> attendancePuncingModels;

    public PunchingListAdapter(Context context, ArrayList<AttendancePuncingModel> attendancePuncingModels) {
        this.context = context;
        this.attendancePuncingModels = attendancePuncingModels;
    }

    @NonNull
    @Override
    public PunchingListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.custom_punching_list, parent, false);
        return new PunchingListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PunchingListAdapter.MyViewHolder holder, int position) {
        AttendancePuncingModel attendancePuncingModel = attendancePuncingModels.get(position);
        String workingDate = attendancePuncingModel.getWorkingdate();
        String inTime = attendancePuncingModel.getEntryTime();
        String lateBy = attendancePuncingModel.getLateBy();
        String outTime = attendancePuncingModel.getExitTime();
        String earlyBy = attendancePuncingModel.getEarlyby();
        // GONE on later rows undoes a recycled holder that last showed position 0.
        if (position == 0) {
            holder.ll_top_bar.setVisibility(View.VISIBLE);
        } else {
            holder.ll_top_bar.setVisibility(View.GONE);
        }
        if (!Utils.isEmpty(workingDate)) {
            // Reformats from month/day/year to day, short month name, year.
            workingDate = Utils.parseDate(workingDate, "MM/dd/yyyy", "dd MMM yyyy");
            holder.tv_punchdate.setText(workingDate);
        }
        if (!Utils.isEmpty(inTime)) {
            // Reads a 12-hour "hh" time with seconds and writes only hours and minutes with an
            // AM/PM marker.
            inTime = Utils.parseDate(inTime, "MM/dd/yyyy hh:mm:ss", "hh:mm a");
            holder.tv_punchintime.setText(inTime);
        }
        // "0.00" and "0" count as not late and hide the line.
        if (!Utils.isEmpty(lateBy) && !lateBy.equals("0.00") && !lateBy.equals("0")) {
            // The dot is escaped because split takes a regex. A whole part above zero is labelled
            // hours, otherwise minutes: "1.30" gives "Late by: 1.30 hrs." and "0.45" gives "Late
            // by: 0.45 min.". The number text is shown unchanged.
            String[] lateByStringArray = lateBy.split("\\.");
            if (Integer.valueOf(lateByStringArray[0]) > 0) {
                lateBy = "Late by: " + lateBy + " hrs.";
            } else {
                lateBy = "Late by: " + lateBy + " min.";
            }
            holder.tv_punchlateby.setText(lateBy);
            holder.tv_punchlateby.setVisibility(View.VISIBLE);
        } else {
            holder.tv_punchlateby.setVisibility(View.GONE);
        }
        if (!Utils.isEmpty(outTime)) {
            outTime = Utils.parseDate(outTime, "MM/dd/yyyy hh:mm:ss", "hh:mm a");
            holder.tv_punchouttime.setText(outTime);

        } else {
            // Cleared so a recycled holder does not keep another record's out time.
            holder.tv_punchouttime.setText("");
        }
        if (!Utils.isEmpty(earlyBy) && !earlyBy.equals("0.00") && !earlyBy.equals("0")) {
            // Early departures are always labelled in hours, with no minutes split as for
            // lateness.
            earlyBy = "Early by: " + earlyBy + " hrs.";
            holder.tv_punchearlyby.setText(earlyBy);
            holder.tv_punchearlyby.setVisibility(View.VISIBLE);
        } else {
            holder.tv_punchearlyby.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return attendancePuncingModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_punchdate, tv_punchintime, tv_punchlateby, tv_punchouttime, tv_punchearlyby;
        private LinearLayout ll_top_bar, ll_bg_color;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_punchdate = itemView.findViewById(R.id.tv_punchdate);
            tv_punchintime = itemView.findViewById(R.id.tv_punchintime);
            tv_punchlateby = itemView.findViewById(R.id.tv_punchlateby);
            tv_punchouttime = itemView.findViewById(R.id.tv_punchouttime);
            tv_punchearlyby = itemView.findViewById(R.id.tv_punchearlyby);
            ll_top_bar = itemView.findViewById(R.id.ll_top_bar);
            ll_bg_color = itemView.findViewById(R.id.ll_bg_color);
        }
    }
}
