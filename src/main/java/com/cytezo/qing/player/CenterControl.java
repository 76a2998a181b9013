/*
 * Keeps one shared play state for the app and drives a foreground CoreService by sending it
 * command Intents: an article list with parsed subtitle sentences, or an FM list. Callers start
 * content through the two init overloads, step through it with the previous/next file and sentence
 * methods, and switch study modes. Position reports come back through onTimeCheck, which finds the
 * current sentence and applies single, AB and practise looping. Nearly every change ends in
 * loadLrcInfo, which posts a full PlayerLrcEvent snapshot on EventBus and hands it to
 * DesktopControl. Switching content saves the play list, the history entry and the resume time of
 * the article being left.
 */
package com.cytezo.qing.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.KeepPlayListBean;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.bean.res.Sentence;
import com.cytezo.qing.data.event.ClockEvent;
import com.cytezo.qing.data.event.DownloadEvent;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.data.event.PlayerLrcUpdateEvent;
import com.cytezo.qing.data.event.PractiseSentenceEndEvent;
import com.cytezo.qing.data.event.SettingEvent;
import com.cytezo.qing.data.preference.GeneralPreference;
import com.cytezo.qing.dialog.CommonSelectDialog;
import com.cytezo.qing.mvp.article.ArticleModel;
import com.cytezo.qing.mvp.keep.KeepModel;
import com.cytezo.qing.mvp.user.cache.CacheModel;
import com.cytezo.qing.mvp.user.collect.file.CollectFileModel;
import com.cytezo.qing.mvp.user.collect.fm.CollectFmModel;
import com.cytezo.qing.mvp.user.history.HistoryModel;
import com.cytezo.qing.player.clock.ClockControl;
import com.cytezo.qing.player.core.CoreService;
import com.cytezo.qing.player.desktop.DesktopControl;
import com.cytezo.qing.player.notify.NotifyBean;
import com.cytezo.qing.player.notify.NotifyControl;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.ui.article.article.ArticleActivity;
import com.cytezo.qing.ui.fm.FmActivity;
import com.cytezo.qing.util.FileUtil;
import com.cytezo.qing.util.NetUtil;
import com.cytezo.qing.util.TimeUtil;
import com.cytezo.qing.util.encrypt.EncryptUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import org.greenrobot.eventbus.EventBus;

/**
 * 统一控制时间和事务的类
 */

public class CenterControl implements CenterInterface {
    /**
     * Which content list is loaded. MODE_IDLE lasts until an article or FM list is set, and the
     * info, notification and desktop methods return early while it holds.
     */
    public static final int MODE_IDLE = 0;
    public static final int MODE_ARTICLE = 1;
    public static final int MODE_FM = 2;

    /**
     * Acted on in onTimeCheck: single replays the current sentence, AB loops between startAbTime
     * and endAbTime, and practise pauses at a sentence end and posts PractiseSentenceEndEvent.
     */
    public static final int STUDY_MODE_NORMAL = 0;
    public static final int STUDY_MODE_SINGLE = 1;
    public static final int STUDY_MODE_AB = 2;
    public static final int STUDY_MODE_PRACTISE = 3;

    private int mode = MODE_IDLE;
    private int studyMode = STUDY_MODE_NORMAL;

    /**
     * articleList keeps the caller's order. articleListRandom holds the same items, shuffled once
     * in addArticleInfo, and is walked by previous/next in random circle mode.
     */
    private List<Article> articleList = new ArrayList<>();
    private List<Article> articleListRandom = new ArrayList<>();
    private Article mArticle;
    /**
     * Rebuilt by initLrc for mArticle. mSentence is the sentence currently tracked and is null
     * until onTimeCheck or a sentence step picks one.
     */
    private List<Sentence> mSentenceList = new ArrayList<>();
    private Sentence mSentence;

    private List<Fm> fmList = new ArrayList<>();
    private Fm mFm;

    private ArticleModel articleModel = new ArticleModel();
    private HistoryModel historyModel = new HistoryModel();
    private CollectFileModel collectFileModel = new CollectFileModel();
    private CollectFmModel collectFmModel = new CollectFmModel();
    private CacheModel cacheModel = new CacheModel();
    private KeepModel keepModel = new KeepModel();

    /**
     * Compared with the timestamps given to onTimeCheck and seekTo; clearABMode sets both to zero.
     */
    private long startAbTime, endAbTime;
    /**
     * Taken from the article's keep time and set to zero for FM. It is published in every event
     * together with isSkipped; loadSkip only sets the flag and does no seek.
     */
    private long skipTimestamp;
    /**
     * Last position given to onTimeCheck. saveKeepTime stores it against the article that is about
     * to be replaced.
     */
    private long currTimestamp;

    private float speed = 1.0f;

    private boolean isSkipped = false;
    /**
     * isVideoEnable follows the article's media type, while isVideo is the user's toggle; the
     * event shows video only when both are true.
     */
    private boolean isVideoEnable = true;
    private boolean isVideo = true;
    private boolean isFullScreen = false;

