package com.soltebex.dtzyy_hospital.home.api;

import com.soltebex.dtzyy_hospital.home.model.Permission;
import com.soltebex.txutils.network.TxCall;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 权限检查
 */
public interface PermissionApi {

    /**
     *  检查权限
     */
    @POST("http://api.service.example:18088/enterprise/auth.jsp")
    TxCall<Permission> checkPermission(@Query("agent_id") String agent_id,
                                        @Query("user_id") String user_id,
                                        @Query("app_type") String app_type);
}
