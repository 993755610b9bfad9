/*
 * Extends HttpResult without a type argument, so TxCall still checks its code before onSuccess,
 * and the app object sits next to code and msg.
 */
package com.soltebex.txutils.network.model;

/**
 * Answer of the update check: the newest published app.
 */
public class TxUpdateResult extends HttpResult {
    private AppBean app;

    public AppBean getApp() {
        return app;
    }

    /**
     * The integer version_code is kept separate from the version text.
     */
    public static class AppBean {
        private int version_code;
        private String version;
        private String desc;
        private String app_name;
        private String url;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion() {
            return version;
        }

        public String getDesc() {
            return desc;
        }

        public String getApp_name() {
            return app_name;
        }

        public String getUrl() {
            return url;
        }
    }
}
