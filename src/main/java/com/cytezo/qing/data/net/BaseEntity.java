/*
 * Read-only wrapper holding a status code, a message and a typed payload T; toString prints all
 * three, the payload through its own toString.
 */
package com.cytezo.qing.data.net;

/**
 * 接口返回的统一结构：code 100 成功（data），200 请求错误（msg），300/301 登录相关
 */
public class BaseEntity<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseEntity{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
