/*
 * A list of live sessions with a separate int total; each Data entry holds an id, a name, a cover
 * url, a start time and two int status codes.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class LiveBean {

    private List<Data> data;
    private int total;

    public List<Data> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public static class Data {

        private int liveId;
        private String name;
        private String coverUrl;
        /**
         * startTime is kept as a String and is not parsed here.
         */
        private String startTime;
        /**
         * liveStatus and joinStatus are raw ints that are 0 until set, so a missing value cannot
         * be told apart from 0.
         */
        private int liveStatus;
        private int joinStatus;

        public int getLiveId() {
            return liveId;
        }

        public String getName() {
            return name;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public int getJoinStatus() {
            return joinStatus;
        }
    }
}