    /**
     * Copied from the latest ClockEvent into the notification description.
     */
    private int clockMode;
    private String clockStr;

    /**
     * Set by initPlayer. destroy and loadKeepPlayList clear it, so the next non-info command or
     * checkReset rebuilds the player from the state still held here.
     */
    private boolean isPlayerInit = false;

    private static CenterControl mControl;

    /**
     * Created on first need and reused for each later prompt.
     */
    private CommonSelectDialog mOnlyWifiPlayDialog;
    private CommonSelectDialog mOnlyWifiDownloadDialog;

    private CenterControl() {
    }

    /**
     * Has to run before mArticle is replaced, because it pairs the outgoing article with the last
     * reported position. In FM mode it does nothing.
     */
    private void saveKeepTime() {
        if (mArticle != null && mode == MODE_ARTICLE) {
            articleModel.saveKeepTime(mArticle, currTimestamp);
        }
    }

    /**
     * Blocks only when only-Wi-Fi playback is on, Wi-Fi is inactive and the media file is not
     * cached; a cached file plays on any network. "Continue" clears the preference but does not
     * retry, so the caller's init has already returned and must be called again.
     */
    private boolean checkPlaySetting(Article article) {
        File file = FileUtil.getFile(article.getProgram_id(), article.getId(), article.getMedia_url());

        if (GeneralPreference.getOnlyWifiPlay() && !NetUtil.isWifiActive(App.getInstance()) && !file.exists()) {
            if (mOnlyWifiPlayDialog == null) {
                mOnlyWifiPlayDialog = new CommonSelectDialog();
                mOnlyWifiPlayDialog
                        .setTitle("当前仅wifi环境播放，继续操作将产生流量，是否继续？")
                        .setLeftText("取消")
                        .setRightText("继续")
                        .setLeftClickListener(DialogFragment::dismissAllowingStateLoss)
                        .setRightClickListener(dialog -> {
                            GeneralPreference.setOnlyWifiPlay(false);
                            App.getInstance().showToast("限制已解除");
                            dialog.dismissAllowingStateLoss();
                        });
            }
            mOnlyWifiPlayDialog.show("CommonSelectDialog");
            return false;
        }

        return true;
    }

    /**
     * Same prompt for downloads, but with no cached-file check, since nothing is on disk yet.
     */
    private boolean checkDownloadSetting() {
        if (GeneralPreference.getOnlyWifiDownload() && !NetUtil.isWifiActive(App.getInstance())) {
            if (mOnlyWifiDownloadDialog == null) {
                mOnlyWifiDownloadDialog = new CommonSelectDialog();
                mOnlyWifiDownloadDialog
                        .setTitle("当前仅wifi环境下载，继续操作将产生流量，是否继续？")
                        .setLeftText("取消")
                        .setRightText("继续")
                        .setLeftClickListener(DialogFragment::dismissAllowingStateLoss)
                        .setRightClickListener(dialog -> {
                            GeneralPreference.setOnlyWifiDownload(false);
                            App.getInstance().showToast("限制已解除");
                            dialog.dismissAllowingStateLoss();
                        });
            }
            mOnlyWifiDownloadDialog.show("CommonSelectDialog");
            return false;
        }

        return true;
    }

    /**
     * State is rebuilt only when no article list is loaded or a different article id is picked.
     * articleList is empty in FM mode, so coming from FM always rebuilds. Picking the current
     * article again keeps the old list even if a new one is passed, and only opens the page and
     * republishes.
     */
    @Override
    public void init(Context context, List<Article> list, Article item, boolean autoOpen) {
        if (articleList.isEmpty() || !item.getId().equals(mArticle.getId())) {
            // Both Wi-Fi checks run before any state changes, so a refusal leaves the previous
            // content playing untouched.
            if (!checkPlaySetting(item)) {
                return;
            }

            // Auto-download starts only for an uncached file. It uses the same false-flag call
            // that download() makes after its subtitle request.
            if (GeneralPreference.isPlayerAutoDownloadOpen() && !FileUtil.getFile(item.getProgram_id(), item.getId(), item.getMedia_url()).exists()) {
                if (!checkDownloadSetting()) {
                    return;
                }

                cacheModel.download(item, false);
            }

            // Runs before addArticleInfo, which overwrites mArticle.
            saveKeepTime();

            addArticleInfo(list, item);
            initLrcAndPlayer();
        }

        // 跳转打开播放页面
        if (autoOpen) {
            // Restores a player that was destroyed while its content was still loaded, before the
            // page opens.
            checkReset();
            ArticleActivity.start(context);
        }

        loadLrcInfo();
    }

