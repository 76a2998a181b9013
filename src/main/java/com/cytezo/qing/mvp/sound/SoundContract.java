/*
 * Declares the sound feature's contract: presenter calls that play a success or an error clip, a
 * view that reports errors, and an empty model.
 */
package com.cytezo.qing.mvp.sound;

import android.content.Context;

import com.cytezo.qing.mvp.BaseView;

public interface SoundContract {

    interface Presenter {

        void playSuccessAudio(Context context);

        void playErrorAudio(Context context);

    }

    interface View extends BaseView {

        @Override
        void onError(Throwable e);

    }

    interface Model {

    }

}
