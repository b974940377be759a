/*
 * Holds two groups of courses: pastCourse wraps an int total and a list of Records, and
 * todayCourses is a plain list of Today entries. Only Today implements Serializable, so it alone
 * can be put into a Bundle or an Intent as a Serializable; CourseBean, PastCourse and Records
 * cannot. None of the classes has a setter, so their fields can only be set reflectively.
 */
package com.valbeto.gougou.model;

import java.io.Serializable;
import java.util.List;

public class CourseBean {

    private PastCourse pastCourse;
    private List<Today> todayCourses;

    public PastCourse getPastCourse() {
        return pastCourse;
    }

    public List<Today> getTodayCourses() {
        return todayCourses;
    }

    /**
     * total is an int kept apart from the records list, so it need not equal records.size().
     */
    public static class PastCourse {

        private int total;
        private List<Records> records;

        public int getTotal() {
            return total;
        }

        public List<Records> getRecords() {
            return records;
        }

        public static class Records {

            private int id;
            private String cover;
            private String describe;
            /**
             * openTime is kept as a String and is not parsed here.
             */
            private String openTime;
            private String subjectName;
            private String teacherName;
            /**
             * videoTime is a plain int, so a missing value reads as 0.
             */
            private int videoTime;

            public int getId() {
                return id;
            }

            public String getCover() {
                return cover;
            }

            public String getDescribe() {
                return describe;
            }

            public String getOpenTime() {
                return openTime;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public int getVideoTime() {
                return videoTime;
            }
        }
    }

    /**
     * Serializable lets a Today entry pass through Serializable extras on its own. All of its
     * fields are Strings or ints, which serialize without extra work.
     */
    public static class Today implements Serializable {

        private int id;
        /**
         * isOpen is an int rather than a boolean, and it is 0 until set.
         */
        private int isOpen;
        private String keyword;
        private String name;
        private String openTime;
        private String subject;
        private String teacherName;

        public int getId() {
            return id;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getName() {
            return name;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getSubject() {
            return subject;
        }

        public String getTeacherName() {
            return teacherName;
        }
    }
}
