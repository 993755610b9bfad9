/*
 * Holds a list of advice rows as an HttpResult subclass. The outer object carries only a list of
 * ListBean rows. Each row is a mutable bean of one int field and sixteen String fields, with one
 * getter and one setter per field. No method computes or checks anything; every accessor only
 * reads or writes its own field.
 */
package com.soltebex.dtzyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

public class Advice extends HttpResult {

    /**
     * Null until setList is called, so code that iterates it must handle null as well as an empty
     * list.
     */
    private List<ListBean> list;

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned reference
     * alter this object's contents.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference as given, with no copy and no null check.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Does not implement Serializable, unlike the row types in CaseHistory, JianYan and Patient,
     * so a ListBean cannot be passed where java.io.Serializable is required.
     */
    public static class ListBean {

        /**
         * A primitive int, so an unset color reads as 0 and cannot be told apart from an explicit
         * zero.
         */
        private int color;
        /**
         * Every String field below starts as null and stays null unless its setter runs.
         */
        private String tzsj;
        private String yzzt;
        private String advice_detail;
        private String record_number;
        private String clinic_number;
        private String doctor_id;
        private String dept_id;
        private String dept_name;
        private String plsx;
        private String condition;
        private String patient_name;
        /**
         * Patient.PatientsBean uses identity_number for its field, and accessor names follow each
         * field, so code that copies values between the two types must map these fields by hand.
         */
        private String idendtity_number;
        private String patient_id;
        /**
         * Time values such as advice_time are kept as raw Strings; no parsing or format check
         * happens here.
         */
        private String advice_time;
        private String doctor_name;
        private String yzzh;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
        public String getTzsj() {
            return tzsj;
        }

        public void setTzsj(String tzsj) {
            this.tzsj = tzsj;
        }

        public String getYzzt() {
            return yzzt;
        }

        public void setYzzt(String yzzt) {
            this.yzzt = yzzt;
        }

        /**
         * Accessors keep the field's underscore, so getAdvice_detail and setAdvice_detail are read
         * by JavaBeans introspection as the property advice_detail.
         */
        public String getAdvice_detail() {
            return advice_detail;
        }

        public void setAdvice_detail(String advice_detail) {
            this.advice_detail = advice_detail;
        }

        public String getRecord_number() {
            return record_number;
        }

        public void setRecord_number(String record_number) {
            this.record_number = record_number;
        }

        public String getClinic_number() {
            return clinic_number;
        }

        public void setClinic_number(String clinic_number) {
            this.clinic_number = clinic_number;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getDept_id() {
            return dept_id;
        }

        public void setDept_id(String dept_id) {
            this.dept_id = dept_id;
        }

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        public String getPlsx() {
            return plsx;
        }

        public void setPlsx(String plsx) {
            this.plsx = plsx;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public String getIdendtity_number() {
            return idendtity_number;
        }

        public void setIdendtity_number(String idendtity_number) {
            this.idendtity_number = idendtity_number;
        }

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public String getAdvice_time() {
            return advice_time;
        }

        public void setAdvice_time(String advice_time) {
            this.advice_time = advice_time;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        /**
         * Like the accessors above, the last pair just passes the value through, so a null or
         * empty yzzh is stored and returned unchanged.
         */
        public String getYzzh() {
            return yzzh;
        }

        public void setYzzh(String yzzh) {
            this.yzzh = yzzh;
        }
    }
}
