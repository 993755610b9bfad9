package com.soltebex.dtzyy_hospital.notice.model;

import java.io.Serializable;

/**
 * A notice about a patient: the affair notice's fields plus json.in_hospital_number.
 */
public class NoticeBean extends AffairNoticeBean {

    private JsonBean json;

    public JsonBean getJson() {
        return json;
    }

    public static class JsonBean implements Serializable {

        private String in_hospital_number;

        public String getIn_hospital_number() {
            return in_hospital_number;
        }
    }
}
