/*
 * Read-only user profile: identity, study and class placement, school, membership with its subject
 * ids and names, invite codes, and two func settings. Nothing in the class assigns these fields.
 */
package com.valbeto.gougou.model;

public class UserBean {

    /**
     * userId is boxed, so it can be null when absent; unboxing it into an int then throws.
     */
    private Integer userId;
    private String account;
    private String userName;
    private String imgHead;
    private String sex;
    private String birthday;
    /**
     * studyId and classId are plain ints, so a missing value reads as 0.
     */
    private int studyId;
    private String majorName;
    private String targetSchool;
    private int classId;
    private String className;
    private String schoolName;
    private boolean member;
    /**
     * The array may be null and its elements are boxed, so callers check both before looping or
     * unboxing.
     */
    private Integer[] memberSubjectIds;
    private String memberStudyName;
    private String memberStudyNameAndEndDate;
    private String ownInviteCode;
    private String otherInviteCode;
    /**
     * funcVideoCourse and funcQuestionIdentity are int codes; funcQuestionIdentity has a name
     * string beside it in funcQuestionIdentityName.
     */
    private int funcVideoCourse;
    private int funcQuestionIdentity;
    private String funcQuestionIdentityName;

    public Integer getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getUserName() {
        return userName;
    }

    public String getImgHead() {
        return imgHead;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getStudyId() {
        return studyId;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getTargetSchool() {
        return targetSchool;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public boolean isMember() {
        return member;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it also changes what this bean
     * holds.
     */
    public Integer[] getMemberSubjectIds() {
        return memberSubjectIds;
    }

    public String getMemberStudyName() {
        return memberStudyName;
    }

    public String getMemberStudyNameAndEndDate() {
        return memberStudyNameAndEndDate;
    }

    public String getOwnInviteCode() {
        return ownInviteCode;
    }

    public String getOtherInviteCode() {
        return otherInviteCode;
    }

    public int getFuncVideoCourse() {
        return funcVideoCourse;
    }

    public int getFuncQuestionIdentity() {
        return funcQuestionIdentity;
    }

    public String getFuncQuestionIdentityName() {
        return funcQuestionIdentityName;
    }
}
