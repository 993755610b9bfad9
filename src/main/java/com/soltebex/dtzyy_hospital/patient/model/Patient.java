/*
 * Holds a list of PatientsBean rows in an HttpResult subclass. Each row is a Serializable bean
 * with one int field, sex, and twenty-one String fields, each behind a plain getter and setter.
 * The outer class only stores and returns the list. No accessor validates, converts or links
 * values across fields.
 */
package com.soltebex.dtzyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.io.Serializable;
import java.util.List;

public class Patient extends HttpResult{

    /**
     * Null until setPatients runs. The getter and setter share one list reference, so a caller's
     * later edits show up here.
     */
    private List<PatientsBean> patients;

    public List<PatientsBean> getPatients() {
        return patients;
    }

    public void setPatients(List<PatientsBean> patients) {
        this.patients = patients;
    }

    /**
     * Implements Serializable so a single patient row can be written out with Java serialization;
     * its fields are Strings and one int, all of which serialize directly.
     */
    public static class PatientsBean implements Serializable{

        private String clinic_number;
        private String record_number;
        /**
         * sex is an int, so an unset value reads as 0. CaseHistory.ListBean keeps sex as a String
         * instead.
         */
        private int sex;
        private String in_hospital_desc;
        private String dept_name;
        private String identity_number;
        private String in_hospotal_time;
        /**
         * pateint_name and patient_name are two separate fields with their own accessors. Setting
         * one leaves the other unchanged, so code must read whichever one was filled.
         */
        private String pateint_name;
        private String doctor_id;
        private String in_hospital_number;
        private String patient_id;
        /**
         * is_out is a String, not a boolean, so callers compare its text and must handle null.
         */
        private String is_out;
        private String patient_name;
        private String bed_number;
        private String dept_id;
        private String doctor_name;
        private String lesion;
        private String hljb;
        private String sill_state;
        private String xzmc;
        private String exam_name;
        /**
         * reportid has no underscore, unlike report_id in JianYan and JianYanDetail, so its
         * accessors are getReportid and setReportid.
         */
        private String reportid;

        public String getClinic_number() {
            return clinic_number;
        }

        public void setClinic_number(String clinic_number) {
            this.clinic_number = clinic_number;
        }

        public String getRecord_number() {
            return record_number;
        }

        public void setRecord_number(String record_number) {
            this.record_number = record_number;
        }

        /**
         * Returns 0 both for an explicit 0 and when setSex was never called.
         */
        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getIn_hospital_desc() {
            return in_hospital_desc;
        }

        public void setIn_hospital_desc(String in_hospital_desc) {
            this.in_hospital_desc = in_hospital_desc;
        }

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        public String getIdentity_number() {
            return identity_number;
        }

        public void setIdentity_number(String identity_number) {
            this.identity_number = identity_number;
        }

        public String getIn_hospotal_time() {
            return in_hospotal_time;
        }

        public void setIn_hospotal_time(String in_hospotal_time) {
            this.in_hospotal_time = in_hospotal_time;
        }

        public String getPateint_name() {
            return pateint_name;
        }

        public void setPateint_name(String pateint_name) {
            this.pateint_name = pateint_name;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getIn_hospital_number() {
            return in_hospital_number;
        }

        public void setIn_hospital_number(String in_hospital_number) {
            this.in_hospital_number = in_hospital_number;
        }

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public String getIs_out() {
            return is_out;
        }

        public void setIs_out(String is_out) {
            this.is_out = is_out;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public String getBed_number() {
            return bed_number;
        }

        public void setBed_number(String bed_number) {
            this.bed_number = bed_number;
        }

        public String getDept_id() {
            return dept_id;
        }

        public void setDept_id(String dept_id) {
            this.dept_id = dept_id;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getLesion() {
            return lesion;
        }

        public void setLesion(String lesion) {
            this.lesion = lesion;
        }

        public String getHljb() {
            return hljb;
        }

        public void setHljb(String hljb) {
            this.hljb = hljb;
        }

        public String getSill_state() {
            return sill_state;
        }

        public void setSill_state(String sill_state) {
            this.sill_state = sill_state;
        }

        public String getXzmc() {
            return xzmc;
        }

        public void setXzmc(String xzmc) {
            this.xzmc = xzmc;
        }

        public String getExam_name() {
            return exam_name;
        }

        public void setExam_name(String exam_name) {
            this.exam_name = exam_name;
        }

        /**
         * Like every accessor here, it stores or returns the value unchanged, with no trimming or
         * null check.
         */
        public String getReportid() {
            return reportid;
        }

        public void setReportid(String reportid) {
            this.reportid = reportid;
        }
    }
}
