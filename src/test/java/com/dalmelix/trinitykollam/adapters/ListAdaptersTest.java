/*
 * Robolectric tests that feed the punching, staff and student list adapters records parsed from
 * compact JSON and check what their rows show. Each test instance gets one set-up Activity, and
 * the records helper turns a JSON literal into a typed list. Most tests compare the expected row
 * strings with what AppStart.rows returns for that activity and adapter. One test binds a single
 * holder at several positions to check that views are reset when the holder is reused.
 */
package com.dalmelix.trinitykollam.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalmelix.trinitykollam.AppStart;
import com.dalmelix.trinitykollam.R;
import com.dalmelix.trinitykollam.models.AttendancePuncingModel;
import com.dalmelix.trinitykollam.models.StaffListModel;
import com.dalmelix.trinitykollam.models.StudentsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own freshly set-up
     * Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static <T> ArrayList<T> records(Class<T> model, String json) {
        // Single quotes are turned into double quotes so the literals need no escaping, which
        // means no value here can contain an apostrophe; the parameterized type makes Gson build
        // model objects rather than generic maps.
        return new Gson().fromJson(json.replace('\'', '"'), TypeToken.getParameterized(ArrayList.class, model).getType());
    }

    /**
     * The three days cover late and early, late only with early '0', and both '0.00'.
     */
    private static final String PUNCHES = "["
            + "{'Workingdate':'03/16/2020','EntryTime':'03/16/2020 10:15:00','LateBy':'1.15','ExitTime':'03/16/2020 15:00:00','Earlyby':'1.30'},"
            + "{'Workingdate':'03/17/2020','EntryTime':'03/17/2020 09:05:00','LateBy':'0.05','ExitTime':'03/17/2020 16:30:00','Earlyby':'0'},"
            + "{'Workingdate':'03/18/2020','EntryTime':'03/18/2020 08:55:00','LateBy':'0.00','ExitTime':'03/18/2020 16:35:00','Earlyby':'0.00'}]";

    @Test
    public void punchingRowsShowDayTimesAndLateOrEarly() throws Exception {
        PunchingListAdapter adapter = new PunchingListAdapter(activity, records(AttendancePuncingModel.class, PUNCHES));
        // Dates read like "16 Mar 2020" and times use a 12-hour clock; 1.15 is labelled hrs. but
        // 0.05 min., and zero late or early values leave their part out.
        assertEquals(Arrays.asList(
                "16 Mar 2020 | 10:15 AM | Late by: 1.15 hrs. | 03:00 PM | Early by: 1.30 hrs.",
                "17 Mar 2020 | 09:05 AM | Late by: 0.05 min. | 04:30 PM",
                "18 Mar 2020 | 08:55 AM | 04:35 PM"), AppStart.rows(activity, adapter));
    }

    @Test
    public void punchingHolderReusedDropsLateEarlyTopBarAndMissingExitTime() {
        ArrayList<AttendancePuncingModel> punches = records(AttendancePuncingModel.class, PUNCHES);
        // This fourth day has no ExitTime or Earlyby at all.
        punches.addAll(records(AttendancePuncingModel.class, "[{'Workingdate':'03/19/2020','EntryTime':'03/19/2020 08:50:00','LateBy':'0'}]"));
        PunchingListAdapter adapter = new PunchingListAdapter(activity, punches);
        // A single holder is bound at positions 0, 2 and 3 in turn, so each check sees a holder
        // that already shows an earlier row.
        PunchingListAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.ll_top_bar).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_punchlateby).getVisibility());
        adapter.onBindViewHolder(holder, 2);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.ll_top_bar).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_punchlateby).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_punchearlyby).getVisibility());
        // a day not yet punched out keeps no exit time from the row bound before
        adapter.onBindViewHolder(holder, 3);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_punchouttime)).getText().toString());
    }

    @Test
    public void staffRowsShowNameWithItsFirstLetter() throws Exception {
        // The row's first part is the first letter of the name: "Mary Joseph" gives M.
        StaffListAdapter adapter = new StaffListAdapter(activity, records(StaffListModel.class, "[{'US_StaffName':'Mary Joseph'},{'US_StaffName':'Thomas'}]"));
        assertEquals(Arrays.asList("M | Mary Joseph", "T | Thomas"), AppStart.rows(activity, adapter));
    }

    @Test
    public void studentRowsShowPlaceholderByGenderAndClassOnlyWithBothParts() throws Exception {
        // In the expected rows, 'FEMALE' gets the round placeholder while 'Female' gets the male
        // image, and the class "X B" appears only for the record with both standard and division.
        StudentListAdapter adapter = new StudentListAdapter(activity, records(StudentsModel.class, "["
                + "{'OSSDAdminNo':'A1','OSSDName':'Anu','OSSDSex':'FEMALE','OSGSStandard':'X','OSGSDivision':'B','FilePath':'http://localhost:1/a.jpg'},"
                + "{'OSSDAdminNo':'A2','OSSDName':'Rahul','OSSDSex':'Male','OSGSStandard':'IX','FilePath':'http://localhost:1/b.jpg'},"
                + "{'OSSDAdminNo':'A3','OSSDName':'Sneha','OSSDSex':'Female','OSGSDivision':'A','FilePath':''}]"));
        assertEquals(Arrays.asList(
                "[placeholder_profile_round] | A1 | Anu | X B",
                "[male_image] | A2 | Rahul",
                "[male_image] | A3 | Sneha"), AppStart.rows(activity, adapter));
    }
}
