/*
 * Read-only detail record for one live session. It holds text fields for the description, urls,
 * start time and teacher, a goods id, a BigDecimal price, and int flags and counts.
 */
package com.valbeto.gougou.model;

import java.math.BigDecimal;

public class LiveDetaBean {

    private int liveId;
    private String name;
    private String describe;
    private String coverUrl;
    private String liveUrl;
    private String startTime;
    private String teacherName;
    private String teacherInfo;
    private String teacherAvatar;
    /**
     * goodsId is a String here, while GoodsBean keeps its id as an int, so matching the two needs
     * a conversion.
     */
    private String goodsId;
    /**
     * price is a BigDecimal for an exact amount and is null until set; GoodsBean keeps its price
     * as a String.
     */
    private BigDecimal price;
    /**
     * isFree and hasPermission are ints rather than booleans, and both are 0 until set.
     */
    private int isFree;
    private int hasPermission;
    private int joinStatus;
    private int liveStatus;
    /**
     * viewCount is a plain int, so a missing value reads as 0.
     */
    private int viewCount;

    public int getLiveId() {
        return liveId;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getIsFree() {
        return isFree;
    }

    public int getHasPermission() {
        return hasPermission;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getViewCount() {
        return viewCount;
    }
}