    /**
     * The shuffle happens once per list, so random previous/next walk a fixed order and wrap at
     * both ends. isSkipped is reset so the new article's keep time is reported as not yet skipped.
     */
    private void addArticleInfo(List<Article> list, Article item) {
        mode = MODE_ARTICLE;

        fmList.clear();
        articleList.clear();
        articleList.addAll(list);
        articleListRandom.clear();
        articleListRandom.addAll(list);
        Collections.shuffle(articleListRandom);
        mArticle = item;
        mSentenceList.clear();
        mSentence = null;
        isSkipped = false;
        skipTimestamp = mArticle.getKeep_time();

        updateCollect();
    }



    @Override
    public void init(Context context, List<Fm> list, Fm item, boolean autoOpen) {
        // addArticleInfo clears fmList, so an empty fmList here means FM is starting fresh or
        // after articles; mFm is read only when the list is non-empty.
        if (fmList.isEmpty() || !mFm.getId().equals(item.getId())) {
            // The article playing until now keeps its place, as when another article starts.
            saveKeepTime();
            addFmInfo(list, item);
            initLrcAndPlayer();
        }

        // 跳转打开播放页面
        if (autoOpen) {
            checkReset();
            FmActivity.start(context);
        }

        loadLrcInfo();
    }

    /**
     * FM has no resume position, so it is marked already skipped with a zero skip time.
     */
    private void addFmInfo(List<Fm> list, Fm item) {
        mode = MODE_FM;
        isSkipped = true;
        skipTimestamp = 0;

        articleList.clear();
        fmList.clear();
        fmList.addAll(list);
        mSentence = null;

        mFm = item;

        updateCollect();
    }

    /**
     * initLrc runs first so the sentence list and isVideoEnable are ready before the player is
     * initialised and state is published.
     */
    private void initLrcAndPlayer() {
        initLrc();
        initPlayer();
    }

    /**
     * In MODE_IDLE the flag is still set but no command is sent.
     */
    private void initPlayer() {
        isPlayerInit = true;

        switch (mode) {
            case MODE_IDLE:
                break;

            case MODE_ARTICLE:
                // The play list and history entry are saved before the URI is chosen, so they are
                // recorded even when no URI is found.
                keepModel.savePlayList(articleList, mArticle);
                // 更新历史记录
                historyModel.save(HistoryModel.HISTORY_TYPE_ARTICLE, mArticle.getId());

                // 本地优先
                Uri uri;
                File file = FileUtil.getFile(mArticle.getProgram_id(), mArticle.getId(), mArticle.getMedia_url());
                // A cached file wins over the remote URL. With neither, a null URI is sent in the
                // init command.
                if (file.exists()) {
                    uri = Uri.fromFile(file);
                } else if (!TextUtils.isEmpty(mArticle.getMedia_url())){
                    uri = Uri.parse(mArticle.getMedia_url());
                } else {
                    uri = null;
                }

                // 初始化
                initPlayerCommand(uri);
                break;

            case MODE_FM:
                keepModel.savePlayList(fmList, mFm);

                // 更新历史记录
                historyModel.save(HistoryModel.HISTORY_TYPE_FM, mFm.getId());
                initPlayerCommand(Uri.parse(mFm.getUrl()));
                break;
        }

        loadLrcInfo();
    }

    private void initLrc() {
        // FM has no subtitles, so the FM fields are left as they are.
        if (mode != MODE_ARTICLE) {
            return;
        }

        switch(mArticle.getMedia_type()) {
            case Article.MEDIA_TYPE_AUDIO:
                isVideoEnable = false;
                break;

            case Article.MEDIA_TYPE_VIDEO:
                isVideoEnable = true;
                break;
        }

        mSentence = null;
        mSentenceList.clear();

        File file = FileUtil.getFile(mArticle.getProgram_id(), mArticle.getId(), mArticle.getLrc_url());
        if (file.exists()) {
            // Expected layout: blocks separated by a blank CRLF line, and inside each block lines
            // starting "id #", "origin #", "trans #" and "time # A --> B". The time line sets
            // start and end only when splitting on "-->" gives exactly two parts; otherwise both
            // keep their defaults.
            String lrcContent = EncryptUtil.loadEncryptFile(file);
            // An empty or unreadable file gives one id-less placeholder sentence instead of an
            // empty list.
            if (TextUtils.isEmpty(lrcContent)) {
                Sentence sentence = new Sentence();
                sentence.setOrigin("");
                sentence.setTranslate("暂无文本");
                mSentenceList.add(sentence);
            } else {
                // Only CRLF breaks are split on. A file with bare LF breaks forms one block with
                // one line, so at most one field can be read from it.
                String[] blocks = lrcContent.split("\\r\\n\\r\\n");
                for (String block : blocks) {
                    String[] lines = block.split("\\r\\n");
                    Sentence sentence = new Sentence();
                    for (String line : lines) {
                        if (line.startsWith("id #")) {
                            sentence.setId(line.replace("id #", "").trim());
                        } else if (line.startsWith("origin #")) {
                            sentence.setOrigin(line.replace("origin #", "").trim());
                        } else if (line.startsWith("trans #")) {
                            sentence.setTranslate(line.replace("trans #", "").trim());
                        } else if (line.startsWith("time #")) {
                            String[] times = line.replace("time #", "").trim().split("-->");
                            if (times.length == 2) {
                                String timeStart = times[0].trim();
                                String timeEnd = times[1].trim();
                                sentence.setTime_start(TimeUtil.formatLrc(timeStart));
                                sentence.setTime_end(TimeUtil.formatLrc(timeEnd));
                            }
                        }
                    }

                    // Blocks without an id line are dropped, which also discards the trailing
                    // empty block after a final blank line.
                    if (!TextUtils.isEmpty(sentence.getId())) {
                        mSentenceList.add(sentence);
                    }
                }

                // A lone sentence with empty origin keeps its place but loses its id, like the
                // placeholder built for an empty file.
                if (mSentenceList.size() == 1 && TextUtils.isEmpty(mSentenceList.get(0).getOrigin())) {
                    mSentenceList.get(0).setId(null);
                }
            }
        } else {
            // With a subtitle URL but no file, a download is started and the list stays empty;
            // onDownload calls initLrc again when the subtitle download succeeds.
            if (TextUtils.isEmpty(mArticle.getLrc_url())) {
                Sentence sentence = new Sentence();
                sentence.setOrigin("");
                sentence.setTranslate("暂无文本");
                mSentenceList.add(sentence);
            } else {
                cacheModel.download(mArticle, true);
            }
        }

        loadLrcInfo();
    }

