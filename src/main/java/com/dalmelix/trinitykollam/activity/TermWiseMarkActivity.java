/*
 * Shows one student's marks for one term as a table with one row per exam type and subject and one
 * column per exam. onCreate copies the saved login into Constants, reads the student id, academic
 * year, name and term from the intent, sets up the views and, when a network is available, posts
 * the marks request. The shared listener checks CALL_API, turns the JSON "result" rows into
 * ProgressReportModel items and pivots them into ProgressReportCustomModel rows for the adapter,
 * resetting the public static column flags and totals on each response. Back returns RESULT_OK
 * with fixed extras.
 */
package com.dalmelix.trinitykollam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dalmelix.trinitykollam.R;
import com.dalmelix.trinitykollam.adapters.ProgressReportAdapter;
import com.dalmelix.trinitykollam.listeners.WebServiceListener;
import com.dalmelix.trinitykollam.models.ProgressReportCustomModel;
import com.dalmelix.trinitykollam.models.ProgressReportModel;
import com.dalmelix.trinitykollam.utils.Constants;
import com.dalmelix.trinitykollam.utils.PreferenceHelper;
import com.dalmelix.trinitykollam.utils.ServiceConstants;
import com.dalmelix.trinitykollam.utils.ServiceUtils;
import com.dalmelix.trinitykollam.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TermWiseMarkActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity = this;

    private Context context = this;

    /**
     * Tag for the marks request; funcGetExamMarks stores it in CALL_API before posting so the
     * shared listener can tell which request a response belongs to.
     */
    private static final int LOAD_EXAM_MARK = 103;

    private String student_name,OS_idno,AcadYear;

    /**
     * Set just before a request is sent; onServiceResponse ignores any response unless this equals
     * LOAD_EXAM_MARK.
     */
    private int CALL_API;

    private TextView tv_student_name,tv_empty;

    private RecyclerView rv_exammarks;

    //store mark details
    ArrayList<ProgressReportModel> progressReportModels;

    /**
     * Filled by the response listener in exam-type-then-subject order and handed to
     * ProgressReportAdapter; rows are placed at positions counted from zero on each response.
     */
    private ArrayList<ProgressReportCustomModel> progressReportCustomList = new ArrayList<>();

    private LinearLayout main_layout;

    //term name
    private String TermName = "";

    //which exam columns are present
    public static boolean mark1Flag = false,mark2Flag = false,mark3Flag = false,mark4Flag = false,mark5Flag = false;

    //overall total score and max mark
    public static double totalScoredMark1 = 0, totalScoredMark2 = 0, totalScoredMark3 = 0, totalScoredMark4 = 0, totalScoredMark5 = 0, totalMaxMark1 = 0, totalMaxMark2 = 0, totalMaxMark3 = 0, totalMaxMark4 = 0, totalMaxMark5 = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before funcInitialise runs its findViewById calls, or those
        // lookups return null.
        setContentView(R.layout.activity_termwise_mark);

        // Copies the stored login into the shared Constants fields, which funcGetExamMarks sends
        // with the request; a missing preference gives an empty string.
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");

        //get intent data
        OS_idno = getIntent().getStringExtra("PARAM1");
        // PARAM1 to PARAM4 carry the student id, academic year, student name and term name; a
        // missing extra comes back null and is passed on to the views and the request map as it
        // is.
        AcadYear = getIntent().getStringExtra("PARAM2");
        student_name = getIntent().getStringExtra("PARAM3");
        TermName = getIntent().getStringExtra("PARAM4");

        //views initialisation
        funcInitialise();

        //call exam marks method
        if(Utils.isNetworkAvailable(activity)) {
            // funcInitialise must already have run, since this path and the listener both use
            // tv_empty, rv_exammarks and main_layout. When offline, no request is made and the
            // empty-state text gives the reason.
            funcGetExamMarks();
        } else {
            tv_empty.setText("Please check your internet connection!");
            tv_empty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a new adapter over the given list on each call, then hides the empty message and
     * shows main_layout, which holds the results.
     */
    private void funcSetAdapter(ArrayList<ProgressReportCustomModel> progressReportCustomModels)
    {
        ProgressReportAdapter progressReportAdapter = new ProgressReportAdapter(context, progressReportCustomModels);
        rv_exammarks.setAdapter(progressReportAdapter);
        tv_empty.setVisibility(View.GONE);
        main_layout.setVisibility(View.VISIBLE);

    }

    /**
     * Must run after the intent extras are read, because it writes TermName into the toolbar title
     * and student_name into the header. The list gets a LinearLayoutManager, which lays rows out
     * vertically by default. Only the back icon gets a click listener.
     */
    private void funcInitialise(){

        TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_empty = findViewById(R.id.tv_empty);
        main_layout = findViewById(R.id.main_layout);
        tv_toolbar_title.setText(TermName);
        ImageView iv_back = findViewById(R.id.iv_back);
        tv_student_name = findViewById(R.id.tv_student_name);
        tv_student_name.setText(student_name);
        rv_exammarks = findViewById(R.id.rv_exammarks);
        rv_exammarks.setLayoutManager(new LinearLayoutManager(context));

        //listener initialisation
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onBackPressed()
    {
        // The result is always RESULT_OK with PARAM1 = 0, PARAM2 = false and PARAM3 = "", whatever
        // was loaded. finish() closes the screen instead of the default back handling.
        Intent intent = new Intent();
        intent.putExtra("PARAM1", 0);
        intent.putExtra("PARAM2", false);
        intent.putExtra("PARAM3", "");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    //method to call exam mark or result
    private void funcGetExamMarks()
    {
        //exams url
        String MARK_NEW_URL = ServiceConstants.EXAMS_URL + "LOAD_PROGRESS_REPORT_MARKS_NEW";

        // Must be set before the post, because the response is matched against this value in the
        // listener.
        CALL_API = LOAD_EXAM_MARK;

        // The server reads these exact keys. Credentials come from Constants, filled in onCreate
        // or onRestart.
        HashMap<String, String> param_object = new HashMap<String, String>();
        param_object.put("OSIDNO",OS_idno);
        param_object.put("ACADEMICYEAR",AcadYear);
        param_object.put("TermName",TermName);
        param_object.put("Userid",Constants.USER_ID);
        param_object.put("Password",Constants.USER_PASSWORD);

        // The reply or failure comes back through webServiceListener, either onServiceResponse or
        // onServiceError.
        ServiceUtils.makeJSONPostNewRequest(context, MARK_NEW_URL, webServiceListener, param_object, true);

    }

    /**
     * Handles both outcomes of the marks request. On success it parses the JSON, collects distinct
     * ids, resets the flags and totals, builds the table rows and shows them. Otherwise it shows
     * an empty state or a toast.
     */
    private WebServiceListener webServiceListener = new WebServiceListener() {
        @Override
        public void onServiceResponse(String response) {
            if(CALL_API == LOAD_EXAM_MARK){
                try {
                    JSONObject object = new JSONObject(response);
                    // getBoolean and getString throw JSONException when "status" or "message" is
                    // missing, so a reply without either key ends in the catch toast. The message
                    // value itself is not used.
                    boolean status = object.getBoolean("status");
                    object.getString("message");
                    //exam mark or result data is present
                    if(status && object.getJSONArray("result").length() > 0){
                        // Reached only when status is true and "result" has at least one element.
                        // Otherwise the else branch shows "No Marks Found".
                        JSONArray jsonArray = object.getJSONArray("result");

                        int array_count = jsonArray.length();
                        //exam mark result set
                        if(array_count>0){

                            //initialisation
                            totalScoredMark1 = 0;totalScoredMark2 = 0;totalScoredMark3 = 0;totalScoredMark4 = 0;totalScoredMark5 = 0;
                            // Scored and max totals for all five columns restart at zero for each
                            // response.
                            totalMaxMark1 = 0;totalMaxMark2 = 0;totalMaxMark3 = 0;totalMaxMark4 = 0;totalMaxMark5 = 0;

                            // A new list per response, so rows from an earlier response are not
                            // mixed into the lookup loops below.
                            progressReportModels = new ArrayList<ProgressReportModel>();

                            //ids list
                            String examIDList = "",subjectIDList= "",examTypeIDList = "";

                            // Each element is parsed by Gson into a ProgressReportModel. Its exam,
                            // subject and exam-type ids are then added to comma-prefixed strings
                            // in order of first appearance; for example, exam ids 3, 12, 3 give
                            // ",3,12".
                            for(int i=0;i<array_count;i++){
                                ProgressReportModel item = new Gson().fromJson(jsonArray.get(i).toString(), ProgressReportModel.class);

                                progressReportModels.add(item);

                                //get exam id and subject id and exam type id
                                String exam_idFromServer = progressReportModels.get(i).getExam_Id();
                                String subject_idFromServer = progressReportModels.get(i).getSubject_Id();
                                String examType_idFromServer = progressReportModels.get(i).getExamTypeId();

                                // Wrapping both sides in commas makes the check match whole ids
                                // only. With the list ",12", the test string ",12," does not
                                // contain ",1,", so id 1 is still added, but it does contain
                                // ",12,", so a repeated 12 is skipped.
                                if (!(examIDList + ",").contains("," + exam_idFromServer + ",")) {
                                    //add only distinct exam id
                                    examIDList += "," + exam_idFromServer;
                                }
                                if (!(subjectIDList + ",").contains("," + subject_idFromServer + ",")) {
                                    //add only distinct subject id
                                    subjectIDList += "," + subject_idFromServer;
                                }
                                if (!(examTypeIDList + ",").contains("," + examType_idFromServer + ",")) {
                                    //add only distinct exam type id
                                    examTypeIDList += "," + examType_idFromServer;
                                }

                            }

                            //convert String to int array
                            //exam id
                            examIDList = examIDList.substring(1, examIDList.length());
                            // substring(1) drops the leading comma, so ",3,12" becomes "3,12" and
                            // splits into ["3","12"]. The order here decides which exam fills slot
                            // 1, slot 2 and so on. A non-numeric id makes Integer.parseInt throw
                            // NumberFormatException, which the JSONException catch does not
                            // handle.
                            String exam_id_split[] = examIDList.split(",");

                            int arr_exam_ids[] = new int[exam_id_split.length];
                            for (int idx = 0; idx < arr_exam_ids.length; idx++) {
                                arr_exam_ids[idx] = Integer.parseInt(exam_id_split[idx]);
                            }

                            //subject id
                            subjectIDList = subjectIDList.substring(1, subjectIDList.length());
                            String subject_id_split[] = subjectIDList.split(",");

                            int arr_subject_ids[] = new int[subject_id_split.length];
                            for (int idx = 0; idx < arr_subject_ids.length; idx++) {
                                arr_subject_ids[idx] = Integer.parseInt(subject_id_split[idx]);
                            }

                            //exam type ID
                            examTypeIDList = examTypeIDList.substring(1, examTypeIDList.length());
                            String exam_type_id_split[] = examTypeIDList.split(",");

                            int arr_examType_ids[] = new int[exam_type_id_split.length];
                            for (int idx = 0; idx < arr_examType_ids.length; idx++) {
                                arr_examType_ids[idx] = Integer.parseInt(exam_type_id_split[idx]);
                            }

                            //flag exam columns by number of distinct exams
                            //initialisation
                            mark1Flag = false;mark2Flag = false;mark3Flag = false;mark4Flag = false;mark5Flag = false;

                            // Turns on one flag per distinct exam, capped at five; for example, 3
                            // distinct exams set flags 1 to 3 and clear 4 and 5. At least one exam
                            // always exists here, because the result array is non-empty.
                            if(arr_exam_ids.length >= 5){
                                mark1Flag = true;mark2Flag = true;mark3Flag = true;mark4Flag = true;mark5Flag = true;
                            } else if(arr_exam_ids.length == 4){
                                mark1Flag = true;mark2Flag = true;mark3Flag = true;mark4Flag = true;mark5Flag = false;
                            } else if(arr_exam_ids.length == 3){
                                mark1Flag = true;mark2Flag = true;mark3Flag = true;mark4Flag = false;mark5Flag = false;
                            } else if(arr_exam_ids.length == 2){
                                mark1Flag = true;mark2Flag = true;mark3Flag = false;mark4Flag = false;mark5Flag = false;
                            } else if(arr_exam_ids.length == 1){
                                mark1Flag = true;mark2Flag = false;mark3Flag = false;mark4Flag = false;mark5Flag = false;
                            }

                            // Position where the next row is placed in progressReportCustomList;
                            // it restarts at zero on each response.
                            int key = 0;

                            // Builds one row for every pair of exam type and subject, so 2 types
                            // and 4 subjects give 8 rows. Rows are grouped by exam type in
                            // first-seen order, and a pair with no data keeps only what the
                            // fallback pass sets.
                            for(int idx = 0;idx < arr_examType_ids.length;idx++){

                                //get exam type id
                                String str_examType = String.valueOf(arr_examType_ids[idx]);

                                for(int idx1 = 0;idx1 < arr_subject_ids.length; idx1++){

                                    //get subject id
                                    String str_subject = String.valueOf(arr_subject_ids[idx1]);
                                    ProgressReportCustomModel item = new ProgressReportCustomModel();

                                    // The exam's position idx2 picks its slot. Slots exist up to
                                    // the tenth, so an eleventh or later distinct exam is not
                                    // placed, and only the first five have column flags.
                                    for(int idx2 = 0;idx2 < arr_exam_ids.length;idx2++){
                                        //get exam id
                                        String str_exam = String.valueOf(arr_exam_ids[idx2]);

                                        boolean flag = false;

                                        // Linear search for the row matching this exam type,
                                        // subject and exam. A match fills the subject name and the
                                        // slot's exam code, mark and max mark. Setting idx3 to
                                        // size - 1 ends the loop after its increment, so the first
                                        // match wins.
                                        for(int idx3 = 0; idx3 < progressReportModels.size(); idx3++){
                                            //get exam type id,subject id and exam id from server
                                            String examType_server = progressReportModels.get(idx3).getExamTypeId();
                                            String subject_server = progressReportModels.get(idx3).getSubject_Id();
                                            String exam_server = progressReportModels.get(idx3).getExam_Id();

                                            if(examType_server.equals(str_examType)){
                                                if(subject_server.equals(str_subject)){
                                                    if(exam_server.equals(str_exam)){

                                                        //set value
                                                        item.setSubject(progressReportModels.get(idx3).getSubName());

                                                        // idx2 0 to 9 maps to slots 1 to 10.
                                                        if(idx2 == 0) {
                                                            item.setExam1(progressReportModels.get(idx3).getExamCode());
                                                            item.setMark1(progressReportModels.get(idx3).getMarksScored());
                                                            item.setMaxMark1(progressReportModels.get(idx3).getMaxMark());
                                                        }else if(idx2 == 1){
                                                            item.setExam2(progressReportModels.get(idx3).getExamCode());
                                                            item.setMark2(progressReportModels.get(idx3).getMarksScored());
                                                            item.setMaxMark2(progressReportModels.get(idx3).getMaxMark());
                                                        }else if(idx2 == 2){
                                                            item.setExam3(progressReportModels.get(idx3).getExamCode());
                                                            item.setMark3(progressReportModels.get(idx3).getMarksScored());
                                                            item.setMaxMark3(progressReportModels.get(idx3).getMaxMark());
                                                        }else if(idx2 == 3){
                                                            item.setExam4(progressReportModels.get(idx3).getExamCode());
                                                            item.setMark4(progressReportModels.get(idx3).getMarksScored());
                                                            item.setMaxMark4(progressReportModels.get(idx3).getMaxMark());
                                                        }else if(idx2 == 4){
                                                            item.setExam5(progressReportModels.get(idx3).getExamCode());
                                                            item.setMark5(progressReportModels.get(idx3).getMarksScored());
                                                            item.setMaxMark5(progressReportModels.get(idx3).getMaxMark());
                                                        }else if(idx2 == 5){
                                                            item.setExam6(progressReportModels.get(idx3).getExamCode());
                                                            item.setMark6(progressReportModels.get(idx3).getMarksScored());
                                                            item.setMaxMark6(progressReportModels.get(idx3).getMaxMark());
                                                        }else if(idx2 == 6){
                                                            item.setExam7(progressReportModels.get(idx3).getExamCode());
                                                            item.setMark7(progressReportModels.get(idx3).getMarksScored());
                                                            item.setMaxMark7(progressReportModels.get(idx3).getMaxMark());
                                                        }else if(idx2 == 7){
                                                            item.setExam8(progressReportModels.get(idx3).getExamCode());
                                                            item.setMark8(progressReportModels.get(idx3).getMarksScored());
                                                            item.setMaxMark8(progressReportModels.get(idx3).getMaxMark());
                                                        }else if(idx2 == 8){
                                                            item.setExam9(progressReportModels.get(idx3).getExamCode());
                                                            item.setMark9(progressReportModels.get(idx3).getMarksScored());
                                                            item.setMaxMark9(progressReportModels.get(idx3).getMaxMark());
                                                        }else if(idx2 == 9){
                                                            item.setExam10(progressReportModels.get(idx3).getExamCode());
                                                            item.setMark10(progressReportModels.get(idx3).getMarksScored());
                                                            item.setMaxMark10(progressReportModels.get(idx3).getMaxMark());
                                                        }

                                                        //set true condition to flag and exit the loop
                                                        flag = true;
                                                        //stop
                                                        idx3 = progressReportModels.size() - 1;
                                                    }
                                                }
                                            }
                                        }

                                        // Runs only when no row matched this exam type. If the
                                        // subject and exam exist under another exam type, the row
                                        // still gets the subject name and exam code "0" for this
                                        // slot, with mark and max mark left unset. If they exist
                                        // nowhere, the slot is left untouched.
                                        if(flag == false) {

                                            //subject and exam present under another exam type
                                            for(int idx3 = 0; idx3 < progressReportModels.size(); idx3++){
                                                //get exam type,subject and exam id from server
                                                String examType_server = progressReportModels.get(idx3).getExamTypeId();
                                                String subject_server = progressReportModels.get(idx3).getSubject_Id();
                                                String exam_server = progressReportModels.get(idx3).getExam_Id();

                                                if(subject_server.equals(str_subject)){
                                                    if(exam_server.equals(str_exam)) {
                                                        if (!examType_server.equals(str_examType)) {

                                                            //set value
                                                            item.setSubject(progressReportModels.get(idx3).getSubName());

                                                            // The same idx2-to-slot mapping as above, but only
                                                            // the exam code is written.
                                                            if(idx2 == 0)
                                                                item.setExam1("0");
                                                            else if(idx2 == 1)
                                                                item.setExam2("0");
                                                            else if(idx2 == 2)
                                                                item.setExam3("0");
                                                            else if(idx2 == 3)
                                                                item.setExam4("0");
                                                            else if(idx2 == 4)
                                                                item.setExam5("0");
                                                            else if(idx2 == 5)
                                                                item.setExam6("0");
                                                            else if(idx2 == 6)
                                                                item.setExam7("0");
                                                            else if(idx2 == 7)
                                                                item.setExam8("0");
                                                            else if(idx2 == 8)
                                                                item.setExam9("0");
                                                            else if(idx2 == 9)
                                                                item.setExam10("0");

                                                            //exit the loop
                                                            idx3 = progressReportModels.size() - 1;
                                                        }
                                                    }
                                                }
                                            }

                                        }

                                    }

                                    // Inserts at index key and moves key on by one, keeping the
                                    // rows in loop order within this response.
                                    progressReportCustomList.add(key,item);
                                    key += 1;
                                }

                            }


                            //set adapter
                            funcSetAdapter(progressReportCustomList);

                        }

                        //no exam mark data found
                    } else {
                        // Covers both status false and an empty "result" array. The list view is
                        // hidden and the message is shown in its place.
                        tv_empty.setText("No Marks Found");
                        tv_empty.setVisibility(View.VISIBLE);
                        rv_exammarks.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // A malformed reply or a missing status, message or result key ends here. The
                    // user sees a toast and the views keep whatever they showed before.
                    Utils.createToast(activity, "Oops! something went wrong");
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onServiceError(VolleyError error) {
            // Network or server failures are turned into a message by Utils.handleVolleyError and
            // shown as a toast; the views are not changed.
            Utils.createToast(activity, Utils.handleVolleyError(error));
        }
    };

    @Override
    public void onClick(View view) {

        // Only the back icon is handled, and it behaves exactly like the system back button,
        // returning the fixed result.
        switch (view.getId()){
            //back
            case R.id.iv_back:
                onBackPressed();
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the stored login into the shared Constants fields when the screen comes back to
        // the foreground, so later requests use the values now in preferences.
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
    }

}
