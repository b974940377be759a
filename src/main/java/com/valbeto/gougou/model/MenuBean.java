/*
 * Fixed set of seven menu entries, each pairing a display label, an R.drawable resource id and an
 * action string.
 */
package com.valbeto.gougou.model;

import com.valbeto.gougou.R;

/**
 * values() and ordinal() follow declaration order, so CALSS is index 0 and ABOUT index 6;
 * reordering the constants changes both.
 */
public enum MenuBean {
    CALSS("我的班级",R.drawable.ic_my_class,"com.valbeto.class"),
    MOBILE("我的手机",R.drawable.ic_my_mobile,"com.valbeto.mobile"),
    MODIFY("修改密码",R.drawable.ic_modify_pwd,"com.valbeto.modify"),
    COLLECTION("题目收藏",R.drawable.ic_question_collection,"com.valbeto.collection"),
    CODE("我的推广码",R.drawable.ic_invite_code,"com.valbeto.invite"),
    FEEDBACK("意见反馈",R.drawable.ic_feedback,"com.valbeto.feedback"),
    ABOUT("关于勾勾",R.drawable.ic_about_us,"com.valbeto.about");

    private String name;
    private int imgId;
    private String action;
    MenuBean(String name,int imgId,String action){
        this.name = name;
        this.imgId = imgId;
        this.action = action;
    }

    public String getName() {
        return name;
    }

    /**
     * Each constant is a single shared instance, so these setters change the label, icon or action
     * for every user of that constant for the rest of the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
