/*
 * Shows the app's settings screen and keeps each switch in step with its stored value. initView
 * reads GeneralPreference and PlayerConstant to set every SwitchButton and label, then attaches
 * check listeners that write each change back. For the floating desktop switches, the listeners
 * also tell CenterControl to open, close, lock or unlock. Tapping a whole row flips its switch,
 * while other rows open the pronunciation, line control or about screens. The activity subscribes
 * to SettingEvent on EventBus and reruns initView on the main thread, so labels changed on child
 * screens are refreshed.
 */
package com.cytezo.qing.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseActivity;
import com.cytezo.qing.data.event.SettingEvent;
import com.cytezo.qing.data.preference.GeneralPreference;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 应用设置界面
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_pron)
    TextView mTvPron;
    @BindView(R.id.bt_wifi_play)
    SwitchButton mWifiPlayButton;
    @BindView(R.id.bt_wifi_download)
    SwitchButton mWifiDownloadButton;
    @BindView(R.id.bt_silence_run)
    SwitchButton mSilenceRunButton;
    @BindView(R.id.bt_media_focus)
    SwitchButton mMediaFocusButton;
    @BindView(R.id.bt_desktop)
    SwitchButton mDesktopButton;
    @BindView(R.id.bt_player_auto_download)
    SwitchButton mPlayerAutoDownloadButton;
    @BindView(R.id.rl_desktop_lock)
    RelativeLayout mRlDesktopLock;
    @BindView(R.id.bt_desktop_lock)
    SwitchButton mDesktopLockButton;
    @BindView(R.id.tv_line_control)
    TextView mTvLineControl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean isMediaShow() {
        return false;
    }

    @Override
    protected void initView() {
        // The stored value is applied before the listener is attached, so on the first run this
        // setChecked cannot reach the listener and write the value back.
        mWifiPlayButton.setChecked(GeneralPreference.getOnlyWifiPlay());
        mWifiPlayButton.setOnCheckedChangeListener(((buttonView, isChecked) -> GeneralPreference.setOnlyWifiPlay(isChecked)));

        mWifiDownloadButton.setChecked(GeneralPreference.getOnlyWifiDownload());
        mWifiDownloadButton.setOnCheckedChangeListener(((buttonView, isChecked) -> GeneralPreference.setOnlyWifiDownload(isChecked)));

        mPlayerAutoDownloadButton.setChecked(GeneralPreference.isPlayerAutoDownloadOpen());
        mPlayerAutoDownloadButton.setOnCheckedChangeListener(((buttonView, isChecked) ->
                GeneralPreference.setPlayerAutoDownload(isChecked)));

        // This switch shows the inverse of the media-focus preference: checked means focus is off.
        // Example: if isMediaFocusOpen() returns true, the switch starts unchecked, and checking
        // it calls setMediaFocus(false).
        mMediaFocusButton.setChecked(!GeneralPreference.isMediaFocusOpen());
        mMediaFocusButton.setOnCheckedChangeListener(((buttonView, isChecked) ->
                GeneralPreference.setMediaFocus(!isChecked)));

        mSilenceRunButton.setChecked(GeneralPreference.isAppSilenceRun());
        mSilenceRunButton.setOnCheckedChangeListener(((buttonView, isChecked) ->
                GeneralPreference.setAppSilenceRun(isChecked)));

        // Only the US and UK values change the label. Any other value leaves whatever text the
        // layout or an earlier call set.
        switch (GeneralPreference.getPron()) {
            case GeneralPreference.PRON_US:
                mTvPron.setText("美音优先");
                break;

            case GeneralPreference.PRON_UK:
                mTvPron.setText("英音优先");
        }

        // Line control is edited on its own screen. This label is refreshed when that screen posts
        // a SettingEvent that makes initView run again.
        mTvLineControl.setText(GeneralPreference.isLineControlOpen() ? "已开启" : "已关闭");

        initDesktop();
    }

    private void initDesktop() {
        mDesktopButton.setChecked(PlayerConstant.isDesktopOpen());
        // The new state is recorded in PlayerConstant before CenterControl acts on it. Visibility
        // of the lock row is then recomputed from that state, so the row hides as soon as the
        // desktop is turned off.
        mDesktopButton.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            if (isChecked) {
                PlayerConstant.setDesktopOpen(true);
                CenterControl.getInstance().openDesktop();

            } else {
                PlayerConstant.setDesktopOpen(false);
                CenterControl.getInstance().closeDesktop();
            }
            mRlDesktopLock.setVisibility(PlayerConstant.isDesktopOpen() ? View.VISIBLE : View.GONE);

        }));

        mDesktopLockButton.setChecked(PlayerConstant.isDesktopLock());
        // The lock flag is stored in PlayerConstant first, then CenterControl locks or unlocks the
        // desktop to match.
        mDesktopLockButton.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            if (isChecked) {
                PlayerConstant.setDesktopLock(true);
                CenterControl.getInstance().lockDesktop();

            } else {
                PlayerConstant.setDesktopLock(false);
                CenterControl.getInstance().unlockDesktop();
            }
        }));

        // Sets the lock row's starting visibility from the stored open state, because the listener
        // above only runs on later changes.
        mRlDesktopLock.setVisibility(PlayerConstant.isDesktopOpen() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.rl_wifi_play)
    void clickOnlyWifiPlay() {
        // Tapping anywhere on the row flips the switch, and the switch's change listener is what
        // saves the new value.
        mWifiPlayButton.setChecked(!mWifiPlayButton.isChecked());
    }

    @OnClick(R.id.rl_wifi_download)
    void clickOnlyWifiDownload() {
        mWifiDownloadButton.setChecked(!mWifiDownloadButton.isChecked());
    }

    @OnClick(R.id.rl_pron)
    void clickPron() {
        SettingPronActivity.start(mContext);
    }

    @OnClick(R.id.rl_silence_run)
    void clickListenBackRun() {
        mSilenceRunButton.setChecked(!mSilenceRunButton.isChecked());
    }

    @OnClick(R.id.rl_player_auto_download)
    void clickPlayerDownload() {
        mPlayerAutoDownloadButton.setChecked(!mPlayerAutoDownloadButton.isChecked());
    }

    @OnClick(R.id.rl_desktop)
    void clickDesktop() {
        mDesktopButton.setChecked(!mDesktopButton.isChecked());
    }

    @OnClick(R.id.rl_desktop_lock)
    void clickDesktopLock() {
        mDesktopLockButton.setChecked(!mDesktopLockButton.isChecked());
    }

    @OnClick(R.id.rl_line)
    void clickLineControl() {
        SettingLineControlActivity.start(mContext);
    }

    @OnClick(R.id.rl_media_focus)
    void clickMediaFocus() {
        mMediaFocusButton.setChecked(!mMediaFocusButton.isChecked());
    }

    @OnClick(R.id.rl_about)
    void clickAbout() {
        SettingAboutActivity.start(mContext);
    }

    @OnClick(R.id.rl_back)
    void clickBack() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SettingEvent event) {
        // Rebuilding the whole view is how values saved on child screens, such as line control,
        // reach this screen's labels and switches.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits event delivery to the activity's
        // lifetime, so the bus does not keep a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }
}
