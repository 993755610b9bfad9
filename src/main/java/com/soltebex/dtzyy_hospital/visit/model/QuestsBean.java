/*
 * One question of a questionnaire, with its id, a numeric type code and the options it offers.
 */
package com.soltebex.dtzyy_hospital.visit.model;

import java.util.List;

public class QuestsBean {

    private int quest_id;
    private int type;
    private List<OptionsBean> options;

    public int getQuest_id() {
        return quest_id;
    }

    public int getType() {
        return type;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }
}
