/*
 * Stateless static helpers that screens use around a service round trip: checking for a connection
 * first, showing short messages, turning a Volley failure into text for the user, and tidying
 * marks and dates for display.
 */
package com.dalmelix.trinitykollam.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utils {

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as offline, and so does a network that exists but is not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isEmpty(String value) {
        // Only null and "" count as empty; whitespace such as " " does not.
        return value == null || value.equals("");
    }

    public static void createToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void funcShowAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    //message for the user, by the kind of error
    public static String handleVolleyError(VolleyError error) {
        // The checks run in order and the first matching class decides; a missing connection and a
        // timeout share one message.
        if (error instanceof NoConnectionError || error instanceof TimeoutError) {
            return "Unable to reach the server. Please check your internet connection!";
        } else if (error instanceof ServerError) {
            return "Server error. Please try again later.";
        } else if (error instanceof AuthFailureError) {
            return "Authentication failed. Please login again.";
        } else if (error instanceof ParseError) {
            return "Could not read the server's answer.";
        }
        // Any other VolleyError, and a null error, for which every instanceof test is false, falls
        // through to this generic text.
        return "Oops! something went wrong";
    }

    //decimal mark without its trailing zeros: "45.00" gives "45", "45.50" gives "45.5"
    public static String getRemovedZero(String value) {
        // Only a signed decimal with digits on both sides of the point is trimmed, so "450", "AB"
        // and null come back unchanged and whole numbers never lose their zeros.
        if (value != null && value.matches("-?\\d+\\.\\d+")) {
            // Strips the trailing zeros and then the point if nothing is left after it: in "100.0"
            // the match is ".0", giving "100", and "-1.00" becomes "-1".
            return value.replaceAll("\\.?0+$", "");
        }
        return value;
    }

    //value read as fromPattern and written as toPattern; a value that does not fit comes back as it is
    public static String parseDate(String value, String fromPattern, String toPattern) {
        try {
            // The English locale keeps month names the same whatever the device language; for
            // example "2019-06-05" read as yyyy-MM-dd and written as dd MMM yyyy gives "05 Jun
            // 2019". An invalid pattern throws IllegalArgumentException, which is not caught here.
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }
}
