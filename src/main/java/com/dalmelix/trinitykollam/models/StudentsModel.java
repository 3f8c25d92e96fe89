package com.dalmelix.trinitykollam.models;

/**
 * One student, as read by Gson from the service's JSON.
 */
public class StudentsModel {

    private String OSIdNo, OSSDAdminNo, OSSDAcadYear, OSSDName, OSSDSex, OSGSStandard, OSGSDivision, FilePath;

    public String getOSIdNo() {
        return OSIdNo;
    }

    public String getOSSDAdminNo() {
        return OSSDAdminNo;
    }

    public String getOSSDAcadYear() {
        return OSSDAcadYear;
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
