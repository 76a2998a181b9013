/*
 * Stores player and practice settings as separate preference entries through PreferenceUtil. Each
 * setting has a private key string, a static setter, and a getter that supplies a default when
 * nothing has been saved. The int constants list the accepted values for the mode and state
 * settings, but the setters take any int, so callers must pass one of them. The class holds no
 * state of its own, and every call goes straight to PreferenceUtil.
 */
package com.cytezo.qing.player.state;

import com.cytezo.qing.util.PreferenceUtil;

public class PlayerConstant {
    /**
     * These are the values stored under SP_MODE_CIRCLE; SORT (0) is also what getCircleMode
     * returns when nothing has been saved.
     */
    public static final int CIRCLE_MODE_PLAY_LIST_SORT = 0;
    public static final int CIRCLE_MODE_PLAY_LIST_RANDOM = 1;
    public static final int CIRCLE_MODE_PLAY_LIST_SINGLE = 2;

    /**
     * Each key string is where its value lives in the preference store; renaming one makes the
     * earlier saved value unreachable, so its getter falls back to the default.
     */
    private final static String SP_MODE_CIRCLE = "SP_MODE_CIRCLE" ;

    /**
     * Writes the value as given, without checking that it is one of the CIRCLE_MODE_ constants.
     */
    public static void setCircleMode(final int state) {
        PreferenceUtil.putInt(SP_MODE_CIRCLE, state);
    }

    public static int getCircleMode() {
        return PreferenceUtil.getInt(SP_MODE_CIRCLE, CIRCLE_MODE_PLAY_LIST_SORT);
    }

    //显示桌面歌词

    private final static String SP_DESKTOP = "SP_DESKTOP" ;
    public static void setDesktopOpen(final boolean open) {
        PreferenceUtil.putBoolean(SP_DESKTOP, open);
    }
    /**
     * Defaults to false, so the feature stays off until setDesktopOpen(true) has been saved.
     */
    public static boolean isDesktopOpen() {
        return PreferenceUtil.getBoolean(SP_DESKTOP, false);
    }

    //是否锁定桌面歌词

    private final static String SP_DESKTOP_LOCK = "SP_DESKTOP_LOCK" ;
    public static void setDesktopLock(final boolean lock) {
        PreferenceUtil.putBoolean(SP_DESKTOP_LOCK, lock);
    }
    /**
     * Also defaults to false, so lyrics start unlocked.
     */
    public static boolean isDesktopLock() {
        return PreferenceUtil.getBoolean(SP_DESKTOP_LOCK, false);
    }

    //原文与翻译的显示状态
    public static final int STATE_CE_CE = 0;
    /**
     * The STATE_CE_ values are the choices for setCeState, and getCeState falls back to
     * STATE_CE_CE (0).
     */
    public static final int STATE_CE_E = 1;
    public static final int STATE_CE_C = 2;

    private static final String SP_STATE_CE = "SP_STATE_CE" ;
    public static void setCeState(final int state) {
        PreferenceUtil.putInt(SP_STATE_CE, state);
    }

    public static int getCeState() {
        return PreferenceUtil.getInt(SP_STATE_CE, STATE_CE_CE);
    }

    //显示评论开关
    private static final String SP_STATE_COMMENT = "SP_STATE_COMMENT" ;
    public static void setCommentState(final boolean showComment) {
        PreferenceUtil.putBoolean(SP_STATE_COMMENT, showComment);
    }

    /**
     * Off by default until setCommentState(true) is saved.
     */
    public static boolean getCommentState() {
        return PreferenceUtil.getBoolean(SP_STATE_COMMENT, false);
    }

    // 文章字号
    public static final int STATE_FONT_SIZE_SMALL = 0;
    /**
     * The STATE_FONT_SIZE_ values are the choices for setFontSizeState, and the getter falls back
     * to SMALL (0).
     */
    public static final int STATE_FONT_SIZE_MIDDLE = 1;
    public static final int STATE_FONT_SIZE_LARGE = 2;

    private static final String SP_FONT_SIZE_STATE = "SP_FONT_SIZE_STATE" ;
    public static void setFontSizeState(final int state) {
        PreferenceUtil.putInt(SP_FONT_SIZE_STATE, state);
    }

    public static int getFontSizeState() {
        return PreferenceUtil.getInt(SP_FONT_SIZE_STATE, STATE_FONT_SIZE_SMALL);
    }

    //点读提示
    private static final String SP_ARTICLE_TIP = "SP_ARTICLE_TIP" ;
    /**
     * Takes no argument and always stores false. Because getArticleTipState defaults to true, the
     * tip counts as pending until this runs once, and nothing in this class sets it back to true.
     */
    public static void setArticleTipState() {
        PreferenceUtil.putBoolean(SP_ARTICLE_TIP, false);
    }

    public static boolean getArticleTipState() {
        return PreferenceUtil.getBoolean(SP_ARTICLE_TIP, true);
    }

    //记录次数
    private static final String SP_RECORD_COUNT = "SP_RECORD_COUNT" ;
    public static void setRecordCount(final int count) {
        PreferenceUtil.putInt(SP_RECORD_COUNT, count);
    }

