/*
 * Wraps a list of report summary rows in an HttpResult subclass. Each Serializable ListBean holds
 * test_purpose, report_time and report_id as Strings with plain accessors.
 */
package com.soltebex.dtzyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.io.Serializable;
import java.util.List;

public class JianYan extends HttpResult{

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * All three field names match fields of the same names in JianYanDetail.CommonMapBean, which
     * holds them alongside many others.
     */
    public static class ListBean implements Serializable {

        private String test_purpose;
        private String report_time;
        private String report_id;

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
    }
}
