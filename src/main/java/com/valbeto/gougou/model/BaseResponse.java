/*
 * Generic envelope that pairs an int status code and a message with a payload of type T.
 */
package com.valbeto.gougou.model;

public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    /**
     * code and data can be overwritten after creation; msg has no setter.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
