/*
 * Declares the recording screen's contract: the presenter records from the microphone and plays
 * the latest recording back, reporting the start and stop of each, and any failure, to the view.
 */
package com.cytezo.qing.mvp.record;

import android.content.Context;

import com.cytezo.qing.mvp.BaseView;

public interface RecordContract {


    interface View extends BaseView {

        void onStartRecord();

        void onStopRecord();

        void onStartAudio();

        void onStopAudio();

        void onError(Throwable throwable);

    }

    interface Presenter {

        void startRecord(Context context);

        void stopRecord();

        void startAudio();

        void stopAudio();

    }

    interface Model {

    }

}
