/*
 * Shows student records as rows with the admission number, the class as standard and division, the
 * name, and a round profile photo loaded by Picasso. The photo's placeholder and error image
 * depend on gender: "Female" in any letter case gets the round profile placeholder, and any other
 * or missing gender gets the male image. When there is no photo path, the male image itself is
 * loaded.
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
import com.dalmelix.trinitykollam.models.StudentsModel;
import com.dalmelix.trinitykollam.utils.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<StudentsModel> studentList;

    public StudentListAdapter(Context context, ArrayList<StudentsModel> studentList) {
        this.context = context;
        this.studentList = studentList;
    }

    @NonNull
    @Override
    public StudentListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.custom_student_list, parent, false);
        return new StudentListAdapter.MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only rebound to their own row and
        // unset text or images never come from another student.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull StudentListAdapter.MyViewHolder holder, int position) {
        StudentsModel studentsModel = studentList.get(position);
        String adminNo = studentsModel.getOSSDAdminNo();
        String studentName = studentsModel.getOSSDName();
        String gender = studentsModel.getOSSDSex();
        String standard = studentsModel.getOSGSStandard();
        String division = studentsModel.getOSGSDivision();
        String profileUrl = studentsModel.getFilePath();

        if (!Utils.isEmpty(adminNo)) {
            // The admission number is shown in tv_roll_no.
            holder.tv_roll_no.setText(adminNo);
        }
        // Shown only when both parts are present, joined by one space: standard "5" and division
        // "A" give "5 A".
        if (!Utils.isEmpty(standard) && !Utils.isEmpty(division)) {
            holder.tv_class.setText(standard + " " + division);
        }
        if (!Utils.isEmpty(studentName)) {
            holder.tv_name.setText(studentName);
        }
        if (!Utils.isEmpty(profileUrl)) {
            if (!Utils.isEmpty(gender)) {
                if (gender.equalsIgnoreCase("Female")) {
                    // fit() scales the photo to the image view's measured size, so Picasso waits
                    // until the view has been laid out. The placeholder shows while loading and
                    // the error image if the load fails.
                    Picasso.get()
                            .load(profileUrl)
                            .fit()
                            .placeholder(R.drawable.placeholder_profile_round)
                            .error(R.drawable.placeholder_profile_round)
                            .into(holder.iv_profile_image);
                } else {
                    Picasso.get()
                            .load(profileUrl)
                            .fit()
                            .placeholder(R.drawable.male_image)
                            .error(R.drawable.male_image)
                            .into(holder.iv_profile_image);
                }
            } else {
                // With a photo path but no gender, the photo is loaded with the male image while
                // loading and on error.
                Picasso.get()
                        .load(profileUrl)
                        .fit()
                        .placeholder(R.drawable.male_image)
                        .error(R.drawable.male_image)
                        .into(holder.iv_profile_image);
            }
        } else {
            // With no photo path the local drawable is loaded through Picasso into the same view,
            // so it goes through the same image requests as the photos above.
            Picasso.get()
                    .load(R.drawable.male_image)
                    .into(holder.iv_profile_image);
        }
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_admin_no, tv_name, tv_roll_no, tv_class;
        private CircleImageView iv_profile_image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_profile_image = itemView.findViewById(R.id.iv_profile_image);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_roll_no = itemView.findViewById(R.id.tv_roll_no);
            tv_class = itemView.findViewById(R.id.tv_class);
        }
    }
}
