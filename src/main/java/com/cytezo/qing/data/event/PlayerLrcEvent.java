/*
 * Bundles a snapshot of player state into one object: play and loop modes, the current audio, FM
 * and sentence with their lists, the study mode, the A/B section times, a skip request, video
 * display flags and playback speed. Every value is set and read through its own plain getter and
 * setter. No value is derived from another, and nothing checks that the values agree with each
 * other. A receiver therefore sees only what the sender chose to set.
 */
package com.cytezo.qing.data.event;

import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.res.Sentence;

import java.util.List;

/**
 * There is no constructor. Any value the sender does not set keeps its Java default: lists and
 * items null, the int modes and times 0, the flags false and the speed 0.0f.
 */
public class PlayerLrcEvent {

    /**
     * 播放模式
     */
    private int mode;

    /**
     * 播放循环模式
     */
    private int circleMode;

    /**
     * 当前在播放的 音频列表
     */
    private List<Article> articleList;

    /**
     * 当前在播放的 音频
     */
    private Article article;

    /**
     * 当前在播放的 FM 列表
     */
    private List<Fm> fmList;

    /**
     * 当前在播放的 FM
     */
    private Fm fm;

    /**
     * 当前在播放的 句子列表
     */
    private List<Sentence> sentenceList;

    /**
     * 当前在播放的 句子
     */
    private Sentence sentence;

    /**
     * 学习模式
     */
    private int studyMode;

    /**
     * 选段模式 A 段落
     */
    private long modeAbTimeA;

    /**
     * 选段模式 B 段落
     */
    private long modeAbTimeB;

    /**
     * 跳转播放时间
     */
    private long skipTime;

    /**
     * 是否是跳转播放
     */
    private boolean isSkipped;

    /**
     * 视频是否可用
     */
    private boolean isVideoEnable;

    /**
     * 视频是否展示
     */
    private boolean isShowVideo;

    /**
     * 是否全屏播放视频
     */
    private boolean isFull;

    /**
     * 变速信息
     */
    private float speed;

    public int getMode() {
        return mode;
    }

    /**
     * The mode is a bare int; no constants for it are defined in this class, so the allowed values
     * depend on the code that reads it.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getCircleMode() {
        return circleMode;
    }

    public void setCircleMode(int circleMode) {
        this.circleMode = circleMode;
    }

    public List<Article> getArticleList() {
        return articleList;
    }

    /**
     * Stores the list reference as given, not a copy, so later changes to the caller's list show
     * up in this event.
     */
    public void setArticleList(List<Article> articleList) {
        this.articleList = articleList;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public List<Fm> getFmList() {
        return fmList;
    }

    public void setFmList(List<Fm> fmList) {
        this.fmList = fmList;
    }

    public Fm getFm() {
        return fm;
    }

    public void setFm(Fm fm) {
        this.fm = fm;
    }

    public List<Sentence> getSentenceList() {
        return sentenceList;
    }

    public void setSentenceList(List<Sentence> sentenceList) {
        this.sentenceList = sentenceList;
    }

    public Sentence getSentence() {
        return sentence;
    }

    public void setSentence(Sentence sentence) {
        this.sentence = sentence;
    }

    public int getStudyMode() {
        return studyMode;
    }

    public void setStudyMode(int studyMode) {
        this.studyMode = studyMode;
    }

    public long getModeAbTimeA() {
        return modeAbTimeA;
    }

    /**
     * The A and B times are set separately; nothing makes A come before B or keeps either inside
     * the track length.
     */
    public void setModeAbTimeA(long modeAbTimeA) {
        this.modeAbTimeA = modeAbTimeA;
    }

    public long getModeAbTimeB() {
        return modeAbTimeB;
    }

    public void setModeAbTimeB(long modeAbTimeB) {
        this.modeAbTimeB = modeAbTimeB;
    }

    public long getSkipTime() {
        return skipTime;
    }

    /**
     * The skip time and the isSkipped flag are independent fields, so a reader should check the
     * flag rather than treat a zero skip time as no skip.
     */
    public void setSkipTime(long skipTime) {
        this.skipTime = skipTime;
    }

    public boolean isSkipped() {
        return isSkipped;
    }

    public void setSkipped(boolean skipped) {
        isSkipped = skipped;
    }

    public boolean isVideoEnable() {
        return isVideoEnable;
    }

    /**
     * The video-enabled, show-video and full-screen flags are set one by one; nothing keeps full
     * screen off when video is hidden or disabled.
     */
    public void setVideoEnable(boolean videoEnable) {
        isVideoEnable = videoEnable;
    }

    public boolean isShowVideo() {
        return isShowVideo;
    }

    public void setShowVideo(boolean showVideo) {
        isShowVideo = showVideo;
    }

    public boolean isFull() {
        return isFull;
    }

    public void setFull(boolean full) {
        isFull = full;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Because there is no constructor, the speed is 0.0f unless this setter is called; a receiver
     * that multiplies by it would get zero.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
