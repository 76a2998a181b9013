/*
 * Shows one sentence in pure-comprehension mode: its original text and its translation, each with
 * one trailing ASCII or full-width comma removed. The fragment is on EventBus from onCreate to
 * onDestroy. It redraws only when a PlayerLrcEvent brings a sentence whose id differs from the one
 * on screen. Horizontal swipes on the content area ask CenterControl for the previous or next
 * sentence and start playback, and that sentence then comes back through onEvent. A flag set in
 * onEvent blocks a back swipe while the first sentence of the list is shown.
 */
package com.cytezo.qing.ui.article.practise;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpFragment;
import com.cytezo.qing.data.bean.res.Sentence;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.mvp.sound.SoundContract;
import com.cytezo.qing.mvp.sound.SoundPresenter;
import com.cytezo.qing.player.CenterControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 纯理解模式界面
 */
public class PractisePureFragment extends BaseMvpFragment implements SoundContract.View {
    
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_origin)
    TextView mTvOrigin;
    @BindView(R.id.tv_translate)
    TextView mTvTranslate;
    /**
     * Handed to the base class in addPresenters; no method here calls it directly.
     */
    private SoundPresenter mPresenter;
    /**
     * Sentence now on screen; its id is compared with each incoming event so that repeats are
     * ignored.
     */
    private Sentence mSentence;
    /**
     * True while the shown sentence has the same id as the first entry of the event's list; it
     * stops a right swipe from loading an earlier sentence.
     */
    private boolean isFirstSentence = false;

    @Override
    protected void addPresenters() {
        mPresenter = new SoundPresenter();
        addToPresenters(mPresenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practise_pure;
    }

    @Override
    protected void initView(View root) {
        initTouchEvent();
        // Asks for the current sentence: the page is created after the screen's first post.
        CenterControl.getInstance().loadLrcInfo();
    }

    private void initTouchEvent() {
        // Returning true for every event keeps this listener receiving the whole gesture, so
        // ACTION_UP arrives after the ACTION_DOWN it consumed.
        mLlContent.setOnTouchListener(new View.OnTouchListener() {
            // Start coordinates live on the listener object between ACTION_DOWN and ACTION_UP.
            float startX;
            float startY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float endX = event.getX();
                        float endY = event.getY();
                        // A vertical drift over 300 px is treated as a scroll rather than a swipe,
                        // and nothing loads.
                        if(Math.abs(endY - startY) > 300){
                            return true;
                        }else{
                            // Finger moved right by more than 50 px (down at x=100, up at x=200
                            // gives 100) means go back one sentence, unless the first is shown.
                            if(endX - startX > 50){
                                if(!isFirstSentence){
                                    CenterControl.getInstance().loadLastSentence();
                                    CenterControl.getInstance().loadPlay();
                                }
                            }
                            // Finger moved left by more than 50 px means advance; at most one of
                            // the two tests can pass for one gesture.
                            if(startX - endX > 50){
                                CenterControl.getInstance().loadNextSentence();
                                CenterControl.getInstance().loadPlay();
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onError(Throwable e) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerLrcEvent event) {
        // An event without a sentence is dropped and the old text stays.
        if(event.getSentence() == null){
            return;
        }
        // The same sentence again (equal id) needs no redraw.
        if(mSentence != null && mSentence.getId().equals(event.getSentence().getId())){
            return;
        }
        mSentence = event.getSentence();
        String origin = mSentence.getOrigin().trim();
        // trim runs first so a comma followed by spaces is still caught; "Hello, " becomes
        // "Hello".
        if (origin.endsWith(",") || origin.endsWith("，")) {
            origin = origin.substring(0, origin.length() - 1);
        }
        mTvOrigin.setText(origin);
        String translate = mSentence.getTranslate().trim();
        if (translate.endsWith(",") || translate.endsWith("，")) {
            translate = translate.substring(0, translate.length() - 1);
        }
        mTvTranslate.setText(translate);
        // get(0) needs the event's sentence list to hold at least one entry.
        isFirstSentence = mSentence.getId().equals(event.getSentenceList().get(0).getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts for the fragment's whole life, from onCreate until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
