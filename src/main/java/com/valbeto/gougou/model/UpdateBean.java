/*
 * Update-check result: data says whether the app is the latest version and whether the update is
 * forced. Its latestAppInfo gives the version, url, record and size, all as strings.
 */
package com.valbeto.gougou.model;

public class UpdateBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean isLatest;
        private boolean isForce;
        private LatestAppInfoBean latestAppInfo;

        /**
         * The getter names repeat the "is" of the field names, which gives isIsLatest and
         * isIsForce.
         */
        public boolean isIsLatest() {
            return isLatest;
        }

        public boolean isIsForce() {
            return isForce;
        }

        public LatestAppInfoBean getLatestAppInfo() {
            return latestAppInfo;
        }

        public static class LatestAppInfoBean {

            private String appVersion;
            private String url;
            private String record;
            /**
             * size is a string, so no arithmetic is done on it here.
             */
            private String size;

            public String getAppVersion() {
                return appVersion;
            }

            public String getUrl() {
                return url;
            }

            public String getRecord() {
                return record;
            }

            public String getSize() {
                return size;
            }
        }
    }
}
