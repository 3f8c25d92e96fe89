/*
 * Checks the term-wise marks screen end to end against a local JDK HttpServer on a free port,
 * which answers the marks method with a status and body chosen by each test and records the last
 * request body. Each test sets answer, and answerCode if needed, before open(). open() saves a
 * login, starts the screen with four PARAM extras and waits for the service call. Assertions then
 * read the posted JSON, the screen's texts through AppStart, the latest toast or the result
 * intent.
 */
package com.dalmelix.trinitykollam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalmelix.trinitykollam.AppStart;
import com.dalmelix.trinitykollam.R;
import com.dalmelix.trinitykollam.utils.ServiceConstants;
import com.dalmelix.trinitykollam.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TermWiseMarkActivityTest {

    private HttpServer server;
    /**
     * HTTP status the handler sends; 200 unless a test changes it.
     */
    private int answerCode = 200;
    /**
     * Body the handler sends; it must be set before any call reaches the handler.
     */
    private String answer;
    /**
     * Last posted body as text; it stays null until the handler runs, which the offline test
     * relies on.
     */
    private String request;

    @Before
    public void startService() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Only this method path is answered; any other path gets the server's default 404.
        server.createContext("/exams/LOAD_PROGRESS_REPORT_MARKS_NEW", exchange -> {
            request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count rather than the character count, so a non-ASCII
            // answer is still framed correctly.
            exchange.sendResponseHeaders(answerCode, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // This overwrites a static field for the whole process; since it runs before every test,
        // each test points at its own fresh port.
        ServiceConstants.EXAMS_URL = "http://localhost:" + server.getAddress().getPort() + "/exams/";
    }

    @After
    public void stopService() {
        // A stop delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private TermWiseMarkActivity open() throws InterruptedException {
        // The login is committed before the activity is built, so that the first test can find
        // these values in the posted request.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("SCHOOL_USERID", "parent1").putString("SCHOOL_PSWD", "pw1").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermWiseMarkActivity.class)
                .putExtra("PARAM1", "1001").putExtra("PARAM2", "2019-2020").putExtra("PARAM3", "Anu Mathew").putExtra("PARAM4", "Term 1");
        TermWiseMarkActivity activity = Robolectric.buildActivity(TermWiseMarkActivity.class, intent).setup().get();
        AppStart.awaitService();
        return activity;
    }

    /** A "result" item for one subject in one exam. */
    private static String mark(int exam, int subject, String subName, String examCode, String scored, String max) {
        // The keys match the field names of ProgressReportModel; mark(11, 1, "English", "UT1",
        // "20.00", "25.00") yields {"Exam_Id":"11","Subject_Id":"1",...}.
        return String.format("{\"Exam_Id\":\"%d\",\"Subject_Id\":\"%d\",\"ExamTypeId\":\"1\",\"SubName\":\"%s\",\"ExamCode\":\"%s\",\"MarksScored\":\"%s\",\"MaxMark\":\"%s\"}",
                exam, subject, subName, examCode, scored, max);
    }

    private static String result(String... marks) {
        // Wraps the items in an envelope with status true; the cases with status false write their
        // envelope by hand.
        return "{\"status\":true,\"message\":\"Success\",\"result\":[" + String.join(",", marks) + "]}";
    }

    @Test
    public void opensWithTermAndStudentAndPostsTheSavedLogin() throws Exception {
        answer = "{\"status\":false,\"message\":\"none\",\"result\":[]}";
        TermWiseMarkActivity activity = open();
        assertEquals("Term 1", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals("Anu Mathew", ((TextView) activity.findViewById(R.id.tv_student_name)).getText().toString());
        JSONObject posted = new JSONObject(request);
        assertEquals("1001", posted.getString("OSIDNO"));
        assertEquals("2019-2020", posted.getString("ACADEMICYEAR"));
        assertEquals("Term 1", posted.getString("TermName"));
        assertEquals("parent1", posted.getString("Userid"));
        assertEquals("pw1", posted.getString("Password"));
    }

    @Test
    public void showsMarksTableWithHeadingsAndTotalsLeavingOutMinusOne() throws Exception {
        // Expected totals: UT1 is 20+23.5=43.5 over 25+25=50, and in MID the Maths -1.00 counts
        // neither in the mark nor in the max, leaving 45/50. The Maths cell for MID is blank, so
        // it drops out of the joined row; headings sit on the first row and totals on the last.
        answer = result(mark(11, 1, "English", "UT1", "20.00", "25.00"), mark(11, 2, "Maths", "UT1", "23.50", "25.00"),
                mark(12, 1, "English", "MID", "45.00", "50.00"), mark(12, 2, "Maths", "MID", "-1.00", "50.00"));
        TermWiseMarkActivity activity = open();
        List<String> texts = AppStart.screenTexts(activity);
        assertEquals(Arrays.asList("Term 1", "Anu Mathew",
                "UT1 | MID | English | 20/25 | 45/50",
                "Maths | 23.5/25 | 43.5/50 | 45/50"), texts);
        // binding the rows again, as after scrolling or a refresh, leaves the totals as they were
        ((RecyclerView) activity.findViewById(R.id.rv_exammarks)).getAdapter().notifyDataSetChanged();
        // Comparing with the first read fails if any cell, such as a total, changes on rebinding.
        assertEquals(texts, AppStart.screenTexts(activity));
    }

    @Test
    public void showsNoMarksFoundWhenStatusIsFalse() throws Exception {
        // A false status is expected to show the fixed empty text in place of the list, whatever
        // the message says.
        answer = "{\"status\":false,\"message\":\"No data\",\"result\":[]}";
        Activity activity = open();
        TextView empty = activity.findViewById(R.id.tv_empty);
        assertEquals("No Marks Found", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_exammarks).getVisibility());
    }

    @Test
    public void offlineAsksForConnectionAndCallsNoService() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Utils.isNetworkAvailable return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity activity = open();
        assertEquals("Please check your internet connection!", ((TextView) activity.findViewById(R.id.tv_empty)).getText().toString());
        // request still being null shows that no POST reached the server.
        assertNull(request);
    }

    @Test
    public void failedOrUnreadableAnswerShowsToast() throws Exception {
        // Volley turns a 5xx answer into a ServerError, which maps to the server message.
        answerCode = 500;
        answer = "down";
        open();
        assertEquals("Server error. Please try again later.", ShadowToast.getTextOfLatestToast());

        // A 200 with a non-JSON body reaches the response listener, because a StringRequest does
        // not parse it, so the generic text expected here comes from the screen's handling of the
        // body.
        answerCode = 200;
        answer = "not json";
        // A second activity is built against the same server; only the latest toast is checked.
        open();
        assertEquals("Oops! something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backSetsResultAndFinishes() throws Exception {
        answer = "{\"status\":false,\"message\":\"none\",\"result\":[]}";
        Activity activity = open();
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The default values -1 and true make a missing extra fail each check.
        assertEquals(0, result.getIntExtra("PARAM1", -1));
        assertEquals(false, result.getBooleanExtra("PARAM2", true));
        assertEquals("", result.getStringExtra("PARAM3"));
    }

    @Test
    public void markColumnsFollowTheNumberOfExams() throws Exception {
        // Uses one subject with 1 to 5 exams; for three exams the row holds 3 headings, the
        // subject, 3 marks and 3 totals, 10 items in all.
        for (int exams = 1; exams <= 5; exams++) {
            String[] marks = new String[exams];
            for (int i = 0; i < exams; i++) {
                marks[i] = mark(10 + i, 1, "English", "E" + i, "10.00", "20.00");
            }
            answer = result(marks);
            // Index 2 skips the title and name texts, and the split undoes the " | " join done by
            // AppStart.texts.
            List<String> row = Arrays.asList(AppStart.screenTexts(open()).get(2).split(" \\| "));
            // headings, subject, marks, then totals: a column each for every exam
            assertEquals(3 * exams + 1, row.size());
            // The last heading sits at index exams-1, for example E2 when there are three exams.
            assertEquals("E" + (exams - 1), row.get(exams - 1));
            // Index 2*exams is the last exam's mark, 6 for three exams; with a single subject each
            // total is also 10/20.
            assertEquals("10/20", row.get(2 * exams));
        }
    }

    @Test
    public void removedZeroKeepsOnlyTheMarksDigits() {
        // Covers trailing-zero removal, whole numbers left alone, and text or null passed through
        // unchanged.
        assertEquals("45", Utils.getRemovedZero("45.00"));
        assertEquals("45.5", Utils.getRemovedZero("45.50"));
        assertEquals("100", Utils.getRemovedZero("100.0"));
        assertEquals("-1", Utils.getRemovedZero("-1.00"));
        assertEquals("450", Utils.getRemovedZero("450"));
        assertEquals("AB", Utils.getRemovedZero("AB"));
        assertNull(Utils.getRemovedZero(null));
    }
}
