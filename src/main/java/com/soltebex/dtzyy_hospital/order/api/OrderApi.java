package com.soltebex.dtzyy_hospital.order.api;

import com.soltebex.dtzyy_hospital.order.model.Orders;
import com.soltebex.txutils.network.TxCall;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OrderApi {
    /**
     * The appointments of the logged-in doctor on a day, date as yyyy-MM-dd.
     */
    @POST("order/list")
    TxCall<Orders> loadOrders(@Query("date") String date);
}
