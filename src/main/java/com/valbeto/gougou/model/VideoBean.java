/*
 * Immutable video reference made of an id, a type and a flag, set once in the constructor. It is
 * Serializable, so it can be put in an Intent extra or a Bundle.
 */
package com.valbeto.gougou.model;

import java.io.Serializable;

public class VideoBean implements Serializable {

    private int videoId;
    private int videoType;
    private int flag;

    public VideoBean(int videoId, int videoType, int flag) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.flag = flag;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getFlag() {
        return flag;
    }
}
