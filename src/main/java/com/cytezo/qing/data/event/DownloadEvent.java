/*
 * Reports the state of a download or cache deletion for a program or article. It can also carry a
 * float progress value and a subtitle flag. Only the state is required up front; the other values
 * are filled in through setters.
 */
package com.cytezo.qing.data.event;

public class DownloadEvent {

    /**
     * The five states run from 0x01 to 0x05; the state field is a plain int, so no other value is
     * rejected.
     */
    public static final int STATE_START = 0x01; //开始下载
    public static final int STATE_LOADING = 0x02; //正在下载
    public static final int STATE_SUCCESS = 0x03; //下载成功
    public static final int STATE_ERROR = 0x04; //下载失败
    public static final int STATE_DELETE = 0x05; //删除缓存

    private int state;

    private String programId;

    private String articleId;

    private float progress;

    private boolean isLrc;

    /**
     * Only the state is set here, so the ids stay null, progress stays 0.0f and isLrc stays false
     * until their setters are called.
     */
    public DownloadEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public boolean isLrc() {
        return isLrc;
    }

    public void setLrc(boolean lrc) {
        isLrc = lrc;
    }
}
