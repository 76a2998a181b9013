/*
 * Shows the FM listening page for whichever item the player holds, redrawing it from events that
 * CenterControl posts over EventBus. A PlayerLrcEvent carries the current Fm item. The item fills
 * the blurred background, the cover, the title, the subtitle and the collect icon, and is kept in
 * mFm for the collect button. A PlayerMediaEvent switches the play button between play and pause.
 * The transport buttons forward to CenterControl. The activity subscribes in onCreate and
 * unsubscribes in onDestroy, so the handlers only run between those two calls.
 */
package com.cytezo.qing.ui.fm;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseMvpActivity;
import com.cytezo.qing.data.bean.res.Fm;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.data.event.PlayerMediaEvent;
import com.cytezo.qing.dialog.PlayerFmListDialog;
import com.cytezo.qing.mvp.user.collect.fm.CollectFmPresenter;
import com.cytezo.qing.player.CenterControl;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * fm收听页
 */

public class FmActivity extends BaseMvpActivity {

    @BindView(R.id.imgv_bg)
    ImageView mBgView;
    @BindView(R.id.imgv_cover)
    ImageView mCoverView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_play)
    TextView mTvPlay;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;

    /**
     * Created once per activity and reused, so the isAdded check in clickList sees the same
     * instance that was shown before.
     */
    private PlayerFmListDialog dialog = new PlayerFmListDialog();

    private CollectFmPresenter mPresenter;

    private Fm mFm;

    @Override
    protected void addPresenters() {
        // Kept in a field as well as registered with the base class, because clickCollect calls
        // save on it directly.
        addToPresenters(mPresenter = new CollectFmPresenter());
    }

    @Override
    protected void initView() {
        // Asks the player controller for media and lyric info; the views themselves are filled
        // only by the event handlers below.
        CenterControl.getInstance().loadMediaInfo();
        CenterControl.getInstance().loadLrcInfo();
    }

    @OnClick(R.id.rl_collect)
    void clickCollect() {
        // Relies on mFm set by a PlayerLrcEvent; nothing else assigns it. Until an event brings an
        // FM there is nothing to collect.
        if (mFm == null) {
            return;
        }
        // Saves by item id, then has CenterControl update its collect state. The icon on this page
        // changes only when a later PlayerLrcEvent brings the new isCollect value.
        mPresenter.save(mFm.getId());
        CenterControl.getInstance().updateCollect();
    }

    @OnClick(R.id.rl_last)
    void clickLast(){
        CenterControl.getInstance().loadLastFile();
    }

    @OnClick(R.id.tv_play)
    void clickPlay() {
        CenterControl.getInstance().loadPlayPause();
    }

    @OnClick(R.id.rl_next)
    void clickNext(){
        CenterControl.getInstance().loadNextFile();
    }

    @OnClick(R.id.rl_list)
    void clickList(){
        // A second tap that lands before the sheet covers the screen finds it already added.
        if (dialog.isAdded()) {
            return;
        }
        dialog.show(getSupportFragmentManager(), "PlayListDialog");
    }

    /**
     * Runs on the main thread because it updates views. mFm is replaced by every event, so the
     * page shows the latest item; an event without one leaves the page as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerLrcEvent event) {
        mFm = event.getFm();
        // An event without an FM (the player holds none) has nothing to show.
        if (mFm == null) {
            return;
        }

        // Background pipeline in order: crop to the view, blur with radius 100 and sampling 10,
        // then tint with black at alpha 0x80, which is 128/255, about half, so the text above
        // stays readable.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new BlurTransformation(100, 10), new ColorFilterTransformation(0x80000000));
        Glide.with(mContext).load(mFm.getCover()).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide run its normal failure handling, such as an error
                // placeholder.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The image is set as the view's background rather than its source. Returning true
                // tells Glide the result is handled, so it does not also draw it into the view.
                mBgView.setBackground(resource);
                return true;
            }
        }).into(mBgView);

        // The cover uses the same URL with only a center crop, handled the same way as the
        // background.
        options = new RequestOptions().transform(new CenterCrop());
        Glide.with(mContext).load(mFm.getCover()).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                mCoverView.setBackground(resource);
                return true;
            }
        }).into(mCoverView);

        mTvTitle.setText(mFm.getTitle());
        mTvDesc.setText(mFm.getSubtitle());

        // A collected item shows the selected icon; any other state shows the normal one.
        if (mFm.isCollect()) {
            mTvCollect.setBackgroundResource(R.drawable.ic_fm_collect_s);
        } else {
            mTvCollect.setBackgroundResource(R.drawable.ic_fm_collect_n);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerMediaEvent event) {
        // While playing, the button offers pause; otherwise it offers play.
        mTvPlay.setBackgroundResource(event.isPlaying() ? R.drawable.ic_fm_pause : R.drawable.ic_fm_play);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusDisabled();
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.rl_back)
    void clickBack() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate. EventBus holds registered subscribers strongly, so
        // skipping this would keep delivering events to a destroyed activity and keep it in
        // memory.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Opens the page with no extras; the content comes entirely from player events.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FmActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fm_listen;
    }

    @Override
    protected boolean isMediaShow() {
        return false;
    }

    @Override
    public void onError(Throwable e) {

    }
}
