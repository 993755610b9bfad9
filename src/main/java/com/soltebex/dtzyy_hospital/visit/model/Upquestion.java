/*
 * It has no getters, so its type, id and answer list are read only by reflection, such as Gson
 * serialization.
 */
package com.soltebex.dtzyy_hospital.visit.model;

import java.util.List;

/**
 * One answered question as sent to visit/create.
 */
public class Upquestion {

    private int type;
    private int quest_id;
    private List<Upoption> options;

    public Upquestion(int type, int quest_id, List<Upoption> options) {
        this.type = type;
        this.quest_id = quest_id;
        this.options = options;
    }
}
