/*
 * Response of a patient lookup. MapBean holds the patient's id, name, sex code, charge type,
 * diagnosis, department and doctor, plus a field named nurse_name that carries the nursing grade.
 * All values stay as strings with getters only, so coded values such as sex and nursing grade are
 * turned into text by whoever reads them.
 */
package com.soltebex.dtzyy_hospital.patient.model;

import com.soltebex.txutils.network.model.HttpResult;

/**
 * One patient looked up by in-hospital number (patient/query.jsp).
 */
public class PatientDetail extends HttpResult {

    /**
     * The patient record sits under the map key of the response.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {

        /**
         * The in-hospital number the report screens query by.
         */
        private String patient_id;
        private String name;
        /**
         * "1" is male.
         */
        private String sex;
        private String charge_type;
        private String diagnosis;
        private String dept_name;
        private String doctor_name;
        /**
         * Nursing grade "0" to "3".
         */
        private String nurse_name;

        public String getPatient_id() {
            return patient_id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getCharge_type() {
            return charge_type;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public String getDept_name() {
            return dept_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getNurse_name() {
            return nurse_name;
        }
    }
}
