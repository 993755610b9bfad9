/*
 * Response body that adds one VisitsBean per sent visit to the shared HttpResult fields. Each
 * entry holds the patient's name, gender and phone, a type label, send and check times, and a
 * numeric confirmation state. All of these are exposed read-only.
 */
package com.soltebex.dtzyy_hospital.visit.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * Visits this doctor has sent (visit/query).
 */
public class Visit extends HttpResult {

    private List<VisitsBean> visits;

    public List<VisitsBean> getVisits() {
        return visits;
    }

    public static class VisitsBean {

        private int id;
        private String user_name;
        /**
         * 0 is male.
         */
        private int gender;
        private String type;
        private String send_time;
        /**
         * Kept as text exactly as received, and nothing here parses it as a date.
         */
        private String check_time;
        /**
         * 3 feedback received, 4 came.
         */
        private int isconfirmed;
        private String phone;

        public int getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getGender() {
            return gender;
        }

        public String getType() {
            return type;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getCheck_time() {
            return check_time;
        }

        public int getIsconfirmed() {
            return isconfirmed;
        }

        public String getPhone() {
            return phone;
        }
    }
}
