package com.dalmelix.trinitykollam.models;

/**
 * One staff member, as read by Gson from the service's JSON.
 */
public class StaffListModel {

    /**
     * Named as the JSON key, because Gson fills the field by its name, not through the getter.
     */
    private String US_StaffName;

    public String getUS_StaffName() {
        return US_StaffName;
    }
}
