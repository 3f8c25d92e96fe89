/*
 * Shows one row per subject of a term-wise mark table and, while binding, adds up to five exam
 * columns of scored and maximum marks into static totals held on TermWiseMarkActivity. Each bind
 * reads a ProgressReportCustomModel and cleans every mark through Utils.getRemovedZero. It writes
 * each mark as "mark/max" or just "mark" and adds it to the shared sums once per position, guarded
 * by countedRows. The first row also shows the exam-name header, and the last row shows a totals
 * line built from the sums as they stand at that moment. Column visibility follows the mark flags
 * on the activity, and the sums start from whatever values the activity holds when binding begins.
 */
package com.dalmelix.trinitykollam.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelix.trinitykollam.R;
import com.dalmelix.trinitykollam.activity.TermWiseMarkActivity;
import com.dalmelix.trinitykollam.models.ProgressReportCustomModel;
import com.dalmelix.trinitykollam.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Each instance has its own countedRows, so a new adapter over the same list adds every row's
 * marks to the totals again.
 */
public class ProgressReportAdapter extends RecyclerView.Adapter<ProgressReportAdapter.MyViewHolder> {
    private Context context;
    /**
     * Kept by reference; getItemCount reads its size, so the position that carries the totals line
     * follows the list's current length.
     */
    private ArrayList<ProgressReportCustomModel> progressReportCustomModels;
    // Positions whose marks are already in the totals, as a row is bound again after scrolling or
    // a refresh.
    private SparseBooleanArray countedRows = new SparseBooleanArray();

    public ProgressReportAdapter(Context context, ArrayList<ProgressReportCustomModel> progressReportCustomModels) {
        this.context = context;
        this.progressReportCustomModels = progressReportCustomModels;
    }

    @NonNull
    @Override
    public ProgressReportAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row its layout params.
        View view = layoutInflater.inflate(R.layout.custom_progress_report, parent, false);
        return new ProgressReportAdapter.MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView pools holders per position and a
        // holder is only rebound to the row it was made for; visibility set VISIBLE on one bind
        // never carries over to another row.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ProgressReportAdapter.MyViewHolder holder, int position) {
        ProgressReportCustomModel progressReportCustomModel = progressReportCustomModels.get(position);
        String subject = progressReportCustomModel.getSubject();
        String exam1 = progressReportCustomModel.getExam1();
        String exam2 = progressReportCustomModel.getExam2();
        String exam3 = progressReportCustomModel.getExam3();
        String exam4 = progressReportCustomModel.getExam4();
        String exam5 = progressReportCustomModel.getExam5();
        String mark1 = progressReportCustomModel.getMark1();
        // Marks and maximums pass through Utils.getRemovedZero before they are shown or summed, so
        // the text on screen and the number added come from the same string.
        mark1 = Utils.getRemovedZero(mark1);
        String mark2 = progressReportCustomModel.getMark2();
        mark2 = Utils.getRemovedZero(mark2);
        String mark3 = progressReportCustomModel.getMark3();
        mark3 = Utils.getRemovedZero(mark3);
        String mark4 = progressReportCustomModel.getMark4();
        mark4 = Utils.getRemovedZero(mark4);
        String mark5 = progressReportCustomModel.getMark5();
        mark5 = Utils.getRemovedZero(mark5);
        String maxMark1 = progressReportCustomModel.getMaxMark1();
        maxMark1 = Utils.getRemovedZero(maxMark1);
        String maxMark2 = progressReportCustomModel.getMaxMark2();
        maxMark2 = Utils.getRemovedZero(maxMark2);
        String maxMark3 = progressReportCustomModel.getMaxMark3();
        maxMark3 = Utils.getRemovedZero(maxMark3);
        String maxMark4 = progressReportCustomModel.getMaxMark4();
        maxMark4 = Utils.getRemovedZero(maxMark4);
        String maxMark5 = progressReportCustomModel.getMaxMark5();
        maxMark5 = Utils.getRemovedZero(maxMark5);

