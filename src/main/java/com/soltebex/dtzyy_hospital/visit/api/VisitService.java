package com.soltebex.dtzyy_hospital.visit.api;

import android.support.v4.util.ArrayMap;

import com.soltebex.dtzyy_hospital.contacts.model.VisitContacts;
import com.soltebex.dtzyy_hospital.visit.model.QuestionnaireSurvey;
import com.soltebex.dtzyy_hospital.visit.model.Visit;
import com.soltebex.dtzyy_hospital.visit.model.VisitSurvey;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.model.HttpResult;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Visit endpoints. createVisit takes the map built in VisitSendActivity.sendVisit (patients,
 * category, date, plus survey or survey_id). getSurveyTitles is called there with 3, the topic
 * category. The contacts call carries a Cache-Control value allowing reuse for 3600 seconds, one
 * hour.
 */
public interface VisitService {

    /**
     * 获取随访联系人
     *
     * @return 随访联系人
     */
    @Headers("Cache-Control: public, max-age=3600")
    @POST("visit/contact")
    TxCall<VisitContacts> getContacts();

    /**
     * 根据类型查询随访
     *
     * @param category 随访类型
     * @return 随访
     */
    @POST("visit/query")
    TxCall<Visit> queryVisits(@Query("category") int category);

    /**
     * 修改随访确认状态
     *
     * @param id          随访id
     * @param isConfirmed 随访是否已确认
     * @return 修改结果
     */
    @POST("visit/modify")
    TxCall<HttpResult> modifyConfirmed(@Query("id") int id, @Query("isconfirmed") int isConfirmed);

    /**
     * 发送随访
     *
     * @return 返回结果
     */
    @POST("visit/create")
    TxCall<HttpResult> createVisit(@QueryMap ArrayMap<String, Object> params);


    /**
     * 加载问卷标题
     */
    @POST("visit/titles")
    TxCall<QuestionnaireSurvey> getSurveyTitles(@Query("category")int category);

    /**
     * 根据类型获取问卷
     * @param category 问卷类型
     * @return 问卷
     */
    @POST("survey/show")
    TxCall<VisitSurvey> getSurveyDetail(@Query("category") int category);

    /**
     * 根据visit id 获取随访问卷
     * @param id visit id
     * @return 问卷
     */
    @POST("visit/show")
    TxCall<VisitSurvey> getVisitDetail(@Query("id") int id);

}
