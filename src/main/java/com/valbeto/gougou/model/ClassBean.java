/*
 * One school with its list of classes; each ClassListBean carries a class id, a class name and an
 * int isNow.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class ClassBean {

    /**
     * schoolId is a String, while classId below is an int, so comparing them needs a conversion.
     */
    private String schoolId;
    private String schoolName;
    private List<ClassListBean> classList;

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public static class ClassListBean {

        private int classId;
        private String className;
        private int isNow;

        public int getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public int getIsNow() {
            return isNow;
        }

        /**
         * isNow is the only field in either class that has a setter.
         */
        public void setIsNow(int isNow) {
            this.isNow = isNow;
        }
    }
}
