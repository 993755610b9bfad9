package com.soltebex.dtzyy_hospital.visit.model;

/**
 * An option of a question; answer holds a visit's text answer.
 */
public class OptionsBean {

    private int option_id;
    private String content;
    private String answer;

    public int getOption_id() {
        return option_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer() {
        return answer;
    }
}