    /**
     * mode and the lists are kept, so checkReset or the next command can restart the player on the
     * same content. clearABMode also returns single and practise to normal.
     */
    @Override
    public void destroy() {
        clearABMode();
        mSentence = null;

        isPlayerInit = false;
    }

    @Override
    public void loadPlayPause() {
        initCommand(CoreService.COMMAND_PLAY_PAUSE);
    }

    @Override
    public void loadPlay() {
        initCommand(CoreService.COMMAND_PLAY);
    }

    @Override
    public void loadPause() {
        initCommand(CoreService.COMMAND_PAUSE);
    }

    @Override
    public void loadLastFile() {
        int index = 0;
        int newIndex;

        switch (mode) {
            case MODE_ARTICLE:
                switch (PlayerConstant.getCircleMode()) {
                    case PlayerConstant.CIRCLE_MODE_PLAY_LIST_SORT:
                    case PlayerConstant.CIRCLE_MODE_PLAY_LIST_SINGLE:
                        for (int i = 0; i < articleList.size(); i++) {
                            if (articleList.get(i).getId().equals(mArticle.getId())) {
                                index = i;
                                break;
                            }
                        }
                        newIndex = index == 0 ? articleList.size() - 1 : index - 1;
                        mArticle = articleList.get(newIndex);
                        initLrcAndPlayer();
                        break;

                    case PlayerConstant.CIRCLE_MODE_PLAY_LIST_RANDOM:
                        for (int i = 0; i < articleListRandom.size(); i++) {
                            if (articleListRandom.get(i).getId().equals(mArticle.getId())) {
                                index = i;
                                break;
                            }
                        }
                        newIndex = index == 0 ? articleListRandom.size() - 1 : index - 1;
                        mArticle = articleListRandom.get(newIndex);
                        initLrcAndPlayer();
                        break;
                }
                break;

            case MODE_FM:
                for (int i = 0; i < fmList.size(); i++) {
                    if (fmList.get(i).getId().equals(mFm.getId())) {
                        index = i;
                        break;
                    }
                }
                newIndex = index == 0 ? fmList.size() - 1 : index - 1;
                mFm = fmList.get(newIndex);
                initLrcAndPlayer();
                break;

            case MODE_IDLE:
                break;
        }
    }

    @Override
    public void loadNextFile() {
        int index = 0;
        int newIndex;

        switch (mode) {
            case MODE_ARTICLE:
                switch (PlayerConstant.getCircleMode()) {
                    case PlayerConstant.CIRCLE_MODE_PLAY_LIST_SORT:
                    case PlayerConstant.CIRCLE_MODE_PLAY_LIST_SINGLE:
                        for (int i = 0; i < articleList.size(); i++) {
                            if (articleList.get(i).getId().equals(mArticle.getId())) {
                                index = i;
                                break;
                            }
                        }
                        newIndex = index == articleList.size() - 1 ? 0 : index + 1;
                        mArticle = articleList.get(newIndex);
                        initLrcAndPlayer();
                        break;

                    case PlayerConstant.CIRCLE_MODE_PLAY_LIST_RANDOM:
                        for (int i = 0; i < articleListRandom.size(); i++) {
                            if (articleListRandom.get(i).getId().equals(mArticle.getId())) {
                                index = i;
                                break;
                            }
                        }
                        newIndex = index == articleListRandom.size() - 1 ? 0 : index + 1;
                        mArticle = articleListRandom.get(newIndex);
                        initLrcAndPlayer();
                        break;
                }
                break;

            case MODE_FM:
                for (int i = 0; i < fmList.size(); i++) {
                    if (fmList.get(i).getId().equals(mFm.getId())) {
                        index = i;
                        break;
                    }
                }
                newIndex = index == fmList.size() - 1 ? 0 : index + 1;
                mFm = fmList.get(newIndex);
                initLrcAndPlayer();
                break;

            case MODE_IDLE:
                break;
        }
    }

