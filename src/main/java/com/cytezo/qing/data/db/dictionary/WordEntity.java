/*
 * Mutable holder for one dictionary entry whose five strings start as null and are filled through
 * setters; isEmpty lets callers treat an entry without trans as absent.
 */
package com.cytezo.qing.data.db.dictionary;

import android.text.TextUtils;

/**
 * 词典中的一个单词：英音、美音音标，释义与补充说明
 */
public class WordEntity {

    private String word;
    private String prun_uk;
    private String prun_us;
    private String trans;
    private String additional;

    /**
     * 没有释义的条目视为空
     */
    public boolean isEmpty() {
        // TextUtils.isEmpty is true for null and for "", but a string of spaces counts as present;
        // word and the pronunciation fields are not looked at.
        return TextUtils.isEmpty(trans);
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPrun_uk() {
        return prun_uk;
    }

    public void setPrun_uk(String prun_uk) {
        this.prun_uk = prun_uk;
    }

    public String getPrun_us() {
        return prun_us;
    }

    public void setPrun_us(String prun_us) {
        this.prun_us = prun_us;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }
}
