/*
 * Holds a type and a code filled through two setters, defaulting to 0 and null until set.
 */
package com.cytezo.qing.data.event;

/**
 * 微信回调事件：类型与授权 code
 */
public class WechatEvent {

    private int type;

    private String code;

    public void setType(int type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
