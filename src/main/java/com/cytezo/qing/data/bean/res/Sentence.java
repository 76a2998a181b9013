package com.cytezo.qing.data.bean.res;

/**
 * One lyric line: original text, its translation and its start and end times in milliseconds.
 * Not stored and not final, so views can extend it.
 */
public class Sentence {

    private String id;
    private String origin;
    private String translate;
    private long time_start;
    private long time_end;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public long getTime_start() {
        return time_start;
    }

    public void setTime_start(long time_start) {
        this.time_start = time_start;
    }

    public long getTime_end() {
        return time_end;
    }

    public void setTime_end(long time_end) {
        this.time_end = time_end;
    }
}
