/*
 * Response for one examination report. ResultBean holds the report's text fields: exam subclass,
 * impression, diagnostic text, auditing doctor, report time, department and description. Each is
 * kept as the string received, with getters only and no conversion or defaults.
 */
package com.soltebex.dtzyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

/**
 * One exam report (check/show).
 */
public class JianChaDetail extends HttpResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String item_sub_class;
        private String impression;
        private String diagnostic;
        private String audit_doc_name;
        private String report_time;
        private String dept_name;
        private String description;

        public String getItem_sub_class() {
            return item_sub_class;
        }

        public String getImpression() {
            return impression;
        }

        public String getDiagnostic() {
            return diagnostic;
        }

        public String getAudit_doc_name() {
            return audit_doc_name;
        }

        public String getReport_time() {
            return report_time;
        }

        public String getDept_name() {
            return dept_name;
        }

        public String getDescription() {
            return description;
        }
    }
}
