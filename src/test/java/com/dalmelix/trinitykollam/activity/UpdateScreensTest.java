/*
 * Runs each case on both update screens in turn, opening each with PARAM1 as its message. Checks
 * that a given message is shown and that an empty one falls back to a string resource. Checks that
 * the update button starts a VIEW intent for the store's market URI, or for the store's web page
 * when only a browser resolves. Checks that when offline the button shows the connection alert and
 * starts nothing.
 */
package com.dalmelix.trinitykollam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.TextView;

import com.dalmelix.trinitykollam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** UpdateActivity and UpdateAvailableActivity share their job; each case runs on both. */
@RunWith(RobolectricTestRunner.class)
public class UpdateScreensTest {

    /**
     * Both screens must use the same view ids, since every case looks them up on either one.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(UpdateActivity.class, UpdateAvailableActivity.class);
    /**
     * Market-scheme address of the app's store entry, the first one the screens are expected to
     * open.
     */
    private static final String STORE = "market://details?id=com.dalmelix.trinitykollam";
    /**
     * Web page of the same entry, expected only when the market address cannot be resolved.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.dalmelix.trinitykollam";

    /**
     * A null message still puts the PARAM1 key, with a null value.
     */
    private static Activity open(Class<? extends Activity> screen, String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("PARAM1", message);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_update_message)).getText().toString();
    }

    @Test
    public void showsTheMessageOrTheDefault() {
        for (Class<? extends Activity> screen : SCREENS) {
            assertEquals("Version 2.0 is out", message(open(screen, "Version 2.0 is out")));
            Activity activity = open(screen, "");
            // An empty message is expected to show the update_message string resource.
            assertEquals(activity.getString(R.string.update_message), message(activity));
        }
    }

    @Test
    public void updateOpensTheStoreOrItsPage() {
        for (Class<? extends Activity> screen : SCREENS) {
            // Robolectric by default records a started activity without checking that anything
            // handles it, so the market URI is what gets seen here.
            Activity activity = open(screen, null);
            activity.findViewById(R.id.tv_update).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(STORE, started.getDataString());
        }

        // no store app answers market://, a browser answers the https page
        Application application = RuntimeEnvironment.getApplication();
        // From here on a start must resolve to a handler; only the web page gets one, so the
        // screens are expected to fall back to it.
        shadowOf(application).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers the browser for exactly this VIEW action and URI.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = open(screen, null);
            activity.findViewById(R.id.tv_update).performClick();
            assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void updateOfflineShowsAlert() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screens are expected to treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = open(screen, null);
            activity.findViewById(R.id.tv_update).performClick();
            assertEquals("Please check your internet connection!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // When offline, no activity is started.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