    /**
     * With no current sentence the first is taken, so stepping back from none stays at index 0 and
     * changes nothing. Ids are compared with TextUtils.equals, so null ids match the first null-id
     * entry.
     */
    @Override
    public void loadLastSentence() {
        if (mSentence == null && !mSentenceList.isEmpty()) {
            mSentence = mSentenceList.get(0);
        }

        if (mSentence != null) {
            int index = -1;

            for (int i = 0; i < mSentenceList.size(); i++) {
                if (TextUtils.equals(mSentence.getId(), mSentenceList.get(i).getId())) {
                    index = i;
                    break;
                }
            }

            // Example: current at index 2 moves to 1 and seeks to its start. In AB mode the seek
            // is dropped if that start is outside the range, but mSentence still changes.
            if (index > 0 & -1 != index) {
                mSentence = mSentenceList.get(index - 1);
                seekTo(mSentence.getTime_start());
                loadLrcInfo();
            }
        }
    }

    /**
     * Without a current sentence the first is taken and then stepped past. With three sentences
     * and none current, the result is index 1; at index 2 nothing happens.
     */
    @Override
    public void loadNextSentence() {
        if (mSentence == null && !mSentenceList.isEmpty()) {
            mSentence = mSentenceList.get(0);
        }
        if (mSentence == null) return;

        int index = -1;

        for (int i = 0; i < mSentenceList.size(); i++) {
            if (TextUtils.equals(mSentence.getId(), mSentenceList.get(i).getId())) {
                index = i;
                break;
            }
        }

        if (-1 != index & index < mSentenceList.size() - 1) {
            mSentence = mSentenceList.get(index + 1);
            seekTo(mSentence.getTime_start());
            loadLrcInfo();
        }
    }

    @Override
    public void seek(long newTimeStamp) {
        // Clearing the sentence makes the next onTimeCheck rescan the list from the new position,
        // since a jump backwards would not trigger one on its own.
        mSentence = null;
        seekTo(newTimeStamp);
    }

    @Override
    public void seek(Sentence sentence) {
        // The sentence is set before the seek, so onTimeCheck keeps tracking it until the position
        // passes its end.
        mSentence = sentence;
        seekTo(mSentence.getTime_start());
        loadLrcInfo();
    }

    /**
     * In AB mode a target outside the inclusive range is ignored. With start 1000 and end 5000,
     * 5000 is sent and 6000 is dropped.
     */
    private void seekTo(long newTimeStamp) {
        switch (studyMode) {
            case STUDY_MODE_NORMAL:
            case STUDY_MODE_SINGLE:
            case STUDY_MODE_PRACTISE:
                initSeekCommand(newTimeStamp);
                break;
            case STUDY_MODE_AB:
                if (newTimeStamp >= startAbTime && endAbTime >= newTimeStamp) {
                    initSeekCommand(newTimeStamp);
                }
                break;
        }
    }

    @Override
    public void setSpeed(float speed) {
        // The new speed is stored and published before the command, so the UI shows it even before
        // the service applies it.
        this.speed = speed;

        loadLrcInfo();

        // 初始化
        initSpeedCommand(speed);
    }

    /**
     * Sort and random move to the next file, and single rebuilds the same article. FM restarts its
     * stream only while online, and an unknown circle mode leaves playback stopped.
     */
    @Override
    public void loadComplete() {
        mSentence = null;

        switch (mode) {
            case MODE_ARTICLE:
                switch (PlayerConstant.getCircleMode()) {
                    case PlayerConstant.CIRCLE_MODE_PLAY_LIST_SORT:
                    case PlayerConstant.CIRCLE_MODE_PLAY_LIST_RANDOM:
                        loadNextFile();
                        break;
                    case PlayerConstant.CIRCLE_MODE_PLAY_LIST_SINGLE:
                        initLrcAndPlayer();
                        break;
                }
                break;

            case MODE_FM:
                if (NetUtil.isOnline(App.getInstance())) {
                    initLrcAndPlayer();
                }
                break;

            case MODE_IDLE:
                break;
        }

        loadLrcInfo();
    }

    /**
     * Toggles only between normal and single. In AB or practise the mode is left as is and state
     * is only republished.
     */
    @Override
    public void loadSingleMode() {
        switch (studyMode) {
            case STUDY_MODE_NORMAL:
                studyMode = STUDY_MODE_SINGLE;
                break;
            case STUDY_MODE_SINGLE:
                studyMode = STUDY_MODE_NORMAL;
                break;
        }

        loadLrcInfo();
    }

