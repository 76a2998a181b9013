/*
 * Plays a short success or error clip through one MediaPlayer that the presenter owns. Both
 * methods stop and release any player still held before creating the next, so the field holds at
 * most one player. The completion listener then frees that player and clears the field. Nothing
 * plays when no view is attached.
 */
package com.cytezo.qing.mvp.sound;

import android.content.Context;
import android.media.MediaPlayer;

import com.cytezo.qing.R;
import com.cytezo.qing.mvp.BasePresenter;

public class SoundPresenter extends BasePresenter<SoundContract.View> implements SoundContract.Presenter {

    private SoundModel model = new SoundModel();

    private MediaPlayer mMediaPlayer;

    @Override
    public void playSuccessAudio(Context context) {
        if (!isViewAttached()) return;
        // Releasing the previous player first stops clips from overlapping and frees its native
        // resources before the field is overwritten.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mMediaPlayer = MediaPlayer.create(context, R.raw.right);
        mMediaPlayer.setVolume(0.5f, 0.5f);
        // Once the clip ends, the player is freed and the field is set to null, so the next call
        // skips the stop-and-release step.
        mMediaPlayer.setOnCompletionListener(mediaPlayer -> {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        });
        mMediaPlayer.start();
    }

    @Override
    public void playErrorAudio(Context context) {
        if (!isViewAttached()) return;
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mMediaPlayer = MediaPlayer.create(context, R.raw.error);
        mMediaPlayer.setVolume(0.5f, 0.5f);
        mMediaPlayer.setOnCompletionListener(mediaPlayer -> {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        });
        mMediaPlayer.start();
    }

}
