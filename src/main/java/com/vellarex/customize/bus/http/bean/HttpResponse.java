package com.vellarex.customize.bus.http.bean;

/**
 * 协程请求的返回结构，与 ResultBean 同形 {code, message, data}。
 * Kotlin 侧既有 isSuccessful 属性写法也有 isSuccessful() 调用写法，所以用 Java 写。
 */
public class HttpResponse<T> {
    private final int code;
    private final String message;
    private final T data;

    public HttpResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccessful() {
        return code == 0;
    }
}
