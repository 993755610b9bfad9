package com.soltebex.dtzyy_hospital.visit.model;

import com.soltebex.txutils.network.model.HttpResult;

/**
 * A questionnaire, empty (survey/show) or with a visit's answers (visit/show).
 */
public class VisitSurvey extends HttpResult {

    private SurveyBean survey;

    public SurveyBean getSurvey() {
        return survey;
    }
}