    /**
     * The bounds are stored as given, with no ordering check; seekTo and onTimeCheck use them
     * directly.
     */
    @Override
    public void loadABMode(long start, long end) {
        studyMode = STUDY_MODE_AB;
        startAbTime = start;
        endAbTime = end;

        loadLrcInfo();
    }

    @Override
    public void clearABMode() {
        studyMode = STUDY_MODE_NORMAL;
        startAbTime = 0;
        endAbTime = 0;

        loadLrcInfo();
    }

    @Override
    public void loadPractiseMode() {
        // studyMode is set before seekTo, so entering practise from AB mode is not held to the old
        // AB range. Without a current sentence the first one is used; with none loaded yet the
        // position stays.
        if (studyMode != STUDY_MODE_PRACTISE) {
            studyMode = STUDY_MODE_PRACTISE;

            if (mSentence == null && !mSentenceList.isEmpty()) {
                mSentence = mSentenceList.get(0);
            }
            if (mSentence != null) seekTo(mSentence.getTime_start());
            loadPause();
        } else {
            studyMode = STUDY_MODE_NORMAL;
        }

        loadMediaInfo();
        loadLrcInfo();
    }

    /**
     * The position is stored for saveKeepTime before the FM early return. Each study-mode branch
     * that acts returns, skipping the sentence lookup for that tick.
     */
    @Override
    public void onTimeCheck(long timestamp) {
        currTimestamp = timestamp;

        if (mode == MODE_FM) {
            return;
        }

        switch(studyMode) {
            case STUDY_MODE_NORMAL:
                break;

            case STUDY_MODE_SINGLE:
                if (mSentence != null && timestamp > mSentence.getTime_end()) {
                    seekTo(mSentence.getTime_start());
                    return;
                }
                break;

            case STUDY_MODE_AB:
                if (timestamp > endAbTime) {
                    mSentence = null;
                    seekTo(startAbTime);
                    return;
                }
                break;

            case STUDY_MODE_PRACTISE:
                if (mSentence != null && timestamp > mSentence.getTime_end()) {
                    loadPause();
                    EventBus.getDefault().post(new PractiseSentenceEndEvent());
                    return;
                }
                break;
        }

        // A rescan happens only with no current sentence or once the position passes its end.
        // Example: with sentences at 0–2000 and 2500–4000, position 2200 finds nothing and keeps
        // the first; at 2500 the second is picked and published.
        if (mSentence == null || timestamp > mSentence.getTime_end()) {
            Sentence lrcResult = null;

            for (Sentence sentence : mSentenceList) {
                if (sentence.getTime_start() <= timestamp && timestamp <= sentence.getTime_end()) {
                    lrcResult = sentence;
                    break;
                }
            }

            if (lrcResult != null) {
                mSentence = lrcResult;
                loadLrcInfo();
            }
        }
    }

    /**
     * Only marks the resume time as used; no seek is made here.
     */
    @Override
    public void loadSkip() {
        isSkipped = true;
        loadLrcInfo();
    }

    @Override
    public void loadVideo() {
        // Audio articles keep isVideo unchanged, but state is still republished.
        if (isVideoEnable) {
            isVideo = !isVideo;
        }

        loadLrcInfo();
    }

    @Override
    public void loadFullScreen() {
        isFullScreen = !isFullScreen;

        loadLrcInfo();
    }

    @Override
    public void loadCircleMode() {
        // Cycles sort → random → single → sort. Any other value is left unchanged.
        switch (PlayerConstant.getCircleMode()) {
            case PlayerConstant.CIRCLE_MODE_PLAY_LIST_SORT:
                PlayerConstant.setCircleMode(PlayerConstant.CIRCLE_MODE_PLAY_LIST_RANDOM);
                break;
            case PlayerConstant.CIRCLE_MODE_PLAY_LIST_RANDOM:
                PlayerConstant.setCircleMode(PlayerConstant.CIRCLE_MODE_PLAY_LIST_SINGLE);
                break;
            case PlayerConstant.CIRCLE_MODE_PLAY_LIST_SINGLE:
                PlayerConstant.setCircleMode(PlayerConstant.CIRCLE_MODE_PLAY_LIST_SORT);
                break;
        }

        loadLrcInfo();
    }

    @Override
    public void loadMediaInfo() {
        // Gated twice: here for idle, and again in initCommand for an uninitialised player.
        if (mode == MODE_IDLE) {
            return;
        }

        initCommand(CoreService.COMMAND_MEDIA_INFO);
    }

    /**
     * Called after nearly every change, so subscribers and the desktop view always receive the
     * whole state rather than a diff. Video is reported off whenever the content has none,
     * whatever the toggle says.
     */
    @Override
    public void loadLrcInfo() {
        PlayerLrcEvent event = new PlayerLrcEvent();
        event.setMode(mode);
        event.setCircleMode(PlayerConstant.getCircleMode());
        event.setArticleList(articleList);
        event.setArticle(mArticle);
        event.setSentenceList(mSentenceList);
        event.setSentence(mSentence);
        event.setFmList(fmList);
        event.setFm(mFm);
        event.setStudyMode(studyMode);
        event.setModeAbTimeA(startAbTime);
        event.setModeAbTimeB(endAbTime);
        event.setSkipTime(skipTimestamp);
        event.setSkipped(isSkipped);
        event.setVideoEnable(isVideoEnable);
        event.setSpeed(speed);

        if (!isVideoEnable) {
            event.setShowVideo(false);
        } else {
            event.setShowVideo(isVideo);
        }

        event.setFull(isFullScreen);

        EventBus.getDefault().post(event);
        DesktopControl.getInstance().setDesktopText(event);
    }

