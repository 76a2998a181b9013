/*
 * Reads and writes app settings through PreferenceUtil as static setter and getter pairs, each
 * pair sharing one private key string. The boolean settings cover Wi-Fi limits on playing and
 * downloading, auto download while playing, line control, media focus, silent running and note
 * translation. The int settings cover pronunciation, cache sort and note sort, and they use the
 * public constants as values. Each getter supplies its own default for a key that was never
 * written, so any getter can be called before its setter.
 */
package com.cytezo.qing.data.preference;

import com.cytezo.qing.util.PreferenceUtil;

/**
 * Stored values are found under these key strings. Changing a string leaves earlier saved values
 * unread, and its getter falls back to its default.
 */
public class GeneralPreference {

    //仅wifi播放
    private static final String SP_ONLY_WIFI_PLAY = "SP_ONLY_WIFI_PLAY";
    //仅wifi下载
    private static final String SP_ONLY_WIFI_DOWNLOAD = "SP_ONLY_WIFI_DOWNLOAD";
    //发音
    private static final String SP_PRON = "SP_PRON";
    //播放时自动下载
    private static final String SP_PLAYER_AUTO_DOWNLOAD = "SP_PLAYER_AUTO_DOWNLOAD";
    //线控
    private static final String SP_LINE_CONTROL = "SP_LINE_CONTROL";
    //媒体焦点
    private static final String SP_MEDIA_FOCUS = "SP_MEDIA_FOCUS";
    //APP静默运行
    private static final String APP_SILENCE_RUN = "APP_SILENCE_RUN";

    //缓存排序
    private static final String SP_CACHE_SORT = "SP_CACHE_SORT";
    /**
     * Cache sort values. getCacheSort returns CACHE_SORT_ARTICLE (0) until something else is
     * stored.
     */
    public static final int CACHE_SORT_ARTICLE = 0;
    public static final int CACHE_SORT_PROGRAM = 1;
    //笔记排序
    private static final String SP_NOTE_SORT = "SP_NOTE_SORT";
    /**
     * Each note sort value pairs a field (time or word) with a direction. getNoteSort falls back
     * to NOTE_SORT_TIME_DESC (1).
     */
    public static final int NOTE_SORT_TIME_ASC = 0;
    public static final int NOTE_SORT_TIME_DESC = 1;
    public static final int NOTE_SORT_WORD_ASC = 2;
    public static final int NOTE_SORT_WORD_DESC = 3;
    private static final String SP_NOTE_TRANSLATE = "SP_NOTE_TRANSLATE";
    /**
     * Pronunciation values for setPron and getPron. getPron falls back to PRON_US (0).
     */
    public static final int PRON_US = 0;
    public static final int PRON_UK = 1;

    public static void setOnlyWifiPlay(boolean value) {
        PreferenceUtil.putBoolean(SP_ONLY_WIFI_PLAY, value);
    }

    public static boolean getOnlyWifiPlay() {
        return PreferenceUtil.getBoolean(SP_ONLY_WIFI_PLAY, false);
    }

    public static void setOnlyWifiDownload(boolean value) {
        PreferenceUtil.putBoolean(SP_ONLY_WIFI_DOWNLOAD, value);
    }

    public static boolean getOnlyWifiDownload() {
        return PreferenceUtil.getBoolean(SP_ONLY_WIFI_DOWNLOAD, false);
    }

    /**
     * Stores the int exactly as given. Nothing limits it to PRON_US or PRON_UK, so callers must
     * pass one of those.
     */
    public static void setPron(int value) {
        PreferenceUtil.putInt(SP_PRON, value);
    }

    public static int getPron() {
        return PreferenceUtil.getInt(SP_PRON, PRON_US);
    }

    //播放后连续自动下载开关
    public static void setPlayerAutoDownload(boolean value) {
        PreferenceUtil.putBoolean(SP_PLAYER_AUTO_DOWNLOAD, value);
    }

    public static boolean isPlayerAutoDownloadOpen() {
        return PreferenceUtil.getBoolean(SP_PLAYER_AUTO_DOWNLOAD, false);
    }

    //线控
    public static void setLineControl(boolean value) {
        PreferenceUtil.putBoolean(SP_LINE_CONTROL, value);
    }

    public static boolean isLineControlOpen() {
        return PreferenceUtil.getBoolean(SP_LINE_CONTROL, false);
    }

    //媒体焦点
    public static void setMediaFocus(boolean value) {
        PreferenceUtil.putBoolean(SP_MEDIA_FOCUS, value);
    }

    /**
     * Defaults to true, unlike the Wi-Fi, auto download and line control switches, which default
     * to false.
     */
    public static boolean isMediaFocusOpen() {
        return PreferenceUtil.getBoolean(SP_MEDIA_FOCUS, true);
    }

    //静默运行
    public static void setAppSilenceRun(boolean value) {
        PreferenceUtil.putBoolean(APP_SILENCE_RUN, value);
    }

    /**
     * Also reads as true when never set.
     */
    public static boolean isAppSilenceRun() {
        return PreferenceUtil.getBoolean(APP_SILENCE_RUN, true);
    }

    /**
     * Like setNoteSort, this writes the int unchecked, so only the CACHE_SORT constants should be
     * passed.
     */
    public static void setCacheSort(int sort) {
        PreferenceUtil.putInt(SP_CACHE_SORT, sort);
    }

    public static int getCacheSort() {
        return PreferenceUtil.getInt(SP_CACHE_SORT, CACHE_SORT_ARTICLE);
    }

    public static void setNoteSort(int sort) {
        PreferenceUtil.putInt(SP_NOTE_SORT, sort);
    }

    public static int getNoteSort() {
        return PreferenceUtil.getInt(SP_NOTE_SORT, NOTE_SORT_TIME_DESC);
    }

    public static void setNoteTranslate(boolean translate) {
        PreferenceUtil.putBoolean(SP_NOTE_TRANSLATE, translate);
    }

    /**
     * Returns true when the key was never written.
     */
    public static boolean getNoteTranslate() {
        return PreferenceUtil.getBoolean(SP_NOTE_TRANSLATE, true);
    }
}