        // Exam names are printed from row 0's model only; a name that is empty leaves its header
        // view's visibility as it was.
        if (position == 0) {
            holder.ll_header.setVisibility(View.VISIBLE);
            holder.ll_content.setVisibility(View.VISIBLE);
            if (!Utils.isEmpty(exam1)) {
                holder.tv_exam1.setText(exam1);
                holder.tv_exam1.setVisibility(View.VISIBLE);
            }
            if (!Utils.isEmpty(exam2)) {
                holder.tv_exam2.setText(exam2);
                holder.tv_exam2.setVisibility(View.VISIBLE);
            }
            if (!Utils.isEmpty(exam3)) {
                holder.tv_exam3.setText(exam3);
                holder.tv_exam3.setVisibility(View.VISIBLE);
            }
            if (!Utils.isEmpty(exam4)) {
                holder.tv_exam4.setText(exam4);
                holder.tv_exam4.setVisibility(View.VISIBLE);
            }
            if (!Utils.isEmpty(exam5)) {
                holder.tv_exam5.setText(exam5);
                holder.tv_exam5.setVisibility(View.VISIBLE);
            }

        } else {
            holder.ll_header.setVisibility(View.GONE);
            holder.ll_content.setVisibility(View.VISIBLE);
            // Each later row decides its own content visibility from its own exam names, hiding
            // the content only when all five are empty, even though only row 0 prints them.
            if (Utils.isEmpty(exam1) && Utils.isEmpty(exam2) && Utils.isEmpty(exam3) && Utils.isEmpty(exam4) && Utils.isEmpty(exam5)) {
                holder.ll_content.setVisibility(View.GONE);
            }
        }

        if (!Utils.isEmpty(subject)) {
            holder.tv_subject.setText(subject);
        }
        // A row's marks are added to the totals on its first bind only.
        boolean addToTotals = !countedRows.get(position);
        // The position is marked before the additions below, so any later bind of it adds zero
        // while still setting the texts.
        countedRows.put(position, true);
        if (!Utils.isEmpty(mark1)) {
            // A mark of "-1" is neither shown nor summed, and its maximum is left out of the
            // totals too. Example: "45" of "50" and "38" of "50" in column 1 across two rows give
            // sums of 83 and 100, shown later as "83/100". Double.valueOf throws
            // NumberFormatException for text that is not a number, which ends the bind.
            if (!mark1.equals("-1")) {
                /**added marks one by one*/
                TermWiseMarkActivity.totalScoredMark1 += addToTotals ? Double.valueOf(mark1) : 0;
                if (!Utils.isEmpty(maxMark1)) {
                    holder.tv_mark1.setText(mark1 + "/" + maxMark1);
                    // The maximum is summed only alongside a counted mark, so both sums cover the
                    // same rows.
                    TermWiseMarkActivity.totalMaxMark1 += addToTotals ? Double.valueOf(maxMark1) : 0;
                } else {
                    // Without a maximum, only the mark is shown and nothing is added to
                    // totalMaxMark1. The totals line then pairs the full scored sum with a maximum
                    // from only the rows that had one.
                    holder.tv_mark1.setText(mark1);
                }
            }
        }
        if (!Utils.isEmpty(mark2)) {
            // Same rules as column 1, applied to the second exam's fields and sums.
            if (!mark2.equals("-1")) {
                /**added marks one by one*/
                TermWiseMarkActivity.totalScoredMark2 += addToTotals ? Double.valueOf(mark2) : 0;
                if (!Utils.isEmpty(maxMark2)) {
                    holder.tv_mark2.setText(mark2 + "/" + maxMark2);
                    TermWiseMarkActivity.totalMaxMark2 += addToTotals ? Double.valueOf(maxMark2) : 0;
                } else {
                    holder.tv_mark2.setText(mark2);
                }
            }
        }
        if (!Utils.isEmpty(mark3)) {
            // Same rules as column 1, applied to the third exam.
            if (!mark3.equals("-1")) {
                /**added marks one by one*/
                TermWiseMarkActivity.totalScoredMark3 += addToTotals ? Double.valueOf(mark3) : 0;
                if (!Utils.isEmpty(maxMark3)) {
                    holder.tv_mark3.setText(mark3 + "/" + maxMark3);
                    TermWiseMarkActivity.totalMaxMark3 += addToTotals ? Double.valueOf(maxMark3) : 0;
                } else {
                    holder.tv_mark3.setText(mark3);
                }
            }
        }
        if (!Utils.isEmpty(mark4)) {
            // Same rules as column 1, applied to the fourth exam.
            if (!mark4.equals("-1")) {
                /**added marks one by one*/
                TermWiseMarkActivity.totalScoredMark4 += addToTotals ? Double.valueOf(mark4) : 0;
                if (!Utils.isEmpty(maxMark4)) {
                    holder.tv_mark4.setText(mark4 + "/" + maxMark4);
                    TermWiseMarkActivity.totalMaxMark4 += addToTotals ? Double.valueOf(maxMark4) : 0;
                } else {
                    holder.tv_mark4.setText(mark4);
                }
            }
        }
        if (!Utils.isEmpty(mark5)) {
            // Same rules as column 1, applied to the fifth exam.
            if (!mark5.equals("-1")) {
                /**added marks one by one*/
                TermWiseMarkActivity.totalScoredMark5 += addToTotals ? Double.valueOf(mark5) : 0;
                if (!Utils.isEmpty(maxMark5)) {
                    holder.tv_mark5.setText(mark5 + "/" + maxMark5);
                    TermWiseMarkActivity.totalMaxMark5 += addToTotals ? Double.valueOf(maxMark5) : 0;
                } else {
                    holder.tv_mark5.setText(mark5);
                }
            }
        }

