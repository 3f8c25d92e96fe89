package com.dalmelix.trinitykollam.utils;

/**
 * EXAMS_URL is not final. The tests assign it so that calls reach their own local server.
 */
public class ServiceConstants {

    //base address of the school's exam service, the method name is appended; points at this machine,
    //where the stand-in in stubs/ answers
    public static String EXAMS_URL = "http://localhost:8099/exams/";
}
