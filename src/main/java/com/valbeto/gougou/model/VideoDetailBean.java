/*
 * Read-only video details: ids, name, cover, full and free urls, and purchase data.
 */
package com.valbeto.gougou.model;

import java.math.BigDecimal;

public class VideoDetailBean {

    private int id;
    private String name;
    private int videoType;
    private int subjectId;
    private String coverUrl;
    private String url;
    private String freeUrl;
    /**
     * goodsId is boxed, so it can be null; check it before unboxing.
     */
    private Integer goodsId;
    /**
     * BigDecimal keeps the price exact, with no float rounding.
     */
    private BigDecimal price;
    /**
     * hasPermission is an int code, not a boolean. Both url and freeUrl are present, and which one
     * to play is left to the caller.
     */
    private int hasPermission;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getFreeUrl() {
        return freeUrl;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getHasPermission() {
        return hasPermission;
    }
}
