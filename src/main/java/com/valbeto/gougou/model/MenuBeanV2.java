/*
 * Five-entry menu set with a label, an R.drawable id and an action string per entry.
 */
package com.valbeto.gougou.model;

import com.valbeto.gougou.R;

/**
 * MODIFY comes first here, so ordinal and values() positions do not line up with MenuBean, and
 * CODE carries a different label than in MenuBean.
 */
public enum MenuBeanV2 {
    MODIFY("修改密码",R.drawable.ic_modify_pwd,"com.valbeto.modify"),
    MOBILE("我的手机",R.drawable.ic_my_mobile,"com.valbeto.mobile"),
    CODE("我的推广",R.drawable.ic_invite_code,"com.valbeto.invite"),
    FEEDBACK("意见反馈",R.drawable.ic_feedback,"com.valbeto.feedback"),
    ABOUT("关于勾勾",R.drawable.ic_about_us,"com.valbeto.about");

    private String name;
    private int imgId;
    private String action;
    MenuBeanV2(String name,int imgId,String action){
        this.name = name;
        this.imgId = imgId;
        this.action = action;
    }

    public String getName() {
        return name;
    }

    /**
     * As in MenuBean, these setters alter the single shared constant for the whole process.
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
