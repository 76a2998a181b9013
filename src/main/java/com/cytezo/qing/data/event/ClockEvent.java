/*
 * Mutable holder for a mode and a display string, filled through setters; they stay 0 and null
 * until set.
 */
package com.cytezo.qing.data.event;

/**
 * 定时关闭事件：模式与剩余时间文字
 */
public class ClockEvent {

    private int mode;

    private String clockStr;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getClockStr() {
        return clockStr;
    }

    public void setClockStr(String clockStr) {
        this.clockStr = clockStr;
    }
}
