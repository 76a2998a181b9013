/*
 * Carries a player view together with a flag for whether the subtitle list is being touched and
 * scrolled, both fixed by the constructor and changeable through setters.
 */
package com.cytezo.qing.data.event;

import com.cytezo.qing.player.video.media.IjkPlayerView;

public class ArticleEvent {

    /**
     * 播放器控制类
     */
    private IjkPlayerView playerView;

    /**
     * 字幕是否在触摸滑动
     */
    private boolean isLrcTouching;

    /**
     * Both values are stored as given; the player view may be null, since nothing here checks it.
     */
    public ArticleEvent(IjkPlayerView playerView, boolean isLrcTouching) {
        this.playerView = playerView;
        this.isLrcTouching = isLrcTouching;
    }

    public IjkPlayerView getPlayerView() {
        return playerView;
    }

    public void setPlayerView(IjkPlayerView playerView) {
        this.playerView = playerView;
    }

    public boolean isLrcTouching() {
        return isLrcTouching;
    }

    public void setLrcTouching(boolean lrcTouching) {
        isLrcTouching = lrcTouching;
    }
}
