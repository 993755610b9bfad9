/*
 * A questionnaire's id with its questions, kept in the order the list gives.
 */
package com.soltebex.dtzyy_hospital.visit.model;

import java.util.List;

public class SurveyBean {

    private int id;
    private List<QuestsBean> quests;

    public int getId() {
        return id;
    }

    public List<QuestsBean> getQuests() {
        return quests;
    }
}
