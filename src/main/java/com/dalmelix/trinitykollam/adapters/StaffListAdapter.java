/*
 * Shows one row per staff member with the full name and, in its own view, the name's first
 * character.
 */
package com.dalmelix.trinitykollam.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmelix.trinitykollam.R;
import com.dalmelix.trinitykollam.models.StaffListModel;
import com.dalmelix.trinitykollam.utils.Utils;

import java.util.ArrayList;

public class StaffListAdapter extends RecyclerView.Adapter<StaffListAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<StaffListModel> staffListModelList;

    public StaffListAdapter(Context context, ArrayList<StaffListModel> staffListModelList) {
        this.context = context;
        this.staffListModelList = staffListModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.custom_staff_list, parent, false);
        return new StaffListAdapter.MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only rebound to its own position
        // and a row with an empty name never shows another row's text.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        StaffListModel staffListModel = staffListModelList.get(position);
        String staffName = staffListModel.getUS_StaffName();
        if (!Utils.isEmpty(staffName)) {
            holder.tv_staff_name.setText(staffName);
            // substring(0, 1) is reached only after the emptiness check, so it takes the name's
            // first character; for an empty name neither view is set.
            holder.tv_first_letter.setText(staffName.substring(0, 1));
        }
    }

    @Override
    public int getItemCount() {
        return staffListModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_staff_name, tv_first_letter;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_staff_name = itemView.findViewById(R.id.tv_staff_name);
            tv_first_letter = itemView.findViewById(R.id.tv_first_letter);
        }
    }
}