    /**
     * Goes through initCommand, which drops it while idle or before the player is initialised.
     */
    @Override
    public void updateNotification() {
        initCommand(CoreService.COMMAND_NOTIFICATION_UPDATE);
    }

    /**
     * Fills desc for article (type 0) or FM (type 1). In idle mode desc is passed to NotifyControl
     * unchanged, and before init nothing is done at all.
     */
    public void updateNotification(Service service, NotifyBean desc) {
        if (!isPlayerInit) {
            return;
        }

        switch (mode) {
            case MODE_IDLE:
                break;

            case MODE_ARTICLE:
                desc.setType(0);
                desc.setCover(mArticle.getProgram().getCover());
                desc.setTitle(mArticle.getTitle());
                desc.setSubTitle(mArticle.getProgram().getTitle());
                desc.setClocked(clockMode != ClockControl.MODE_IDLE);
                desc.setClockStr(clockStr);
                break;

            case MODE_FM:
                desc.setType(1);
                desc.setCover(mFm.getCover());
                desc.setTitle(mFm.getTitle());
                desc.setSubTitle(mFm.getSubtitle());
                desc.setClocked(clockMode != ClockControl.MODE_IDLE);
                desc.setClockStr(clockStr);
                break;
        }

        NotifyControl.getInstance().initNotification(service, desc);
    }

    /**
     * Collect flags are recomputed for every item of the current list from the collect models,
     * then both the full snapshot and a PlayerLrcUpdateEvent are posted.
     */
    @Override
    public void updateCollect() {
        switch (mode) {
            case MODE_IDLE:
                break;

            case MODE_ARTICLE:
                for (Article article : articleList) {
                    article.setCollect(!collectFileModel.loadFileList(article.getId()).isEmpty());
                }

                break;

            case MODE_FM:
                for (Fm fm : fmList) {
                    fm.setCollect(collectFmModel.load(fm.getId()) != null);
                }

                break;
        }

        // 更新当前状态页面数据
        loadLrcInfo();

        EventBus.getDefault().post(new PlayerLrcUpdateEvent());
    }

    /**
     * Lazily creates the single shared instance; the inner null check stops two threads that both
     * passed the outer check from creating two.
     */
    public static CenterControl getInstance() {
        if (mControl == null) {
            synchronized (CenterControl.class) {
                if (mControl == null) {
                    mControl = new CenterControl();
                }
            }
        }

        return mControl;
    }

    /**
     * Rebuilds lyrics and player only when content is loaded but the player was reset, as after
     * destroy or loadKeepPlayList.
     */
    private void checkReset() {
        if (mode != MODE_IDLE && !isPlayerInit) {
            initLrcAndPlayer();
        }
    }

    /**
     * COMMAND_MEDIA_INFO and COMMAND_NOTIFICATION_UPDATE are sent only when a mode is set and the
     * player is initialised. Any other command first rebuilds the player if a mode is set but the
     * player is not initialised, and is then always sent, even in idle mode.
     */
    @Override
    public void initCommand(int command) {
        if (!(command == CoreService.COMMAND_MEDIA_INFO || command == CoreService.COMMAND_NOTIFICATION_UPDATE)) {
            if (mode != MODE_IDLE && !isPlayerInit) {
                initLrcAndPlayer();
            }
        } else if (mode == MODE_IDLE || !isPlayerInit) {
            return;
        }

        Intent intent = new Intent(App.getInstance(), CoreService.class);
        intent.putExtra(CoreService.INTENT_KEY_COMMAND, command);
        ContextCompat.startForegroundService(App.getInstance(), intent);
    }

    /**
     * Skips checkReset, since it is itself the initialisation. The URI extra may be null for an
     * article with no media.
     */
    private void initPlayerCommand(Uri uri) {
        Intent intent = new Intent(App.getInstance(), CoreService.class);
        intent.putExtra(CoreService.INTENT_KEY_COMMAND, CoreService.COMMAND_INIT);
        intent.putExtra(CoreService.INTENT_KEY_URI, uri);
        ContextCompat.startForegroundService(App.getInstance(), intent);
    }

    private void initSeekCommand(long timestamp) {
        // Running checkReset first means that after destroy the init intent is sent before this
        // seek.
        checkReset();

        Intent intent = new Intent(App.getInstance(), CoreService.class);
        intent.putExtra(CoreService.INTENT_KEY_COMMAND, CoreService.COMMAND_SEEK);
        intent.putExtra(CoreService.INTENT_KEY_SEEK_TIMESTAMP, timestamp);
        ContextCompat.startForegroundService(App.getInstance(), intent);
    }

