/*
 * Wraps a list of case history rows in an HttpResult subclass. Each ListBean row is a Serializable
 * bean of twelve String fields, each with a plain getter and setter. The outer class only stores
 * and returns the list, and no method validates or transforms data.
 */
package com.soltebex.dtzyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.io.Serializable;
import java.util.List;

public class CaseHistory extends HttpResult {

    /**
     * Starts as null. The getter hands out the same list reference that setList stored, so edits
     * made through either side are shared.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Implements Serializable so a single row can be written out through Java serialization on its
     * own; every field is a String, so the whole row serializes without extra handling.
     */
    public static class ListBean implements Serializable{

        private String case_name;
        /**
         * age is a String, not a number, so no range or numeric check applies and any text given
         * to the setter is kept.
         */
        private String age;
        private String patient_id;
        private String case_time;
        private String ygxm;
        private String diagnose;
        private String dept_id;
        private String patient_name;
        private String conent;
        /**
         * sex is a String here, whereas Patient.PatientsBean holds sex as an int, so values from
         * the two types cannot be compared directly.
         */
        private String sex;
        private String ksmc;
        private String doctor_id;

        public String getCase_name() {
            return case_name;
        }

        public void setCase_name(String case_name) {
            this.case_name = case_name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getKsmc() {
            return ksmc;
        }

        public void setKsmc(String ksmc) {
            this.ksmc = ksmc;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public String getConent() {
            return conent;
        }

        public void setConent(String conent) {
            this.conent = conent;
        }

        public String getDiagnose() {
            return diagnose;
        }

        public void setDiagnose(String diagnose) {
            this.diagnose = diagnose;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public String getYgxm() {
            return ygxm;
        }

        public void setYgxm(String ygxm) {
            this.ygxm = ygxm;
        }

        public String getCase_time() {
            return case_time;
        }

        public void setCase_time(String case_time) {
            this.case_time = case_time;
        }

        public String getDept_id() {
            return dept_id;
        }

        public void setDept_id(String dept_id) {
            this.dept_id = dept_id;
        }

        /**
         * As with every accessor in this row, the value is stored and returned as given, including
         * null or empty text.
         */
        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }
    }
}
