package com.soltebex.dtzyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * A patient's ECG list (ecg/query).
 */
public class ECG extends HttpResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * Examination time, date first; the list shows its first 10 characters.
         */
        private String jcsj;
        private String sqdh;

        public String getJcsj() {
            return jcsj;
        }

        public String getSqdh() {
            return sqdh;
        }
    }
}
