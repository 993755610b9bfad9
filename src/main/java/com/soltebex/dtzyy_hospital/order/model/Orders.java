package com.soltebex.dtzyy_hospital.order.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * The appointments of one day (order/list).
 */
public class Orders extends HttpResult {

    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }
}