        /**Visibility controll according to the marks availability*/
        if (TermWiseMarkActivity.mark5Flag) {
            // The flags are checked from the highest down, and the first one set decides how many
            // columns from column 1 are shown. For example, mark3Flag set with mark4Flag and
            // mark5Flag unset shows columns 1 to 3. This block only makes views visible and never
            // hides them.
            holder.tv_mark1.setVisibility(View.VISIBLE);
            holder.tv_mark2.setVisibility(View.VISIBLE);
            holder.tv_mark3.setVisibility(View.VISIBLE);
            holder.tv_mark4.setVisibility(View.VISIBLE);
            holder.tv_mark5.setVisibility(View.VISIBLE);
        } else if (TermWiseMarkActivity.mark4Flag) {
            holder.tv_mark1.setVisibility(View.VISIBLE);
            holder.tv_mark2.setVisibility(View.VISIBLE);
            holder.tv_mark3.setVisibility(View.VISIBLE);
            holder.tv_mark4.setVisibility(View.VISIBLE);
        } else if (TermWiseMarkActivity.mark3Flag) {
            holder.tv_mark1.setVisibility(View.VISIBLE);
            holder.tv_mark2.setVisibility(View.VISIBLE);
            holder.tv_mark3.setVisibility(View.VISIBLE);
        } else if (TermWiseMarkActivity.mark2Flag) {
            holder.tv_mark1.setVisibility(View.VISIBLE);
            holder.tv_mark2.setVisibility(View.VISIBLE);
        } else if (TermWiseMarkActivity.mark1Flag) {
            holder.tv_mark1.setVisibility(View.VISIBLE);
        }

