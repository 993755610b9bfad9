/*
 * Immutable settings object made by its Builder, whose chained setters collect the values and
 * whose build copies them into final fields. Strings that were never set stay null and debug stays
 * false. ServiceFactory compares configs by identity, so passing a newly built object to
 * AppContext.init makes it rebuild its client even when the settings are equal.
 */
package com.soltebex.txutils;

import android.app.Activity;
import android.content.Context;

import com.soltebex.txutils.handler.ResultHandler;

/**
 * Settings for the helper library, given once to {@link AppContext#init(TxConfig)}.
 */
public class TxConfig {
    private final Context context;
    private final boolean debug;
    private final String baseUrl;
    private final String appType;
    private final String hospitalId;
    private final Class<? extends Activity> loginClass;
    private final ResultHandler handler;

    private TxConfig(Builder builder) {
        context = builder.context;
        debug = builder.debug;
        baseUrl = builder.baseUrl;
        appType = builder.appType;
        hospitalId = builder.hospitalId;
        loginClass = builder.loginClass;
        handler = builder.handler;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getAppType() {
        return appType;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public Class<? extends Activity> getLoginClass() {
        return loginClass;
    }

    public ResultHandler getHandler() {
        return handler;
    }

    public static class Builder {
        private final Context context;
        private boolean debug;
        private String baseUrl;
        private String appType;
        private String hospitalId;
        private Class<? extends Activity> loginClass;
        private ResultHandler handler;

        public Builder(Context context) {
            // Keeps the application context instead of the one passed in. An Activity handed in
            // here is therefore not retained, and AppContext.init can cast the context to
            // Application.
            this.context = context.getApplicationContext();
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Retrofit rejects a null base url and one whose path does not end in a slash, so
         * ServiceFactory.create fails on either.
         */
        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Sent as the app_type query parameter on each request; null or empty leaves the parameter
         * out.
         */
        public Builder setAppType(String appType) {
            this.appType = appType;
            return this;
        }

        /**
         * Sent as the hospital query parameter on each request; null or empty leaves the parameter
         * out.
         */
        public Builder setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
            return this;
        }

        public Builder setLoginClass(Class<? extends Activity> loginClass) {
            this.loginClass = loginClass;
            return this;
        }

        /**
         * @param themeColor a colour resource id; nothing in the library reads it
         */
        public Builder setThemeColor(int themeColor) {
            return this;
        }

        public Builder setHandler(ResultHandler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Each call returns a new object, even when no setter ran since the last call.
         */
        public TxConfig build() {
            return new TxConfig(this);
        }
    }
}
