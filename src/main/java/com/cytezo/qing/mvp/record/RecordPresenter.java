/*
 * Drives a prompt-then-record flow and playback of the result using one shared MediaPlayer and one
 * MediaRecorder. startRecord plays a raw prompt and starts recording only from its completion
 * callback. stopRecord ends the recorder, startAudio plays the file at savePath, and stopAudio and
 * detachView release whatever is still running. Because the prompt and playback share
 * mMediaPlayer, starting either one stops the other first.
 */
package com.cytezo.qing.mvp.record;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.cytezo.qing.R;
import com.cytezo.qing.mvp.BasePresenter;
import com.cytezo.qing.util.RecordUtil;

import java.io.IOException;

public class RecordPresenter extends BasePresenter<RecordContract.View> implements RecordContract.Presenter {

    private RecordModel model = new RecordModel();

    /**
     * The live recorder, or null when none exists; it is created only inside the prompt's
     * completion callback.
     */
    private MediaRecorder mRecorder;
    /**
     * Player shared by the prompt and by playback; null when neither is active.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Path of the latest recording attempt; startAudio does nothing while it is empty.
     */
    private String savePath;
    private AudioManager mAudioManager;
    private int maxVolume;
    private int previousVolume;

    @Override
    public void startRecord(Context context) {
        if (!isViewAttached())
            return;
        // Releases a prompt or playback that is still playing, so that only one player exists at a
        // time.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        // 先播放提示音，播放完成后再开始录制
        mMediaPlayer = MediaPlayer.create(context, R.raw.speak);
        // Recording begins only when the prompt finishes, so the tone comes before the capture
        // rather than overlapping it.
        mMediaPlayer.setOnCompletionListener(mp -> {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;

            // A recorder left from an earlier start is stopped and released before a new one is
            // built, so only one recorder holds the microphone.
            if (mRecorder != null) {
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            }
            // savePath is updated before prepare, so it points at this attempt even if preparing
            // fails.
            savePath = RecordUtil.getFilePath(context, "record");
            // MediaRecorder requires the audio source, then the output format, then the file and
            // encoder, all before prepare; calling these out of order throws
            // IllegalStateException.
            mRecorder = new MediaRecorder();
            //设置声音来源为麦克风
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置输出格式
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setOutputFile(savePath);
            //设置编码
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            //设置采样频率和编码比特率
            mRecorder.setAudioSamplingRate(44100);
            // 44100 Hz sampling with a 192000 bit/s AAC encoder produces about 24000 bytes of
            // audio per second.
            mRecorder.setAudioEncodingBitRate(192000);
            //设置录制错误监听
            mRecorder.setOnErrorListener((mr, what, extra) -> {
                // A recorder error reaches the view as a stop, not through onError.
                mView.onStopRecord();
            });
            try {
                // onStartRecord is sent only after both prepare and start succeed.
                mRecorder.prepare();//准备录制，若失败抛出异常
                mRecorder.start();
                mView.onStartRecord();
            } catch (IOException e) {
                e.printStackTrace();
                // The failed recorder is released and cleared so that stopRecord and detachView
                // skip it.
                mRecorder.release();
                mRecorder = null;
                mView.onError(new Throwable(e.getMessage()));
            }
        });
        // This starts the prompt; the listener above runs later, when the prompt completes.
        mMediaPlayer.start();

    }

    @Override
    public void stopRecord() {
        if (!isViewAttached())
            return;
        // When no recorder is active, the view gets no callback.
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
            // onStopRecord is sent only after the recorder is stopped and released, so the file at
            // savePath is closed by the time the view reacts.
            mView.onStopRecord();
        }
    }

    @Override
    public void startAudio() {
        if (!isViewAttached())
            return;
        // Stopping the player here cuts the prompt short if it is still playing; its completion
        // callback then never fires and recording does not start.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // With no recording path there is nothing to play, and the view gets no callback.
        if (TextUtils.isEmpty(savePath)) {
            return;
        }

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mMediaPlayer.setDataSource(savePath);
            // prepareAsync returns at once; playback and onStartAudio come from this listener when
            // the file is ready.
            mMediaPlayer.setOnPreparedListener(mp -> {
                mMediaPlayer.start();
                mView.onStartAudio();
            });
            // At the natural end the player is released and the view is told playback stopped, the
            // same result stopAudio gives.
            mMediaPlayer.setOnCompletionListener(mp -> {
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mView.onStopAudio();
            });
            mMediaPlayer.prepareAsync();

        } catch (IOException e) {
            // A path that cannot be opened is reported through onError, and no start callback
            // follows.
            e.printStackTrace();
            mView.onError(new Throwable(e.getMessage()));
        }
    }

    @Override
    public void stopAudio() {
        if (!isViewAttached())
            return;
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // onStopAudio is sent even when no player was active.
        mView.onStopAudio();
    }

    /**
     * The prompt, a playback and a recording still running are released with the screen, so none
     * calls back into it and the microphone is free.
     */
    @Override
    public void detachView() {
        super.detachView();
        // release alone is enough here, because MediaPlayer and MediaRecorder can both be released
        // from any state.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        mAudioManager = null;
    }
}
