package com.dalmelix.trinitykollam.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    //value saved under key in the app's shared preferences
    public static String getFromPreference(Context context, String key, String defaultValue) {
        // defaultValue comes back when nothing is saved under key. A value of another type under
        // key throws ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
