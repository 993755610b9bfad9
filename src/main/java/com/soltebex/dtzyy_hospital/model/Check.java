/*
 * Holds one report summary as three strings and formats it for list display in toString.
 */
package com.soltebex.dtzyy_hospital.model;

public class Check {
    private String report_time;
    private String report_id;
    private String test_purpose;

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

    @Override
    public String toString() {
        // report_time must be non-null and at least 16 characters long; a 19-character value keeps
        // its first 16, then a newline and test_purpose, which prints as "null" when unset.
        return report_time.substring(0, 16)+"\n"+test_purpose;
    }
}
