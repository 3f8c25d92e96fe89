/*
 * Drives one run from system properties. It either builds a screen activity with PARAM extras and
 * a saved login, waits for its service call and prints the visible texts, the outcome of an
 * optional click and any toast or alert, or it builds a list adapter reflectively over records
 * read by Gson and prints one line per row. The reading helpers are public so the activity tests
 * read screens the same way. Each step idles the main looper so that posted work and service
 * callbacks get to run before anything is read.
 */
package com.dalmelix.trinitykollam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelix.trinitykollam.utils.ServiceConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The app's start under Robolectric, its host here. It does the host's part only: opens one screen
 * with its extras, as the app's other screens would, or sets one list adapter on a RecyclerView over
 * a JSON file of records; then prints what a person would see. Run through Surefire (see README):
 *   mvn -q test -Dtest=AppStart -Dscreen=TermWiseMarkActivity -DPARAM1=.. -DPARAM4=.. [-Dclick=iv_back]
 *   mvn -q test -Dtest=AppStart -Dlist=StudentListAdapter -Ddata=stubs/students.json
 * Other settings: -Dservice=URL (the exam service), -Duserid=.. -Dpassword=.. (the saved login).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Screens are looked up under its activity subpackage, adapters under adapters, and clicked
     * view ids by name in its resources.
     */
    private static final String PACKAGE = "com.dalmelix.trinitykollam";

    @Test
    public void start() throws Exception {
        // A list property takes precedence; without one a screen opens, TermWiseMarkActivity when
        // none is named.
        if (System.getProperty("list") != null) {
            showList(System.getProperty("list"), System.getProperty("data"));
        } else {
            openScreen(System.getProperty("screen", "TermWiseMarkActivity"));
        }
    }

    private static void openScreen(String screen) throws Exception {
        // The login is committed synchronously before the activity is built, so it is already
        // saved when the screen is created inside setup().
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("SCHOOL_USERID", System.getProperty("userid", "parent"))
                .putString("SCHOOL_PSWD", System.getProperty("password", "secret")).commit();
        // A service property overrides the static base URL for the rest of this process; without
        // one the current value stays.
        ServiceConstants.EXAMS_URL = System.getProperty("service", ServiceConstants.EXAMS_URL);
        @SuppressWarnings("unchecked")
        Class<Activity> screenClass = (Class<Activity>) Class.forName(PACKAGE + ".activity." + screen);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screenClass);
        // Only PARAM1 to PARAM4 are forwarded, each as a string extra and only when set.
        for (int i = 1; i <= 4; i++) {
            if (System.getProperty("PARAM" + i) != null) {
                intent.putExtra("PARAM" + i, System.getProperty("PARAM" + i));
            }
        }
        // setup() carries the activity through create, start and resume, so any service call made
        // while it starts is already queued when awaitService begins idling.
        Activity activity = Robolectric.buildActivity(screenClass, intent).setup().get();
        awaitService();
        print(activity);
        String click = System.getProperty("click");
        if (click != null) {
            System.out.println("-- click " + click);
            // The click property must name an id in the app's resources, such as iv_back.
            activity.findViewById(activity.getResources().getIdentifier(click, "id", PACKAGE)).performClick();
            // Lets whatever the click posted run before its outcome is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Reports the next activity started after the click as an action and a data URI; its
            // extras are not printed.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("started: " + started.getAction() + " " + started.getData());
            }
            // A screen that finishes also prints its result code and extras.
            if (activity.isFinishing()) {
                Intent result = shadowOf(activity).getResultIntent();
                System.out.println("result: " + shadowOf(activity).getResultCode() + " " + extras(result));
            }
            printMessages();
        }
    }

    private static void showList(String adapterName, String dataFile) throws Exception {
        // Takes the first public constructor and expects the shape (context, List<T>): parameter 1
        // must be a parameterized type, or the cast fails, and its T tells Gson which element
        // class to build.
        Constructor<?> constructor = Class.forName(PACKAGE + ".adapters." + adapterName).getConstructors()[0];
        ParameterizedType listType = (ParameterizedType) constructor.getGenericParameterTypes()[1];
        Object records;
        try (FileReader reader = new FileReader(dataFile)) {
            // The file must hold a JSON array; for a constructor taking List<StudentsModel>, it is
            // read as ArrayList<StudentsModel>.
            records = new Gson().fromJson(reader, TypeToken.getParameterized(ArrayList.class, listType.getActualTypeArguments()[0]).getType());
        }
        // A bare Activity is enough of a host, since rows replaces its content view with the list.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String row : rows(activity, (RecyclerView.Adapter<?>) constructor.newInstance(activity, records))) {
            System.out.println(row);
        }
    }

    /** Sets the adapter on a RecyclerView in the activity, lays it out, lets Picasso deliver, and gives each row's texts. */
    public static List<String> rows(Activity activity, RecyclerView.Adapter<?> adapter) throws InterruptedException {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        // Without an explicit measure and layout the RecyclerView creates no child views, so there
        // would be no rows to read.
        layOut(recyclerView);
        // Twenty rounds of 50 ms of looper time, each followed by a short real sleep, give images
        // loaded off the main thread time to be posted and set before the rows are read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return texts(recyclerView);
    }

    /** Waits, for ten seconds at most, until the service's answer has come and the progress dialog is gone. */
    public static void awaitService() throws InterruptedException {
        // The do-while runs at least once, so the main looper is idled even when no dialog was
        // ever shown.
        long deadline = System.currentTimeMillis() + 10000;
        // The loop stops when the latest dialog is not a ProgressDialog, when it is hidden, or
        // when the deadline passes; a timeout is not reported, so the caller carries on with
        // whatever is on screen.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()
                && System.currentTimeMillis() < deadline);
    }

    private static void layOut(View view) {
        // A fixed 480 by 4000 pixel frame; a RecyclerView only creates the rows that fit, so rows
        // beyond this height are not printed.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    /** The visible texts under view in order; a RecyclerView gives one line a row, its texts joined by " | ". */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is invisible or gone contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof RecyclerView) {
            // Each child row's texts become one string, such as "Maths | 23.5/25 | 43.5/50 |
            // 45/50"; only rows laid out as children are included.
            RecyclerView recyclerView = (RecyclerView) view;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                texts.add(String.join(" | ", texts(recyclerView.getChildAt(i))));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Empty TextViews are skipped, so a blank cell drops out of the joined row and shifts
            // the cells after it.
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && view.getId() == R.id.iv_profile_image) {
            // Only the profile image view is reported, as a bracketed drawable name; other
            // ImageViews add nothing.
            texts.add("[" + imageName(((ImageView) view).getDrawable()) + "]");
        }
        return texts;
    }

    /** Which of the app's drawables the image shows, told by the colour at its centre. */
    private static String imageName(Drawable drawable) {
        if (drawable == null) {
            return "no image";
        }
        // The drawable must be a BitmapDrawable, or the cast throws ClassCastException.
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        // Only the centre pixel is compared, so two candidates with the same centre colour cannot
        // be told apart and the first one listed wins.
        int shownCentre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        int[] candidates = {R.drawable.male_image, R.drawable.placeholder_profile_round};
        for (int id : candidates) {
            Bitmap bitmap = ((BitmapDrawable) RuntimeEnvironment.getApplication().getDrawable(id)).getBitmap();
            if (bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == shownCentre) {
                return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
            }
        }
        return "other image";
    }

    /** Lays out the screen and gives its visible texts, the rows of its lists among them. */
    public static List<String> screenTexts(Activity activity) {
        // The content frame holds the screen's own layout, so its texts come out in tree order
        // with the list rows among them.
        View content = activity.findViewById(android.R.id.content);
        layOut(content);
        return texts(content);
    }

    private static void print(Activity activity) {
        for (String text : screenTexts(activity)) {
            System.out.println(text);
        }
        printMessages();
    }

    private static void printMessages() {
        // Only the most recent toast is printed; an earlier toast in the same run is not.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // An alert that has already been dismissed is not printed.
        if (alert != null && alert.isShowing()) {
            System.out.println("alert: " + shadowOf(alert).getMessage());
        }
    }

    private static String extras(Intent intent) {
        StringBuilder text = new StringBuilder();
        Bundle extras = intent == null ? null : intent.getExtras();
        // Keys go through a TreeSet so extras print in sorted order and the output matches from
        // run to run; a null intent or one without extras gives an empty string.
        for (String key : extras == null ? new TreeSet<String>() : new TreeSet<>(extras.keySet())) {
            text.append(key).append('=').append(extras.get(key)).append(' ');
        }
        return text.toString().trim();
    }
}
