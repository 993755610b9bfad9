/*
 * Holds one result row of a report as ten string fields behind plain getters and setters. Nothing
 * is parsed or checked: results, flags, types and units stay as text, and any field not set reads
 * back as null.
 */
package com.soltebex.dtzyy_hospital.model;

public class CheckDetail {
    /**
     * report_item_code and report_item_id are stored independently; nothing here keeps them
     * consistent.
     */
    private String report_item_code;
    private String report_item_id;
    private String result_flag;
    private String result_type;
    private String test_result;
    private String report_item_name;
    /**
     * result_unit and refer_unit are separate fields and are never combined or compared in this
     * class.
     */
    private String result_unit;
    private String result_id;
    private String refer_unit;
    private String report_unit_name;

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
