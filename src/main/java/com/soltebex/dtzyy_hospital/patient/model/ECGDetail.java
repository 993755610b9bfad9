/*
 * Carries a single MapBean record, not a list, in an HttpResult subclass. The MapBean holds eight
 * String fields with plain accessors and no logic.
 */
package com.soltebex.dtzyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

public class ECGDetail extends HttpResult{

    /**
     * Null until setMap runs, so code reading nested fields must check it first or hit a
     * NullPointerException.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Does not implement Serializable, unlike the list rows in CaseHistory, JianYan and Patient.
     */
    public static class MapBean {

        private String brxm;
        private String xdms;
        private String doctor_name;
        private String jcsj;
        private String jcys;
        private String brxb;
        private String xdzd;
        private String brnl;

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }


        public String getBrxm() {
            return brxm;
        }

        public void setBrxm(String brxm) {
            this.brxm = brxm;
        }

        public String getXdms() {
            return xdms;
        }

        public void setXdms(String xdms) {
            this.xdms = xdms;
        }

        public String getJcsj() {
            return jcsj;
        }

        public void setJcsj(String jcsj) {
            this.jcsj = jcsj;
        }

        public String getJcys() {
            return jcys;
        }

        public void setJcys(String jcys) {
            this.jcys = jcys;
        }

        public String getBrxb() {
            return brxb;
        }

        public void setBrxb(String brxb) {
            this.brxb = brxb;
        }

        public String getXdzd() {
            return xdzd;
        }

        public void setXdzd(String xdzd) {
            this.xdzd = xdzd;
        }

        /**
         * brnl is a String like every field here, so whatever text is set is returned as is,
         * including null or empty.
         */
        public String getBrnl() {
            return brnl;
        }

        public void setBrnl(String brnl) {
            this.brnl = brnl;
        }
    }
}
