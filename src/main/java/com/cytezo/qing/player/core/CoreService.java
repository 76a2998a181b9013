/*
 * Drives playback from Intents: onStartCommand reads an int command extra and either calls the
 * BaseCoreService player methods or hands the work to CenterControl. Each change in playing state
 * updates the MediaSessionCompat state, requests or gives back audio focus through
 * AudioFocusControl, posts a PlayerMediaEvent on EventBus and refreshes the notification on the
 * main thread. The media session routes media buttons to LineControlReceiver, and focus changes
 * start or pause the player through the same start and pause overrides. onBind returns null, so
 * the service is only started, never bound.
 */
package com.cytezo.qing.player.core;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.event.PlayerMediaEvent;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.desktop.DesktopControl;
import com.cytezo.qing.player.focus.AudioFocusControl;
import com.cytezo.qing.player.line.LineControlReceiver;
import com.cytezo.qing.player.notify.NotifyBean;
import com.cytezo.qing.player.notify.NotifyControl;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.player.state.PlayerState;

import org.greenrobot.eventbus.EventBus;

public class CoreService extends BaseCoreService {

    private static final String TAG = "PlayerService";

    /**
     * A missing extra reads as 0, which matches no command, so only the media-button step runs.
     */
    public static final String INTENT_KEY_COMMAND = "COMMAND";
    /**
     * When true, the Intent came through the media-button path, and
     * LineControlReceiver.completeWakefulIntent is called after the command runs.
     */
    public static final String INTENT_KEY_MEDIA_BUTTON = "MEDIA_BUTTON";

    public static final String INTENT_KEY_URI = "URI";
    public static final String INTENT_KEY_SEEK_TIMESTAMP = "SEEK_TIMESTAMP";
    public static final String INTENT_KEY_SPEED = "SPEED";

    /**
     * Values of the COMMAND extra; ClockControl also passes COMMAND_DESTROY to CenterControl when
     * the sleep timer ends.
     */
    public static final int COMMAND_MEDIA_INFO = 1000;
    public static final int COMMAND_NOTIFICATION_UPDATE = 1001;
    public static final int COMMAND_INIT = 1002;
    public static final int COMMAND_LAST_FILE = 1003;
    public static final int COMMAND_NEXT_FILE = 1004;
    public static final int COMMAND_SEEK = 1005;
    public static final int COMMAND_PLAY = 1006;
    public static final int COMMAND_PAUSE = 1007;
    public static final int COMMAND_PLAY_PAUSE = 1008;
    public static final int COMMAND_SPEED = 1009;
    public static final int COMMAND_DESKTOP = 1010;
    public static final int COMMAND_CLOCK = 1011;
    public static final int COMMAND_DESTROY = 1013;

    private MediaSessionCompat mMediaSession;
    /** Set while a transient focus loss pauses, so focus is kept and its gain resumes playback. */
    private boolean isFocusPause;

    @Override
    public void onCreate() {
        super.onCreate();
        initMediaSession();
        registerMediaFocus();
    }

    private void initMediaSession() {
        // Any old session is released first, so only one is held.
        if (mMediaSession != null) {
            mMediaSession.release();
            mMediaSession = null;
        }

        ComponentName mediaButtonReceiver = new ComponentName(
                mContext.getPackageName(), LineControlReceiver.class.getName()
        );
        PackageManager packageManager = mContext.getPackageManager();
        // The receiver component is enabled before the session names it as its media-button
        // receiver.
        packageManager.setComponentEnabledSetting(mediaButtonReceiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
        );

        mMediaSession = new MediaSessionCompat(mContext, TAG, mediaButtonReceiver, null);
        mMediaSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        );

        Intent mediaButtonIntent = new Intent();
        mediaButtonIntent.setComponent(mediaButtonReceiver);
        PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(
                mContext, 0, mediaButtonIntent, PendingIntent.FLAG_CANCEL_CURRENT
        );
        mMediaSession.setMediaButtonReceiver(mediaPendingIntent);

        // Only the actions are set here, not a state. start, pause and onPrepared build on the
        // controller's current state, so these actions carry over.
        PlaybackStateCompat playbackStateCompat = new PlaybackStateCompat.Builder()
                .setActions(
                        PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE
                )
                .build();
        mMediaSession.setPlaybackState(playbackStateCompat);

        mMediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                // Button events go to a fresh LineControlReceiver, and returning true marks them
                // as handled. These callbacks run on mHandler, which is the main thread.
                LineControlReceiver mediaButtonReceiver = new LineControlReceiver();
                mediaButtonReceiver.onReceive(mContext, mediaButtonEvent);

