/*
 * Wraps a list of CheckListBean rows, under the name check_list, in an HttpResult subclass. Each
 * row holds seven String fields read through getters, and there is no logic beyond reading and
 * writing fields.
 */
package com.soltebex.dtzyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

public class JianCha extends HttpResult{

    /**
     * Null until setCheck_list runs. The getter and setter share one list reference and never copy
     * it.
     */
    private List<CheckListBean> check_list;

    public List<CheckListBean> getCheck_list() {
        return check_list;
    }

    public void setCheck_list(List<CheckListBean> check_list) {
        this.check_list = check_list;
    }

    /**
     * Does not implement Serializable, so rows cannot be placed where java.io.Serializable is
     * required.
     */
    public static class CheckListBean {

        private String audit_doc_name;
        private String item_sub_class;
        private String diagnostic;
        private String item_class;
        private String desc;
        /**
         * check_time is stored as raw text; nothing in this class parses it or orders rows by it.
         */
        private String check_time;
        private String req_no;

        public String getAudit_doc_name() {
            return audit_doc_name;
        }

        public void setAudit_doc_name(String audit_doc_name) {
            this.audit_doc_name = audit_doc_name;
        }

        public String getItem_sub_class() {
            return item_sub_class;
        }

        public void setItem_sub_class(String item_sub_class) {
            this.item_sub_class = item_sub_class;
        }

        public String getDiagnostic() {
            return diagnostic;
        }

        public void setDiagnostic(String diagnostic) {
            this.diagnostic = diagnostic;
        }

        public String getItem_class() {
            return item_class;
        }

        public void setItem_class(String item_class) {
            this.item_class = item_class;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCheck_time() {
            return check_time;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public String getReq_no() {
            return req_no;
        }
    }
}
