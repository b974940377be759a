package com.valbeto.gougou.utils.webview;

/**
 * 写javascript的逻辑
 *
 */

public class Js {
    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(String type, String data) {
    }

    /**
     * 设置题目id
     *
     * @param id
     */
    public void setIndex(String id) {

    }

    /**
     * 收藏题目
     *
     * @param id
     * @param type
     */
    public void collectTopic(String id, String type) {

    }

    /**
     * 掌握题目
     *
     * @param id
     * @param type
     */
    public void graspTopic(String id, String type) {

    }

    /**
     * 错题本管理
     * @param id
     * @param isAdd
     */
    public void addErrorBook(String id, boolean isAdd) {

    }

    /**
     * 錯題的我的答案
     *
     * @param subIndex
     */
    public void myAnswer(String subIndex) {

    }

    /**
     * 打印测试
     *
     * @param indexStr
     */
    public void printIndexStr(String indexStr) {

    }

    /**
     * 删除题目
     *
     * @param id
     * @param type
     */
    public void deleteTopic(String id, String type) {

    }

    /**
     * 播放视频
     * @param url
     * @param name
     */
    public void playerVideo(String url, String name) {

    }

    /**
     * 给错题页面添加标签数据
     * @param tagJson
     */
    public void addErrorTag(String tagJson) {

    }

}
