/*
 * A bottom-sheet panel for the article now playing that shows its program cover, title and
 * description, its collect and download state, the font-size label and the time left on the sleep
 * clock, and turns taps into calls on CenterControl, PlayerConstant or other screens. EventBus
 * registration spans onCreate to onDestroy. initView triggers ClockControl.postEvent and
 * CenterControl.loadLrcInfo, and the article and clock views are filled only by the PlayerLrcEvent
 * and ClockEvent handlers. The font and CE taps cycle a value stored in PlayerConstant and then
 * post LrcUpdateEvent so other subscribers can react to the change.
 */
package com.cytezo.qing.ui.article.article;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytezo.qing.R;
import com.cytezo.qing.app.App;
import com.cytezo.qing.base.BaseBottomSheetFragment;
import com.cytezo.qing.data.bean.res.Article;
import com.cytezo.qing.data.event.ClockEvent;
import com.cytezo.qing.data.event.LrcUpdateEvent;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.dialog.CollectEditDialog;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.clock.ClockControl;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.ui.article.report.ReportActivity;
import com.cytezo.qing.ui.program.ProgramActivity;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleSettingDialog extends BaseBottomSheetFragment {

    public final static String TAG = "ArticleSettingDialog";

    @BindView(R.id.imgv_cover)
    ImageView mCoverView;
    @BindView(R.id.tv_download_img)
    TextView mTvDownloadImg;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    @BindView(R.id.tv_font)
    TextView mTvFont;
    @BindView(R.id.tv_collect_img)
    TextView mTvCollectImg;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.tv_clock_left)
    TextView mTvClockLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    /**
     * Set only by the PlayerLrcEvent handler and cleared in onDestroy; the detail, download,
     * collect and report taps read it, so they expect such an event to have arrived first.
     */
    private Article mArticle;
    /**
     * One instance is reused for every collect tap; setArticleId rewrites its article id before
     * each show.
     */
    private CollectEditDialog mCollectDialog = new CollectEditDialog();

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_article_setting;
    }

    @Override
    protected void initView(View rootView) {
        initClock();
        initFontSize();

        CenterControl.getInstance().loadLrcInfo();
    }

    /**
     * Maps the stored font state to its label; a value outside the three constants leaves the text
     * unchanged.
     */
    private void initFontSize() {
        int fontState = PlayerConstant.getFontSizeState();
        switch (fontState) {
            case PlayerConstant.STATE_FONT_SIZE_SMALL:
                mTvFont.setText("字体小");
                break;
            case PlayerConstant.STATE_FONT_SIZE_MIDDLE:
                mTvFont.setText("字体中");
                break;
            case PlayerConstant.STATE_FONT_SIZE_LARGE:
                mTvFont.setText("字体大");
                break;
        }
    }

    private void initClock() {
        ClockControl.getInstance().postEvent();
    }

    @OnClick(R.id.ll_detail)
    void clickDetail() {
        ProgramActivity.start(mContext, mArticle.getProgram_id());
    }

    @OnClick(R.id.rl_download)
    void clickDownload() {
        CenterControl.getInstance().download(mArticle);
    }


    @OnClick(R.id.rl_collect)
    void clickCollect() {
        mCollectDialog.setArticleId(mArticle.getId())
                .show(getChildFragmentManager(), "CollectEditDialog");
    }

    @OnClick(R.id.rl_font)
    void clickFont() {
        // Cycles small to middle to large and back to small, so a middle state becomes large; an
        // unknown state is left alone, yet the label refresh and the event below still run.
        int fontState = PlayerConstant.getFontSizeState();
        switch (fontState) {
            case PlayerConstant.STATE_FONT_SIZE_SMALL:
                PlayerConstant.setFontSizeState(PlayerConstant.STATE_FONT_SIZE_MIDDLE);
                break;
            case PlayerConstant.STATE_FONT_SIZE_MIDDLE:
                PlayerConstant.setFontSizeState(PlayerConstant.STATE_FONT_SIZE_LARGE);
                break;
            case PlayerConstant.STATE_FONT_SIZE_LARGE:
                PlayerConstant.setFontSizeState(PlayerConstant.STATE_FONT_SIZE_SMALL);
                break;
        }
        initFontSize();
        EventBus.getDefault().post(new LrcUpdateEvent());
    }

    @OnClick(R.id.rl_ce)
    void clickCE() {
        // Toggles between the two CE states; any other value stays as it is, and no label in this
        // dialog reflects the result.
        int ceState = PlayerConstant.getCeState();
        switch (ceState) {
            case PlayerConstant.STATE_CE_CE:
                PlayerConstant.setCeState(PlayerConstant.STATE_CE_E);
                break;
            case PlayerConstant.STATE_CE_E:
                PlayerConstant.setCeState(PlayerConstant.STATE_CE_CE);
                break;
        }
        EventBus.getDefault().post(new LrcUpdateEvent());
    }

    @OnClick(R.id.rl_clock)
    void clickClock() {
        // The remaining-time label does not change here; it updates when the next ClockEvent
        // arrives.
        CenterControl.getInstance().setNextClockMode();
    }

    @OnClick(R.id.rl_report)
    void clickReport() {
        ReportActivity.start(mContext, mArticle);
    }

    @OnClick(R.id.rl_share)
    void clickShare() {
        App.getInstance().showToast("暂不支持分享");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerLrcEvent event) {
        // Cover, title and description load only for the first event or when the article id
        // changes, so repeated events for the same article do not reload the image; the collect
        // and download state below is refreshed on every event.
        if (mArticle == null || !mArticle.getId().equals(event.getArticle().getId())) {
            mArticle = event.getArticle();
            // TextUtils.isEmpty is true for null or "", so a missing cover falls back to
            // R.drawable.cover; the color filter adds a black overlay with alpha 5 out of 255.
            Glide.with(mContext)
                    .load(TextUtils.isEmpty(mArticle.getProgram().getCover()) ? R.drawable.cover : mArticle.getProgram().getCover())
                    .transform(new CenterCrop(), new ColorFilterTransformation(Color.argb(5, 0, 0, 0)))
                    .into(mCoverView);

            mTvTitle.setText(mArticle.getProgram().getTitle());
            mTvDesc.setText(mArticle.getProgram().getDescription());
        }

        if (mArticle.isCollect()) {
            mTvCollectImg.setBackgroundResource(R.drawable.ic_article_setting_collect_s);
            mTvCollect.setText("已收藏");
        } else {
            mTvCollectImg.setBackgroundResource(R.drawable.ic_article_setting_collect_n);
            mTvCollect.setText("收藏");
        }

        if (mArticle.isDownload()) {
            mTvDownloadImg.setBackgroundResource(R.drawable.ic_article_setting_download_s);
            mTvDownload.setText("已下载");
        } else {
            mTvDownloadImg.setBackgroundResource(R.drawable.ic_article_setting_download_n);
            mTvDownload.setText("下载");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClockEvent event) {
        // Only MODE_IDLE hides the label; every other mode shows the event's clock string.
        if (event.getMode() == ClockControl.MODE_IDLE) {
            mTvClockLeft.setVisibility(View.GONE);
        } else {
            mTvClockLeft.setVisibility(View.VISIBLE);
            mTvClockLeft.setText(event.getClockStr());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        ArticleSettingDialog.this.setStyle(
                DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the article reference together with the EventBus registration below.
        this.mArticle = null;
        EventBus.getDefault().unregister(this);
    }
}
