package com.dalmelix.trinitykollam.models;

/**
 * One day's punch record, as read by Gson from the service's JSON.
 */
public class AttendancePuncingModel {

    /**
     * Field names match the JSON keys exactly, capitals included. Gson fills fields by name, so a
     * renamed field stays null after parsing.
     */
    private String Workingdate, EntryTime, LateBy, ExitTime, Earlyby;

    public String getWorkingdate() {
        return Workingdate;
    }

    public String getEntryTime() {
        return EntryTime;
    }

    public String getLateBy() {
        return LateBy;
    }

    public String getExitTime() {
        return ExitTime;
    }

    public String getEarlyby() {
        return Earlyby;
    }
}
