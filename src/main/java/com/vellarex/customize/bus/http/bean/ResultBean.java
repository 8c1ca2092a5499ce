/*
 * Generic envelope for an API reply, carrying the status code, message and typed payload through
 * getters and setters.
 */
package com.vellarex.customize.bus.http.bean;

/**
 * 接口返回的统一结构 {code, message, data}，code 为 0 表示成功。presenter 回调使用。
 */
public class ResultBean<T> {
    private int code;
    private String message;
    private T data;

    /**
     * Leaves code at 0 and message and data null, so an instance that is never filled in reads as
     * success.
     */
    public ResultBean() {
    }

    public ResultBean(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
