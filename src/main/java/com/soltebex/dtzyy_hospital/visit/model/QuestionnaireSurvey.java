/*
 * Response body that adds one id and title per questionnaire to the shared HttpResult fields. The
 * surveys list stays null unless the response fills it.
 */
package com.soltebex.dtzyy_hospital.visit.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * Titles of the topic questionnaires (visit/titles).
 */
public class QuestionnaireSurvey extends HttpResult {

    private List<SurveysBean> surveys;

    public List<SurveysBean> getSurveys() {
        return surveys;
    }

    public static class SurveysBean {

        private int survey_id;
        private String survey_title;

        public int getSurvey_id() {
            return survey_id;
        }

        public String getSurvey_title() {
            return survey_title;
        }
    }
}
