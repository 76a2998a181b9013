/*
 * Mutable holder for a word and a flag, set through setters; the word stays null and the flag
 * false until set.
 */
package com.cytezo.qing.data.event;

/**
 * 查词事件：单词，以及查词时是否自动暂停了播放
 */
public class DictEvent {

    private String word;

    private boolean autoPaused;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public boolean isAutoPaused() {
        return autoPaused;
    }

    public void setAutoPaused(boolean autoPaused) {
        this.autoPaused = autoPaused;
    }
}