        /**If we are last position, we are showing the last line for total marks*/
        if (position == getItemCount() - 1) {
            // The totals line lives inside the last item's view, so it appears beneath the final
            // subject. It is built from the shared sums as they stand when this row is bound.
            holder.ll_total.setVisibility(View.VISIBLE);

            /**For decimal format*/
            DecimalFormat decimalFormat = new DecimalFormat("0.##");
            // "0.##" prints at most two decimals and drops trailing zeros: 83.0 gives "83", 83.5
            // gives "83.5", 83.456 gives "83.46". A column's total is shown only when its scored
            // sum is above zero, so a column summing to zero keeps its total view as laid out.
            if (TermWiseMarkActivity.totalScoredMark1 > 0) {
                // The "/max" part is added only when some maximum was summed for this column.
                if (TermWiseMarkActivity.totalMaxMark1 > 0) {
                    holder.tv_totalMark1.setText(decimalFormat.format(TermWiseMarkActivity.totalScoredMark1) + "/" + decimalFormat.format(TermWiseMarkActivity.totalMaxMark1));
                } else {
                    holder.tv_totalMark1.setText(decimalFormat.format(TermWiseMarkActivity.totalScoredMark1));
                }
                holder.tv_totalMark1.setVisibility(View.VISIBLE);
            }
            // Same display rules as column 1, for the second column's sums.
            if (TermWiseMarkActivity.totalScoredMark2 > 0) {
                if (TermWiseMarkActivity.totalMaxMark2 > 0) {
                    holder.tv_totalMark2.setText(decimalFormat.format(TermWiseMarkActivity.totalScoredMark2) + "/" + decimalFormat.format(TermWiseMarkActivity.totalMaxMark2));
                } else {
                    holder.tv_totalMark2.setText(decimalFormat.format(TermWiseMarkActivity.totalScoredMark2));
                }
                holder.tv_totalMark2.setVisibility(View.VISIBLE);
            }
            // Same display rules as column 1, for the third column.
            if (TermWiseMarkActivity.totalScoredMark3 > 0) {
                if (TermWiseMarkActivity.totalMaxMark3 > 0) {
                    holder.tv_totalMark3.setText(decimalFormat.format(TermWiseMarkActivity.totalScoredMark3) + "/" + decimalFormat.format(TermWiseMarkActivity.totalMaxMark3));
                } else {
                    holder.tv_totalMark3.setText(decimalFormat.format(TermWiseMarkActivity.totalScoredMark3));
                }
                holder.tv_totalMark3.setVisibility(View.VISIBLE);
            }
            // Same display rules as column 1, for the fourth column.
            if (TermWiseMarkActivity.totalScoredMark4 > 0) {
                if (TermWiseMarkActivity.totalMaxMark4 > 0) {
                    holder.tv_totalMark4.setText(decimalFormat.format(TermWiseMarkActivity.totalScoredMark4) + "/" + decimalFormat.format(TermWiseMarkActivity.totalMaxMark4));
                } else {
                    holder.tv_totalMark4.setText(decimalFormat.format(TermWiseMarkActivity.totalScoredMark4));
                }
                holder.tv_totalMark4.setVisibility(View.VISIBLE);
            }
            // Same display rules as column 1, for the fifth column.
            if (TermWiseMarkActivity.totalScoredMark5 > 0) {
                if (TermWiseMarkActivity.totalMaxMark5 > 0) {
                    holder.tv_totalMark5.setText(decimalFormat.format(TermWiseMarkActivity.totalScoredMark5) + "/" + decimalFormat.format(TermWiseMarkActivity.totalMaxMark5));
                } else {
                    holder.tv_totalMark5.setText(decimalFormat.format(TermWiseMarkActivity.totalScoredMark5));
                }
                holder.tv_totalMark5.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With an empty list nothing is bound, so no totals line appears.
        return progressReportCustomModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_exam1, tv_exam2, tv_exam3, tv_exam4, tv_exam5, tv_subject, tv_mark1, tv_mark2, tv_mark3, tv_mark4, tv_mark5, tv_totalMark1, tv_totalMark2, tv_totalMark3, tv_totalMark4, tv_totalMark5;
        private LinearLayout ll_header, ll_content, ll_total;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_exam1 = itemView.findViewById(R.id.tv_exam1);
            tv_exam2 = itemView.findViewById(R.id.tv_exam2);
            tv_exam3 = itemView.findViewById(R.id.tv_exam3);
            tv_exam4 = itemView.findViewById(R.id.tv_exam4);
            tv_exam5 = itemView.findViewById(R.id.tv_exam5);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_mark1 = itemView.findViewById(R.id.tv_mark1);
            tv_mark2 = itemView.findViewById(R.id.tv_mark2);
            tv_mark3 = itemView.findViewById(R.id.tv_mark3);
            tv_mark4 = itemView.findViewById(R.id.tv_mark4);
            tv_mark5 = itemView.findViewById(R.id.tv_mark5);
            tv_totalMark1 = itemView.findViewById(R.id.tv_totalMark1);
            tv_totalMark2 = itemView.findViewById(R.id.tv_totalMark2);
            tv_totalMark3 = itemView.findViewById(R.id.tv_totalMark3);
            tv_totalMark4 = itemView.findViewById(R.id.tv_totalMark4);
            tv_totalMark5 = itemView.findViewById(R.id.tv_totalMark5);
            ll_header = itemView.findViewById(R.id.ll_header);
            ll_content = itemView.findViewById(R.id.ll_content);
            ll_total = itemView.findViewById(R.id.ll_total);
        }
    }
}
