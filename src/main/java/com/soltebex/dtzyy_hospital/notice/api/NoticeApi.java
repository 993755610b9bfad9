/*
 * Retrofit declarations for the notice endpoints. Each parameter is sent as a URL query string
 * even though the method is POST. Two pairs share a path: push/query is typed once with paging
 * arguments and once without, and push/confirm is declared twice with the same nid query.
 */
package com.soltebex.dtzyy_hospital.notice.api;

import com.soltebex.dtzyy_hospital.notice.model.AffairNoticeBean;
import com.soltebex.dtzyy_hospital.notice.model.NoticeBean;
import com.soltebex.txutils.network.TxCall;
import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NoticeApi {
    /**
     * 查询通知
     */
    @POST("push/query")
    TxCall<HttpResult<List<NoticeBean>>> queryNotices(@Query("type") String type, @Query("max_id") String maxId);

    /**
     * 查询通知
     */
    @POST("push/query")
    TxCall<HttpResult<List<AffairNoticeBean>>> queryAffairNotices();

    /**
     * 确认通知
     */
    @POST("push/confirm")
    TxCall<HttpResult> confirmNotice(@Query("nid") String nid);

    /**
     * 确认通知
     */
    @POST("push/confirm")
    TxCall<HttpResult> confirmPush(@Query("nid") String nid);
}
