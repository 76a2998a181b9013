/*
 * Carries one progress report from an IjkMediaPlayer: the player itself, position and duration as
 * longs, int progress and buffer values, a playing flag and an int state. All values are filled in
 * through setters by the sender.
 */
package com.cytezo.qing.data.event;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerMediaEvent {

    /**
     * 播放指针
     */
    private IjkMediaPlayer player;

    /**
     * 当前播放的进度
     */
    private long curPos;

    /**
     * 总的时间
     */
    private long duration;

    /**
     * 当前进度
     */
    private int progress;

    /**
     * 当前缓冲进度
     */
    private int buffer;

    /**
     * 播放状态
     */
    private boolean isPlaying;

    /**
     * 播放状态
     */
    private int state;

    public IjkMediaPlayer getPlayer() {
        return player;
    }

    /**
     * Holds a live reference to the player, so a receiver can act on the same instance, not a
     * snapshot of it.
     */
    public void setPlayer(IjkMediaPlayer player) {
        this.player = player;
    }

    public long getCurPos() {
        return curPos;
    }

    public void setCurPos(long curPos) {
        this.curPos = curPos;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Progress and buffer are plain ints set on their own; neither is worked out here from curPos
     * and duration.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getBuffer() {
        return buffer;
    }

    public void setBuffer(int buffer) {
        this.buffer = buffer;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * The playing flag and the int state are separate fields, and nothing keeps them consistent
     * with each other.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
