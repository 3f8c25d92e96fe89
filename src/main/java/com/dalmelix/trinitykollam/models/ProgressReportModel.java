package com.dalmelix.trinitykollam.models;

/**
 * One subject's mark in one exam, as read by Gson from the exam service's "result" array.
 */
public class ProgressReportModel {

    /**
     * Field names match the JSON keys, capitals and underscores included. Values stay as the
     * JSON's text, for example MarksScored "45.00".
     */
    private String Exam_Id, Subject_Id, ExamTypeId, SubName, ExamCode, MarksScored, MaxMark;

    public String getExam_Id() {
        return Exam_Id;
    }

    public String getSubject_Id() {
        return Subject_Id;
    }

    public String getExamTypeId() {
        return ExamTypeId;
    }

    public String getSubName() {
        return SubName;
    }

    public String getExamCode() {
        return ExamCode;
    }

    public String getMarksScored() {
        return MarksScored;
    }

    public String getMaxMark() {
        return MaxMark;
    }
}
