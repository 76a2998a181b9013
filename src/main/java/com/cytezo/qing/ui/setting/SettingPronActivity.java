/*
 * Lets the user pick US or UK pronunciation. initView marks the stored choice, and each row click
 * does three things: it swaps which marker text view is visible, stores the new value through
 * GeneralPreference, and posts a SettingEvent on the default EventBus so other screens can react.
 * The back row just finishes the activity.
 */
package com.cytezo.qing.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseActivity;
import com.cytezo.qing.data.event.SettingEvent;
import com.cytezo.qing.data.preference.GeneralPreference;

import org.greenrobot.eventbus.EventBus;

public class SettingPronActivity extends BaseActivity {

    @BindView(R.id.tv_us)
    TextView mTvUs;

    @BindView(R.id.tv_uk)
    TextView mTvUk;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_pron;
    }

    @Override
    protected boolean isMediaShow() {
        return false;
    }

    @Override
    protected void initView() {
        // Only the two known values change visibility; any other stored value leaves both views as
        // the layout declares them.
        switch (GeneralPreference.getPron()) {
            case GeneralPreference.PRON_US:
                mTvUs.setVisibility(View.VISIBLE);
                mTvUk.setVisibility(View.GONE);
                break;
            case GeneralPreference.PRON_UK:
                mTvUs.setVisibility(View.GONE);
                mTvUk.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.rl_us)
    void clickUs() {
        mTvUs.setVisibility(View.VISIBLE);
        mTvUk.setVisibility(View.GONE);
        GeneralPreference.setPron(GeneralPreference.PRON_US);
        // The preference is written before the event is posted, so subscribers that read
        // GeneralPreference.getPron() see the new value.
        EventBus.getDefault().post(new SettingEvent());
    }

    @OnClick(R.id.rl_uk)
    void clickUk() {
        mTvUs.setVisibility(View.GONE);
        mTvUk.setVisibility(View.VISIBLE);
        GeneralPreference.setPron(GeneralPreference.PRON_UK);
        EventBus.getDefault().post(new SettingEvent());
    }

    @OnClick(R.id.rl_back)
    void clickBack() {
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingPronActivity.class);
        context.startActivity(intent);
    }

}
