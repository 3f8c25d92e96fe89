/*
 * Read-only student record with no setters or constructor, so its fields are filled by reflection
 * from JSON keys that must match the field names exactly; a key missing from the JSON leaves its
 * getter returning null.
 */
package com.dalmelix.trinitykollam.models;

/**
 * One student, as read by Gson from the service's JSON.
 */
public class StudentsModel {

    private String OSSDAdminNo, OSSDName, OSSDSex, OSGSStandard, OSGSDivision, FilePath;

    public String getOSSDAdminNo() {
        return OSSDAdminNo;
    }

    public String getOSSDName() {
        return OSSDName;
    }

    public String getOSSDSex() {
        return OSSDSex;
    }

    public String getOSGSStandard() {
        return OSGSStandard;
    }

    public String getOSGSDivision() {
        return OSGSDivision;
    }

    public String getFilePath() {
        return FilePath;
    }
}
