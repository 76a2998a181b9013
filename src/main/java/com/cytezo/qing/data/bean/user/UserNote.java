/*
 * Stores one word with two pronunciation strings, pr_uk and pr_us, a translation and a creation
 * time, under a nullable Long id. The six-argument constructor sets every field. The no-argument
 * constructor leaves the id and the strings null and time_create at 0, to be filled through the
 * setters. The class has no Parcel form.
 */
package com.cytezo.qing.data.bean.user;

public class UserNote {

    private Long id;
    private String word;
    private String pr_uk;
    private String pr_us;
    private String translate;
    private long time_create;

    public UserNote(Long id, String word, String pr_uk, String pr_us, String translate, long time_create) {
        this.id = id;
        this.word = word;
        this.pr_uk = pr_uk;
        this.pr_us = pr_us;
        this.translate = translate;
        this.time_create = time_create;
    }

    public UserNote() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPr_uk() {
        return pr_uk;
    }

    public void setPr_uk(String pr_uk) {
        this.pr_uk = pr_uk;
    }

    public String getPr_us() {
        return pr_us;
    }

    public void setPr_us(String pr_us) {
        this.pr_us = pr_us;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public long getTime_create() {
        return time_create;
    }

    public void setTime_create(long time_create) {
        this.time_create = time_create;
    }
}
