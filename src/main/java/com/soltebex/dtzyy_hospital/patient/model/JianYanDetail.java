/*
 * Holds a report in two parts inside an HttpResult subclass: common_map, a single CommonMapBean of
 * fifteen String fields, and result_list, a list of ResultListBean rows of ten String fields each.
 * The two parts are set and read independently. No method links a result row to the common map or
 * checks that either part is present. Every accessor only reads or writes one field.
 */
package com.soltebex.dtzyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

public class JianYanDetail extends HttpResult {

    /**
     * Null until setCommon_map runs. It is set independently of result_list, so each must be
     * null-checked on its own.
     */
    private CommonMapBean common_map;
    /**
     * The getter returns the stored list reference itself, so edits made by a caller change this
     * object's results.
     */
    private List<ResultListBean> result_list;

    public CommonMapBean getCommon_map() {
        return common_map;
    }

    public void setCommon_map(CommonMapBean common_map) {
        this.common_map = common_map;
    }

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<ResultListBean> result_list) {
        this.result_list = result_list;
    }

    /**
     * Does not implement Serializable, unlike JianYan.ListBean, even though test_purpose,
     * report_time and report_id appear in both.
     */
    public static class CommonMapBean {

        /**
         * charge is a String, so any amount stays as text with no numeric parsing or rounding
         * here.
         */
        private String charge;
        private String gender;
        private String test_doctor;
        private String patient_record;
        private String clinical_diagnosis;
        private String test_purpose;
        private String report_time;
        private String report_id;
        private String patient_id;
        private String patient_name;
        private String apply_id;
        private String report_remark;
        /**
         * review_flag is a String, not a boolean, so callers compare its text themselves and must
         * allow for null.
         */
        private String review_flag;
        /**
         * age is a String, so empty, null or non-numeric text is kept as given.
         */
        private String age;
        private String check_doctor;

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

        public String getTest_purpose() {
            return test_purpose;
        }

        public void setTest_purpose(String test_purpose) {
            this.test_purpose = test_purpose;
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
    }

    /**
     * One instance per result item. Rows carry no reference back to CommonMapBean, so the only tie
     * between a row and its report is the enclosing JianYanDetail.
     */
    public static class ResultListBean {

        private String result_type;
        /**
         * test_result is a String, so numeric and textual results both fit, and any comparison
         * against a range is left to callers.
         */
        private String test_result;
        private String report_item_name;
        private String result_id;
        /**
         * result_flag is plain text with no enum or check, so any value, including null, passes
         * through the setter.
         */
        private String result_flag;
        /**
         * refer_unit, report_unit_name and result_unit are three separate fields, and setting one
         * does not fill the others.
         */
        private String refer_unit;
        private String report_unit_name;
        private String report_item_code;
        private String result_unit;
        private String report_item_id;

        public String getResult_type() {
            return result_type;
        }

        public void setResult_type(String result_type) {
            this.result_type = result_type;
        }

        public String getTest_result() {
            return test_result;
        }

        public void setTest_result(String test_result) {
            this.test_result = test_result;
        }

        public String getReport_item_name() {
            return report_item_name;
        }

        public void setReport_item_name(String report_item_name) {
            this.report_item_name = report_item_name;
        }

        public String getResult_id() {
            return result_id;
        }

        public void setResult_id(String result_id) {
            this.result_id = result_id;
        }

        public String getResult_flag() {
            return result_flag;
        }

        public void setResult_flag(String result_flag) {
            this.result_flag = result_flag;
        }

        public String getRefer_unit() {
            return refer_unit;
        }

        public void setRefer_unit(String refer_unit) {
            this.refer_unit = refer_unit;
        }

        public String getReport_unit_name() {
            return report_unit_name;
        }

        public void setReport_unit_name(String report_unit_name) {
            this.report_unit_name = report_unit_name;
        }

        public String getReport_item_code() {
            return report_item_code;
        }

        public void setReport_item_code(String report_item_code) {
            this.report_item_code = report_item_code;
        }

        public String getResult_unit() {
            return result_unit;
        }

        public void setResult_unit(String result_unit) {
            this.result_unit = result_unit;
        }

        public String getReport_item_id() {
            return report_item_id;
        }

        public void setReport_item_id(String report_item_id) {
            this.report_item_id = report_item_id;
        }
    }
}
