/*
 * Carries a single int type, fixed at construction and read-only afterwards.
 */
package com.cytezo.qing.data.event;

/**
 * 缓存编辑事件，type 见 CacheActivity.Type（0-4）
 */
public class CacheEvent {

    private int type;

    public CacheEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
