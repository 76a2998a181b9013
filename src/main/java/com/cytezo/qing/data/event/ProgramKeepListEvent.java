/*
 * Immutable carrier of one program id, fixed in the constructor with no setter.
 */
package com.cytezo.qing.data.event;

/**
 * 专辑的续播列表变化事件
 */
public class ProgramKeepListEvent {

    private String programId;

    public ProgramKeepListEvent(String programId) {
        this.programId = programId;
    }

    public String getProgramId() {
        return programId;
    }
}