                return true;
            }
        }, mHandler);

        if (!mMediaSession.isActive()) {
            mMediaSession.setActive(true);
        }
    }

    private void destroyMediaSession() {
        if (mMediaSession != null) {
            // The session reports STATE_NONE before it is deactivated and released. The null check
            // makes a second call do nothing.
            PlaybackStateCompat playbackStateCompat = new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_NONE, 0, 1.0f)
                    .build();
            mMediaSession.setPlaybackState(playbackStateCompat);
            mMediaSession.setActive(false);
            mMediaSession.release();
            mMediaSession = null;
        }
    }

    /**
     * Gaining focus resumes, a pause request pauses and keeps focus, and a full loss pauses and
     * gives focus back.
     */
    private void registerMediaFocus() {
        AudioFocusControl.getInstance().registerListener(mContext, new AudioFocusControl.OnFocusChangeListener() {

            @Override
            public void onFocusObtain() {
                // Resumes whenever focus returns while the player is not playing.
                if (!isPlaying()) {
                    start();
                }
            }

            @Override
            public void onFocusPause() {
                if (isPlaying()) {
                    isFocusPause = true;
                    pause();
                    isFocusPause = false;
                }
            }

            @Override
            public void onFocusLost() {
                if (isPlaying()) {
                    pause();
                }
                // Gives focus back even when nothing was playing.
                abandonMediaFocus();
            }
        });
    }

    private void requestMediaFocus() {
        AudioFocusControl.getInstance().requestAudioFocus();
    }

    private void abandonMediaFocus() {
        AudioFocusControl.getInstance().abandonMediaFocus();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null Intent skips dispatch and returns the default result.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        int command = intent.getIntExtra(INTENT_KEY_COMMAND, 0);
        switch (command) {
            case COMMAND_MEDIA_INFO:
                updateMediaInfo();
                break;
            case COMMAND_NOTIFICATION_UPDATE:
                updateNotification();
                break;
            case COMMAND_INIT:
                Uri uri = intent.getParcelableExtra(INTENT_KEY_URI);
                // reset returns the player to idle so a new source can replace the old one. With
                // no Uri, the player stays idle and a toast is shown.
                reset();
                if (uri != null) {
                    setDataSourceUri(uri);
                    prepareAsync();
                } else {
                    App.getInstance().showToast("Url缺失");
                }
                break;
            case COMMAND_LAST_FILE:
                CenterControl.getInstance().loadLastFile();
                break;
            case COMMAND_NEXT_FILE:
                CenterControl.getInstance().loadNextFile();
                break;
            case COMMAND_SEEK:
                int state = getState();
                // 仅在播放中或暂停时允许跳转
                if (state == PlayerState.STATE_PLAYING || state == PlayerState.STATE_PAUSED) {
                    // A missing timestamp extra seeks to 0.
                    seekTo(intent.getLongExtra(INTENT_KEY_SEEK_TIMESTAMP, 0));
                }
                break;
            case COMMAND_PLAY:
                if (!isPlaying()) {
                    start();
                }
                break;
            case COMMAND_PAUSE:
                if (isPlaying()) {
                    pause();
                }
                break;
            case COMMAND_PLAY_PAUSE:
                // 出错状态下重新加载播放
                if (getState() == PlayerState.STATE_ERROR) {
                    replay();
                } else if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
                break;
            case COMMAND_SPEED:
                // A missing speed extra means normal speed, 1.
                setSpeed(intent.getFloatExtra(INTENT_KEY_SPEED, 1f));
                break;
            case COMMAND_DESKTOP:
                // Three cases: closed becomes open; open and locked becomes unlocked but stays
                // open; open and unlocked becomes closed.
                if (PlayerConstant.isDesktopOpen()) {
                    if (PlayerConstant.isDesktopLock()) {
                        PlayerConstant.setDesktopLock(false);
                        CenterControl.getInstance().unlockDesktop();
                    } else {
                        PlayerConstant.setDesktopOpen(false);
                        CenterControl.getInstance().closeDesktop();
                    }
                } else {
                    PlayerConstant.setDesktopOpen(true);
                    CenterControl.getInstance().openDesktop();
                }
                break;
            case COMMAND_CLOCK:
                CenterControl.getInstance().setNextClockMode();
                break;
            case COMMAND_DESTROY:
                // destroy ends with stopSelf, after which onDestroy releases the player, the
                // session, the focus listener and the notification.
                destroy();
                break;
        }

        if (intent.getBooleanExtra(INTENT_KEY_MEDIA_BUTTON, false)) {
            LineControlReceiver.completeWakefulIntent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void replay() {
        // Starts over from the saved Uri, which is how play/pause recovers from STATE_ERROR.
        reset();
        retrySourceUri();
        prepareAsync();
    }

    public void destroy() {
        CenterControl.getInstance().destroy();
        stopSelf();
    }

    @Override
    protected void onTimeCheck() {
        // The position is 0 while idle.
        CenterControl.getInstance().onTimeCheck(getCurrentPosition());
    }

    @Override
    protected void prepareAsync() {
        // Listeners learn of STATE_PREPARING right away, before prepared fires.
        super.prepareAsync();
        updateMediaInfo();
        updateNotification();
    }

    @Override
    protected void onPrepared() {
        // Builds on the current session state so the action set is kept; the session always
        // reports speed 1.0f, whatever setSpeed stored.
        mMediaSession.setPlaybackState(
                new PlaybackStateCompat.Builder(mMediaSession.getController().getPlaybackState())
                        .setState(PlaybackStateCompat.STATE_PLAYING, getCurrentPosition(), 1.0f)
                        .build()
        );
        // Focus is requested once the source is prepared and playing, not when preparing starts.
        requestMediaFocus();
        updateMediaInfo();
        updateNotification();
    }

    @Override
    protected void onCurPosUpdate() {
        updateMediaInfo();
    }

    @Override
    protected void onBufferingUpdate() {
        updateMediaInfo();
    }

    @Override
    protected void onSeekComplete() {
        updateMediaInfo();
        updateNotification();
    }

    @Override
    protected void onCompleted() {
        // Focus is given back before CenterControl.loadComplete is told that the item ended.
        abandonMediaFocus();
        CenterControl.getInstance().loadComplete();
        updateMediaInfo();
        updateNotification();
    }

    @Override
    protected void onError(int what) {
        CenterControl.getInstance().onError(what);
        updateMediaInfo();
        updateNotification();
    }

    @Override
    protected void retrySourceUri() {
        super.retrySourceUri();
    }

    @Override
    protected void start() {
        // super.start runs first so mState is PLAYING when the session, the event and the
        // notification read it.
        super.start();
        requestMediaFocus();
        mMediaSession.setPlaybackState(
                new PlaybackStateCompat.Builder(mMediaSession.getController().getPlaybackState())
                        .setState(PlaybackStateCompat.STATE_PLAYING, getCurrentPosition(), 1.0f)
                        .build()
        );
        updateMediaInfo();
        updateNotification();
    }

    @Override
    protected void pause() {
        super.pause();
        // A pause not caused by a focus change gives focus back; the session then reports PAUSED
        // at the current position.
        if (!isFocusPause) abandonMediaFocus();
        mMediaSession.setPlaybackState(
                new PlaybackStateCompat.Builder(mMediaSession.getController().getPlaybackState())
                        .setState(PlaybackStateCompat.STATE_PAUSED, getCurrentPosition(), 1.0f)
                        .build()
        );
        updateMediaInfo();
        updateNotification();
    }

    @Override
    protected void stop() {
        // stop leaves mState unchanged, so the event sent here shows the state from before the
        // stop.
        super.stop();
        updateMediaInfo();
        updateNotification();
    }

    @Override
    protected void setSpeed(float speed) {
        super.setSpeed(speed);
        updateMediaInfo();
    }

    private void updateNotification() {
        // Runs later on the main thread, so isPlaying is read when the runnable runs, not when
        // this method is called. mContext is this service, which is why the cast holds.
        mHandler.post(() -> {
            NotifyBean bean = new NotifyBean();
            bean.setPlay(isPlaying());
            CenterControl.getInstance().updateNotification((Service) mContext, bean);
        });
    }

    private void updateMediaInfo() {
        PlayerMediaEvent playerMediaEvent = new PlayerMediaEvent();
        playerMediaEvent.setPlayer(getPlayer());
        playerMediaEvent.setCurPos(getCurrentPosition());
        playerMediaEvent.setDuration(getDuration());
        // Progress is in thousandths: 30,000 ms of 120,000 ms gives 250. A zero duration, as while
        // idle, gives 0 instead of a division by zero.
        playerMediaEvent.setProgress(getDuration() == 0 ? 0 : (int) (getCurrentPosition() * 1000 / getDuration()));
        // Multiplying by 10 puts the buffer on the same 0 to 1000 scale: 57 percent gives 570.
        playerMediaEvent.setBuffer(getBufferPercent() * 10);
        playerMediaEvent.setPlaying(isPlaying());
        playerMediaEvent.setState(getState());
        // Called on every update-loop tick as well as on each state change, so subscribers get
        // about one event per second while playing.
        EventBus.getDefault().post(playerMediaEvent);

        DesktopControl.getInstance().setDesktopPlay(isPlaying());
    }

    @Override
    public void onDestroy() {
        // super.onDestroy releases the player first; then the session, CenterControl, the focus
        // listener and the notification are torn down.
        super.onDestroy();
        destroyMediaSession();
        CenterControl.getInstance().destroy();
        AudioFocusControl.getInstance().destroy();
        NotifyControl.getInstance().destroy((Service) mContext);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means binding is not offered; the service works only through started
        // Intents.
        return null;
    }
}
