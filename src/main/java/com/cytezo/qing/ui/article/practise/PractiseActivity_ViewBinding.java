/*
 * Looks up the practice activity's views by id, stores them in its fields, and routes taps on four
 * views to its clickWaveLine, clickMode, clickSetting and clickBack methods through debounced
 * listeners. The one-argument constructor uses the activity window's decor view as the root for
 * every lookup. Each required lookup throws at once, with a message naming the field or method, if
 * the id is absent or the view has the wrong type. unbind reverses the work: it nulls the
 * activity's fields and detaches the four listeners, and it may run only once.
 */
package com.cytezo.qing.ui.article.practise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytezo.qing.R;
import com.cytezo.qing.widget.ExViewPager;

import jaygoo.widget.wlv.WaveLineView;

public class PractiseActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private PractiseActivity target;

    /**
     * These four views are kept only so unbind can remove the click listeners set on them.
     */
    private View waveLineView;
    private View rlModeView;
    private View rlSettingView;
    private View rlBackView;

    public PractiseActivity_ViewBinding(PractiseActivity target) {
        // Delegates to the two-argument constructor with the whole window as the search root, so
        // the activity's layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PractiseActivity_ViewBinding(final PractiseActivity target, View source) {
        this.target = target;

        View view;
        // The wave line view is both stored in a field and clickable, so one lookup serves both
        // and the description names both for the error message.
        view = Utils.findRequiredView(source, R.id.waveLineView, "field 'mWaveLineView' and method 'clickWaveLine'");
        target.mWaveLineView = Utils.castView(view, R.id.waveLineView, "field 'mWaveLineView'", WaveLineView.class);
        waveLineView = view;
        // The debouncing listener drops a tap that arrives right after another, so a quick double
        // tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWaveLine();
            }
        });
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ExViewPager.class);
        target.mTvDelayCount = Utils.findRequiredViewAsType(source, R.id.tv_delay_count, "field 'mTvDelayCount'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mTvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'mTvPlayCount'", TextView.class);
        target.mTvSettingLevel = Utils.findRequiredViewAsType(source, R.id.tv_setting_level, "field 'mTvSettingLevel'", TextView.class);
        target.mTvSettingCount = Utils.findRequiredViewAsType(source, R.id.tv_setting_count, "field 'mTvSettingCount'", TextView.class);
        target.mTvSettingTime = Utils.findRequiredViewAsType(source, R.id.tv_setting_time, "field 'mTvSettingTime'", TextView.class);
        target.mLlSettingAutoReplay = Utils.findRequiredViewAsType(source, R.id.ll_setting_auto_replay, "field 'mLlSettingAutoReplay'", LinearLayout.class);

        // These three views are not stored in activity fields; only their taps are wired.
        view = Utils.findRequiredView(source, R.id.rl_mode, "method 'clickMode'");
        rlModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMode();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "method 'clickSetting'");
        rlSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickBack'");
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        PractiseActivity target = this.target;
        // A second unbind call is rejected with an exception rather than silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWaveLineView = null;
        target.mLlContent = null;
        target.mViewPager = null;
        target.mTvDelayCount = null;
        target.mTvNum = null;
        target.mTvCount = null;
        target.mTvPlayCount = null;
        target.mTvSettingLevel = null;
        target.mTvSettingCount = null;
        target.mTvSettingTime = null;
        target.mLlSettingAutoReplay = null;

        // Removing each listener drops the anonymous handler, which holds the activity, so a view
        // that outlives the activity no longer keeps it reachable.
        waveLineView.setOnClickListener(null);
        waveLineView = null;
        rlModeView.setOnClickListener(null);
        rlModeView = null;
        rlSettingView.setOnClickListener(null);
        rlSettingView = null;
        rlBackView.setOnClickListener(null);
        rlBackView = null;
    }
}
