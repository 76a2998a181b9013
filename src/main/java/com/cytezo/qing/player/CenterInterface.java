/*
 * Declares the playback control surface used by the player: starting a session from a list of FM
 * items or articles, reacting to clock and download events, and driving play, pause, seeking,
 * sentence and file navigation, A-B repeat, speed and a desktop display.
 */
package com.cytezo.qing.player;

import android.content.Context;

import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.res.Sentence;
import com.cytezo.qing.data.event.ClockEvent;
import com.cytezo.qing.data.event.DownloadEvent;

import java.util.List;

public interface CenterInterface {

    /**
     * Both init overloads take the full list, the item to start from within it and an autoOpen
     * flag; they differ only in element type.
     */
    void init(Context context, List<Fm> fmList, Fm fm, boolean autoOpen);

    void init(Context context, List<Article> articleList, Article article, boolean autoOpen);

    void initCommand(int command);

    void onClock(ClockEvent event);

    void onDownload(DownloadEvent event);

    void download(Article article);

    void destroy();

    void onError(int error);

    void updateNotification();

    void updateCollect();

    void clearABMode();

    void setSpeed(float speed);

    void setNextClockMode();

    void loadKeepPlayList();

    void loadMediaInfo();

    void loadPlay();

    void loadPause();

    void loadPlayPause();

    void loadLastSentence();

    void loadNextSentence();

    void loadLastFile();

    void loadNextFile();

    void loadCircleMode();

    /**
     * start and end bound the repeat span, and clearABMode ends it.
     */
    void loadABMode(long start, long end);

    void loadSkip();

    void loadLrcInfo();

    void loadFullScreen();

    void loadPractiseMode();

    void loadSingleMode();

    void loadComplete();

    void loadVideo();

    void seek(long timestamp);

    /**
     * Seeking accepts either a timestamp in milliseconds or a sentence.
     */
    void seek(Sentence sentence);

    void onTimeCheck(long timestamp);

    void openDesktop();

    void lockDesktop();

    void closeDesktop();

    void setDesktopSilenceRun(boolean run);

    void unlockDesktop();

}