    private void initSpeedCommand(float speed) {
        checkReset();

        Intent intent = new Intent(App.getInstance(), CoreService.class);
        intent.putExtra(CoreService.INTENT_KEY_COMMAND, CoreService.COMMAND_SPEED);
        intent.putExtra(CoreService.INTENT_KEY_SPEED, speed);
        ContextCompat.startForegroundService(App.getInstance(), intent);
    }

    /**
     * Restores the saved list and lyrics without starting playback. isPlayerInit is cleared so the
     * first playback command rebuilds the player. A saved article list is preferred when both
     * kinds are present.
     */
    @Override
    public void loadKeepPlayList() {
        KeepPlayListBean bean = keepModel.loadPlayList();
        if (bean.getArticle() != null && !bean.getArticleList().isEmpty()) {
            addArticleInfo(bean.getArticleList(), bean.getArticle());
            initLrc();
            loadLrcInfo();
            isPlayerInit = false;
        } else if (bean.getFm() != null && !bean.getFmList().isEmpty()) {
            addFmInfo(bean.getFmList(), bean.getFm());
            loadLrcInfo();
            isPlayerInit = false;
        }
    }

    @Override
    public void download(Article item) {
        // Uses the item's own flag, which onDownload keeps in step for the current article.
        if (item.isDownload()) {
            App.getInstance().showToast("已下载");
            return;
        }

        if (!checkDownloadSetting()) {
            return;
        }

        // Requests both downloads, after a single Wi-Fi check that covers both.
        cacheModel.download(item, true);
        cacheModel.download(item, false);
    }

    @Override
    public void onDownload(DownloadEvent event) {
        // Only events for the current article are handled. Subtitle state 3 re-parses the text and
        // state 4 reports a failure. Media state 3 marks the article downloaded and state 5 clears
        // that flag. Nothing is handled while no article was ever loaded.
        if (mArticle != null && event.getArticleId().equals(mArticle.getId())) {
            if (event.isLrc()) {
                switch (event.getState()) {
                    case DownloadEvent.STATE_SUCCESS:
                        // Parses the subtitle file that is now on disk and republishes the new
                        // sentence list.
                        initLrc();
                        break;

                    case DownloadEvent.STATE_ERROR:
                        App.getInstance().showToast("字幕加载失败");
                        break;
                }
            } else {
                switch (event.getState()) {
                    case DownloadEvent.STATE_SUCCESS:
                        mArticle.setDownload(true);
                        loadLrcInfo();
                        App.getInstance().showToast("下载完成");
                        break;

                    case DownloadEvent.STATE_DELETE:
                        mArticle.setDownload(false);
                        loadLrcInfo();
                        break;
                }
            }
        }
    }

    @Override
    public void setNextClockMode() {
        ClockControl.getInstance().setNextMode();
    }

    /**
     * Stores the clock state for the notification, then requests a refresh, which initCommand
     * drops while idle or before the player is initialised.
     */
    @Override
    public void onClock(ClockEvent event) {
        clockMode = event.getMode();
        clockStr = event.getClockStr();

        updateNotification();
    }

    @Override
    public void setDesktopSilenceRun(boolean isRun) {
        DesktopControl.getInstance().setSilenceRun(isRun);
    }

    /**
     * Each desktop action is ignored while idle. Otherwise it posts SettingEvent and refreshes the
     * notification.
     */
    @Override
    public void openDesktop() {
        if (mode == MODE_IDLE) {
            return;
        }

        DesktopControl.getInstance().open();
        EventBus.getDefault().post(new SettingEvent());
        updateNotification();
    }

    @Override
    public void closeDesktop() {
        if (mode == MODE_IDLE) {
            return;
        }

        DesktopControl.getInstance().close();
        EventBus.getDefault().post(new SettingEvent());
        updateNotification();
    }

    @Override
    public void lockDesktop() {
        if (mode == MODE_IDLE) {
            return;
        }

        DesktopControl.getInstance().lock();
        EventBus.getDefault().post(new SettingEvent());
        updateNotification();
    }

    @Override
    public void unlockDesktop() {
        if (mode == MODE_IDLE) {
            return;
        }

        DesktopControl.getInstance().unlock();
        EventBus.getDefault().post(new SettingEvent());
        updateNotification();
    }

    /**
     * In article mode only the IJK player error code shows a toast, and the player is not rebuilt.
     * In FM mode every error restarts the stream.
     */
    @Override
    public void onError(int error) {
        switch (mode) {
            case MODE_IDLE:
                break;

            case MODE_ARTICLE:
                if (error == IMediaPlayer.MEDIA_ERROR_IJK_PLAYER) {
                    App.getInstance().showToast("网络连接失败");
                }
                break;

            case MODE_FM:
                initLrcAndPlayer();
                break;
        }
    }
}
