/*
 * A list of related courses with a total count; total is its own field and is not computed from
 * the list's size. Each Data entry is read-only and holds one course's cover, keyword,
 * description, teacher, open time and video time.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class RelatedrCoursesBean {

    private List<Data> data;
    private int total;

    public List<Data> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public static class Data {

        private String cover;
        private String keyword;
        private String describe;
        private String teacherName;
        private String openTime;
        private int videoTime;

        public String getCover() {
            return cover;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getDescribe() {
            return describe;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getOpenTime() {
            return openTime;
        }

        public int getVideoTime() {
            return videoTime;
        }
    }
}
