package com.soltebex.dtzyy_hospital.notice.model;

import java.io.Serializable;

/**
 * One notice of push/query. is_confirmed is "0" or "1", or empty when no confirmation is asked;
 * feedback "0" means view only.
 */
public class AffairNoticeBean implements Serializable {

    private String id;
    private String title;
    private String content;
    private String send_time;
    private String is_confirmed;
    private String feedback;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getIs_confirmed() {
        return is_confirmed;
    }

    public void setIs_confirmed(String is_confirmed) {
        this.is_confirmed = is_confirmed;
    }

    public String getFeedback() {
        return feedback;
    }
}
