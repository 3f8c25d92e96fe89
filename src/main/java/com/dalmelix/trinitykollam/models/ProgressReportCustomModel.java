/*
 * Mutable row holder for a mark table: one subject name plus ten numbered column slots, each slot
 * made of an exam name, the mark scored and the maximum mark, all kept as strings. A new object
 * has every field null until its setters run, so a caller fills only as many slots as it has exams
 * and the rest stay null. The getters hand back exactly what was stored, with no parsing, rounding
 * or defaulting, so any formatting of marks happens in whoever fills or reads the row.
 */
package com.dalmelix.trinitykollam.models;

/**
 * One row of the term-wise mark table: a subject with its exams, marks and max marks by column.
 */
public class ProgressReportCustomModel {

    /**
     * Subject name that labels the row.
     */
    private String subject;
    /**
     * Exam name for each column; slot n here belongs with mark n and maxMark n, so the three must
     * be set with the same index.
     */
    private String exam1, exam2, exam3, exam4, exam5, exam6, exam7, exam8, exam9, exam10;
    /**
     * Mark scored in column n, kept as text so no number format or rounding is applied on the way
     * in or out.
     */
    private String mark1, mark2, mark3, mark4, mark5, mark6, mark7, mark8, mark9, mark10;
    /**
     * Maximum mark of the exam in column n, also text, stored as given.
     */
    private String maxMark1, maxMark2, maxMark3, maxMark4, maxMark5, maxMark6, maxMark7, maxMark8, maxMark9, maxMark10;

    /**
     * Each getter returns the stored string as is, which is null when its setter has not been
     * called.
     */
    public String getSubject() {
        return subject;
    }

    /**
     * Stores the value without any check, so null or an empty string is kept as given.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getExam1() {
        return exam1;
    }

    public void setExam1(String exam1) {
        this.exam1 = exam1;
    }

    public String getMark1() {
        return mark1;
    }

    public void setMark1(String mark1) {
        this.mark1 = mark1;
    }

    public String getMaxMark1() {
        return maxMark1;
    }

    public void setMaxMark1(String maxMark1) {
        this.maxMark1 = maxMark1;
    }

    public String getExam2() {
        return exam2;
    }

    public void setExam2(String exam2) {
        this.exam2 = exam2;
    }

    public String getMark2() {
        return mark2;
    }

    public void setMark2(String mark2) {
        this.mark2 = mark2;
    }

    public String getMaxMark2() {
        return maxMark2;
    }

    public void setMaxMark2(String maxMark2) {
        this.maxMark2 = maxMark2;
    }

    public String getExam3() {
        return exam3;
    }

    public void setExam3(String exam3) {
        this.exam3 = exam3;
    }

    public String getMark3() {
        return mark3;
    }

    public void setMark3(String mark3) {
        this.mark3 = mark3;
    }

    public String getMaxMark3() {
        return maxMark3;
    }

    public void setMaxMark3(String maxMark3) {
        this.maxMark3 = maxMark3;
    }

    public String getExam4() {
        return exam4;
    }

    public void setExam4(String exam4) {
        this.exam4 = exam4;
    }

    public String getMark4() {
        return mark4;
    }

    public void setMark4(String mark4) {
        this.mark4 = mark4;
    }

    public String getMaxMark4() {
        return maxMark4;
    }

    public void setMaxMark4(String maxMark4) {
        this.maxMark4 = maxMark4;
    }

    public String getExam5() {
        return exam5;
    }

    public void setExam5(String exam5) {
        this.exam5 = exam5;
    }

    public String getMark5() {
        return mark5;
    }

    public void setMark5(String mark5) {
        this.mark5 = mark5;
    }

    public String getMaxMark5() {
        return maxMark5;
    }

    public void setMaxMark5(String maxMark5) {
        this.maxMark5 = maxMark5;
    }

    public void setExam6(String exam6) {
        this.exam6 = exam6;
    }

    public void setMark6(String mark6) {
        this.mark6 = mark6;
    }

    public void setMaxMark6(String maxMark6) {
        this.maxMark6 = maxMark6;
    }

    public void setExam7(String exam7) {
        this.exam7 = exam7;
    }

    public void setMark7(String mark7) {
        this.mark7 = mark7;
    }

    public void setMaxMark7(String maxMark7) {
        this.maxMark7 = maxMark7;
    }

    public void setExam8(String exam8) {
        this.exam8 = exam8;
    }

    public void setMark8(String mark8) {
        this.mark8 = mark8;
    }

    public void setMaxMark8(String maxMark8) {
        this.maxMark8 = maxMark8;
    }

    public void setExam9(String exam9) {
        this.exam9 = exam9;
    }

    public void setMark9(String mark9) {
        this.mark9 = mark9;
    }

    public void setMaxMark9(String maxMark9) {
        this.maxMark9 = maxMark9;
    }

    public void setExam10(String exam10) {
        this.exam10 = exam10;
    }

    public void setMark10(String mark10) {
        this.mark10 = mark10;
    }

    public void setMaxMark10(String maxMark10) {
        this.maxMark10 = maxMark10;
    }
}
