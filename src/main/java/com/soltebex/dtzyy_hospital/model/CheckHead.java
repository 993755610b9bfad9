/*
 * Holds the header of one report as fifteen string fields with getters and setters. Nothing is
 * parsed or validated, so values such as age, charge and report_time stay as text and unset fields
 * read back as null.
 */
package com.soltebex.dtzyy_hospital.model;

public class CheckHead {
    private String clinical_diagnosis;
    /**
     * report_time, report_id and test_purpose share names with fields of Check, but neither class
     * refers to the other.
     */
    private String report_time;
    private String report_id;
    private String patient_id;
    private String patient_name;
    private String apply_id;
    private String report_remark;
    private String review_flag;
    /**
     * age is a string, so any arithmetic on it needs parsing by the caller.
     */
    private String age;
    private String check_doctor;
    private String test_purpose;
    private String test_doctor;
    private String patient_record;
    private String gender;
    /**
     * charge is text as well; callers that total amounts must parse it.
     */
    private String charge;

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTest_doctor() {
        return test_doctor;
    }

    public void setTest_doctor(String test_doctor) {
        this.test_doctor = test_doctor;
    }

    public String getPatient_record() {
        return patient_record;
    }

    public void setPatient_record(String patient_record) {
        this.patient_record = patient_record;
    }

    public String getClinical_diagnosis() {
        return clinical_diagnosis;
    }

    public void setClinical_diagnosis(String clinical_diagnosis) {
        this.clinical_diagnosis = clinical_diagnosis;
    }

    public String getReport_time() {
        return report_time;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getReport_remark() {
        return report_remark;
    }

    public void setReport_remark(String report_remark) {
        this.report_remark = report_remark;
    }

    public String getReview_flag() {
        return review_flag;
    }

    public void setReview_flag(String review_flag) {
        this.review_flag = review_flag;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCheck_doctor() {
        return check_doctor;
    }

    public void setCheck_doctor(String check_doctor) {
        this.check_doctor = check_doctor;
    }

    public String getTest_purpose() {
        return test_purpose;
    }

    public void setTest_purpose(String test_purpose) {
        this.test_purpose = test_purpose;
    }
}
