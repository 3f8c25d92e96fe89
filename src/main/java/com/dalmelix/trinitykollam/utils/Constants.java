package com.dalmelix.trinitykollam.utils;

/**
 * These are mutable statics shared by every screen for the life of the process.
 */
public class Constants {

    //saved login, sent with each service call
    public static String USER_ID = "", USER_PASSWORD = "";
}
