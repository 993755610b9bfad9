package com.soltebex.dtzyy_hospital.visit.model;

/**
 * One answer as sent to visit/create: a chosen option's id, or the text of a text question.
 */
public class Upoption {

    private String answer;

    public Upoption(String answer) {
        this.answer = answer;
    }
}
