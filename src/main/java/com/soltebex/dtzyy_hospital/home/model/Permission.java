package com.soltebex.dtzyy_hospital.home.model;

import com.soltebex.txutils.network.model.HttpResult;

/**
 * Whether the user may open the director report (enterprise/auth.jsp).
 */
public class Permission extends HttpResult {

    private boolean auth;

    public boolean getAuth() {
        return auth;
    }
}