    public static int getRecordCount() {
        // Falls back to 1 when no count has been saved.
        return PreferenceUtil.getInt(SP_RECORD_COUNT, 1);
    }

    //记录时长
    private static final String SP_RECORD_TIME = "SP_RECORD_TIME" ;
    public static void setRecordTime(final float time) {
        PreferenceUtil.putFloat(SP_RECORD_TIME, time);
    }

    public static float getRecordTime() {
        // Falls back to 2f when no value has been saved.
        return PreferenceUtil.getFloat(SP_RECORD_TIME, 2f);
    }

    //记录音打开
    private static final String SP_RECORD_AUTO_PLAY = "SP_RECORD_AUTO_PLAY" ;
    public static void setRecordAutoPlay(final boolean auto) {
        PreferenceUtil.putBoolean(SP_RECORD_AUTO_PLAY, auto);
    }

    public static boolean getRecordAutoPlay() {
        // Defaults to true.
        return PreferenceUtil.getBoolean(SP_RECORD_AUTO_PLAY, true);
    }

    //记录自动朗读
    private static final String SP_RECORD_AUTO_SPEAK = "SP_RECORD_AUTO_SPEAK" ;
    public static void setRecordAutoSpeak(final boolean auto) {
        PreferenceUtil.putBoolean(SP_RECORD_AUTO_SPEAK, auto);
    }

    public static boolean getRecordAutoSpeak() {
        // Unlike the auto-play and auto-replay record toggles, which default to true, this one
        // defaults to false.
        return PreferenceUtil.getBoolean(SP_RECORD_AUTO_SPEAK, false);
    }

    //记录自动重听
    private static final String SP_RECORD_AUTO_REPLAY = "SP_RECORD_AUTO_REPLAY" ;
    public static void setRecordAutoReplay(final boolean auto) {
        PreferenceUtil.putBoolean(SP_RECORD_AUTO_REPLAY, auto);
    }

    public static boolean getRecordAutoReplay() {
        return PreferenceUtil.getBoolean(SP_RECORD_AUTO_REPLAY, true);
    }

    //练习通过分数
    private static final String SP_PRACTISE_LEVEL = "SP_PRACTISE_LEVEL" ;
    public static void setPractiseLevel(final float level) {
        PreferenceUtil.putFloat(SP_PRACTISE_LEVEL, level);
    }

    public static float getPractiseLevel() {
        // Falls back to 0.5f when no level has been saved; the setter stores any float without a
        // range check.
        return PreferenceUtil.getFloat(SP_PRACTISE_LEVEL, 0.5f);
    }

    //练习次数
    private static final String SP_PRACTISE_COUNT = "SP_PRACTISE_COUNT" ;
    public static void setPractiseCount(final int count) {
        PreferenceUtil.putInt(SP_PRACTISE_COUNT, count);
    }

    public static int getPractiseCount() {
        // Falls back to 1, matching the record count default.
        return PreferenceUtil.getInt(SP_PRACTISE_COUNT, 1);
    }

    //练习时长
    private static final String SP_PRACTISE_TIME = "SP_PRACTISE_TIME" ;
    public static void setPractiseTime(final float time) {
        PreferenceUtil.putFloat(SP_PRACTISE_TIME, time);
    }

    public static float getPractiseTime() {
        // Falls back to 2f, matching the record time default.
        return PreferenceUtil.getFloat(SP_PRACTISE_TIME, 2f);
    }

    //练习音频打开
    private static final String SP_PRACTISE_AUDIO = "SP_PRACTISE_AUDIO" ;
    public static void setPractiseAudio(final boolean auto) {
        PreferenceUtil.putBoolean(SP_PRACTISE_AUDIO, auto);
    }

    public static boolean getPractiseAudio() {
        return PreferenceUtil.getBoolean(SP_PRACTISE_AUDIO, true);
    }

    //练习自动重听
    private static final String SP_PRACTISE_AUTO_REPLAY = "SP_PRACTISE_AUTO_REPLAY" ;
    public static void setPractiseAutoReplay(final boolean auto) {
        PreferenceUtil.putBoolean(SP_PRACTISE_AUTO_REPLAY, auto);
    }

    public static boolean getPractiseAutoReplay() {
        return PreferenceUtil.getBoolean(SP_PRACTISE_AUTO_REPLAY, true);
    }

    //练习模式
    public final static int MODE_PRACTISE_SELECT = 0;
    /**
     * The MODE_PRACTISE_ values are the choices for setPractiseMode, and getPractiseMode falls
     * back to SELECT (0).
     */
    public final static int MODE_PRACTISE_EDIT = 1;
    public final static int MODE_PRACTISE_PURE = 2;

    private final static String SP_PRACTISE_MODE = "SP_PRACTISE_MODE" ;
    public static void setPractiseMode(final int mode) {
        PreferenceUtil.putInt(SP_PRACTISE_MODE, mode);
    }

    public static int getPractiseMode() {
        return PreferenceUtil.getInt(SP_PRACTISE_MODE, MODE_PRACTISE_SELECT);
    }
}
