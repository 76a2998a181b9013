/*
 * Lets the user switch line control on or off. initView shows the stored GeneralPreference value,
 * and each change saves the new value and posts a SettingEvent. That event lets a registered
 * SettingActivity refresh its line control label. Tapping the row flips the switch, and the back
 * row closes the screen.
 */
package com.cytezo.qing.ui.setting;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseActivity;
import com.cytezo.qing.data.event.SettingEvent;
import com.cytezo.qing.data.preference.GeneralPreference;
import com.cytezo.qing.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 线控设置
 */

public class SettingLineControlActivity extends BaseActivity {

    @BindView(R.id.bt_line_control)
    SwitchButton mLineControlButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_line_control;
    }

    @Override
    protected boolean isMediaShow() {
        return false;
    }

    @Override
    protected void initView() {

        // The switch is set before its listener is attached, so restoring the saved value on the
        // first run cannot post an event.
        mLineControlButton.setChecked(GeneralPreference.isLineControlOpen());
        mLineControlButton.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            GeneralPreference.setLineControl(isChecked);
            // The event is posted after saving, so subscribers that re-read GeneralPreference see
            // the new value.
            EventBus.getDefault().post(new SettingEvent());
        }));
    }

    @OnClick(R.id.rl_line_control)
    void clickLineControl() {
        // Flipping the switch relies on its change listener to save the value and post the event.
        mLineControlButton.setChecked(!mLineControlButton.isChecked());
    }

    @OnClick(R.id.rl_back)
    void clickBack() {
        finish();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingLineControlActivity.class));
    }
}
