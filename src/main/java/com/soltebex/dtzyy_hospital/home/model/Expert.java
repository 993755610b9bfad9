/*
 * Response body listing the doctors of one department, each with an id and a name.
 */
package com.soltebex.dtzyy_hospital.home.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.io.Serializable;
import java.util.List;

/**
 * Doctors of a registration department (register/experts).
 */
public class Expert extends HttpResult {

    private List<ExpertsBean> experts;

    public List<ExpertsBean> getExperts() {
        return experts;
    }

    /**
     * Serializable, so one doctor can be passed as an Intent extra.
     */
    public static class ExpertsBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
