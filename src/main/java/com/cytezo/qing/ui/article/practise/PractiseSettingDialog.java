/*
 * Presents a bottom sheet for choosing shadow-reading practice settings: three option grids
 * (level, repeat count, pause time) and two switches (audio, auto-replay). Each choice is written
 * straight into PlayerConstant, and then a SettingEvent is posted on the default EventBus, so
 * subscribers learn that a setting changed and must read the new value themselves. No grid keeps
 * its own selection. Each cell works out its tick from the stored setting every time it is bound,
 * and a click redraws the whole grid so the old tick clears.
 */
package com.cytezo.qing.ui.article.practise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseBottomSheetFragment;
import com.cytezo.qing.data.event.SettingEvent;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.widget.SwitchButton;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 影子跟读设置
 */
public class PractiseSettingDialog extends BaseBottomSheetFragment {

    public static final String TAG = "PractiseSettingDialog";
    /**
     * The option lists live in fields, and each init method clears its list before filling it, so
     * a repeated initView does not double the entries.
     */
    private List<SettingBean> levelList = new ArrayList<>();
    private List<SettingBean> countList = new ArrayList<>();
    private List<SettingBean> timeList = new ArrayList<>();

    @BindView(R.id.recycler_level)
    RecyclerView mLevelRecycler;
    @BindView(R.id.recycler_count)
    RecyclerView mCountRecyclerView;
    @BindView(R.id.recycler_time)
    RecyclerView mTimeRecyclerView;
    @BindView(R.id.bt_audio)
    SwitchButton mAudioButton;
    @BindView(R.id.bt_replay)
    SwitchButton mReplayButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_practise_setting;
    }

    @Override
    protected void initView(View contentView) {
        initLevelRecyclerView();
        initCountRecyclerView();
        initTimeRecyclerView();
        initAudio();
        initAutoReplay();
    }

    private void initLevelRecyclerView() {
        levelList.clear();
        levelList.add(new SettingBean("10%", 0.1f));
        levelList.add(new SettingBean("30%", 0.3f));
        levelList.add(new SettingBean("50%", 0.5f));
        levelList.add(new SettingBean("70%", 0.7f));
        levelList.add(new SettingBean("90%", 0.9f));
        levelList.add(new SettingBean("100%", 1.0f));
        // Six options in three columns give two rows.
        mLevelRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        mLevelRecycler.setAdapter(new CommonAdapter<SettingBean>(mContext, R.layout.item_record_setting, levelList) {
            @Override
            protected void convert(ViewHolder holder, SettingBean bean, int position) {
                // The tick comes from an exact float comparison with the stored setting. A stored
                // level of 0.5f ticks the "50%" cell, and a stored value not in this list ticks no
                // cell.
                bean.setSelected((PlayerConstant.getPractiseLevel() == bean.getValue()));
                holder.setText(R.id.tv_text, bean.getText())
                        .setBackgroundRes(R.id.tv_select, bean.isSelected() ? R.drawable.ic_select_s : R.drawable.ic_select_n)
                        .setOnClickListener(R.id.rl_content, view -> {
                            // The setting is saved before notifyDataSetChanged, so every cell
                            // rebinds against the new value and the tick moves. The event then
                            // tells subscribers that the settings changed.
                            PlayerConstant.setPractiseLevel(bean.getValue());
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new SettingEvent());
                        });
            }
        });
    }

    private void initCountRecyclerView() {
        countList.clear();
        countList.add(new SettingBean("1次", 1f));
        countList.add(new SettingBean("2次", 2f));
        countList.add(new SettingBean("3次", 3f));
        countList.add(new SettingBean("4次", 4f));
        countList.add(new SettingBean("5次", 5f));
        // The last option stores 0, so a stored count of 0 shows that cell ticked.
        countList.add(new SettingBean("无限次", 0f));
        mCountRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mCountRecyclerView.setAdapter(new CommonAdapter<SettingBean>(mContext, R.layout.item_record_setting, countList) {
            @Override
            protected void convert(ViewHolder holder, SettingBean bean, int position) {
                // The int count widens to float for this check. A stored 3 becomes 3f and matches
                // the "3次" cell.
                bean.setSelected((PlayerConstant.getPractiseCount() == bean.getValue()));
                holder.setText(R.id.tv_text, bean.getText())
                        .setBackgroundRes(R.id.tv_select, bean.isSelected() ? R.drawable.ic_select_s : R.drawable.ic_select_n)
                        .setOnClickListener(R.id.rl_content, view -> {
                            // Every count value is a whole number, so the int cast loses nothing:
                            // 5f becomes 5.
                            PlayerConstant.setPractiseCount((int) bean.getValue());
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new SettingEvent());
                        });
            }
        });
    }

    private void initTimeRecyclerView() {
        timeList.clear();
        timeList.add(new SettingBean("1秒", 1.0f));
        timeList.add(new SettingBean("2秒", 2.0f));
        timeList.add(new SettingBean("4秒", 4.0f));
        timeList.add(new SettingBean("8秒", 8.0f));
        timeList.add(new SettingBean("16秒", 16.0f));
        // This entry has null text. With three columns, the five second-based options plus this
        // one fill exactly two rows, so the sentence-length options start on a new row. The entry
        // stays in the list, so the grid still counts it as a position.
        timeList.add(new SettingBean(null, 0.0f));
        // The sentence-length options use values above 100, which never equal any of the 1–16
        // second values. That lets the equality check in convert tell the two kinds of option
        // apart.
        timeList.add(new SettingBean("0.5倍句长", 100.5f));
        timeList.add(new SettingBean("1倍句长", 101.0f));
        timeList.add(new SettingBean("1.5倍句长", 101.5f));
        timeList.add(new SettingBean("2倍句长", 102.0f));
        timeList.add(new SettingBean("3倍句长", 103.0f));
        mTimeRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mTimeRecyclerView.setAdapter(new CommonAdapter<SettingBean>(mContext, R.layout.item_record_setting, timeList) {
            @Override
            protected void convert(ViewHolder holder, SettingBean bean, int position) {
                bean.setSelected((PlayerConstant.getPractiseTime() == bean.getValue()));
                // Hiding the content row when the text is null or empty also removes its click
                // target, so the padding entry cannot be selected.
                holder.setVisible(R.id.rl_content, !TextUtils.isEmpty(bean.getText()))
                        .setText(R.id.tv_text, bean.getText())
                        .setBackgroundRes(R.id.tv_select, bean.isSelected() ? R.drawable.ic_select_s : R.drawable.ic_select_n)
                        .setOnClickListener(R.id.rl_content, view -> {
                            PlayerConstant.setPractiseTime(bean.getValue());
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new SettingEvent());
                        });
            }
        });
    }

    private void initAudio() {
        boolean isOpen = PlayerConstant.getPractiseAudio();
        // The stored state is applied before the listener is attached. Restoring it therefore does
        // not write the value back or post an event.
        mAudioButton.setChecked(isOpen);
        mAudioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PlayerConstant.setPractiseAudio(isChecked);
            EventBus.getDefault().post(new SettingEvent());
        });
    }

    private void initAutoReplay() {
        boolean isOpen = PlayerConstant.getPractiseAutoReplay();
        mReplayButton.setChecked(isOpen);
        // Each toggle is saved as soon as it happens, with no confirm step. Closing the sheet
        // keeps whatever was last toggled.
        mReplayButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PlayerConstant.setPractiseAutoReplay(isChecked);
            EventBus.getDefault().post(new SettingEvent());
        });
    }

    @OnClick(R.id.close)
    void clickClose() {
        // Unlike plain dismiss, dismissAllowingStateLoss does not throw when the fragment's state
        // has already been saved.
        dismissAllowingStateLoss();
    }

    /**
     * Holds one selectable option: its display text and the float written to PlayerConstant.
     * isSelected is filled in convert and read right away to pick the tick drawable.
     */
    private static class SettingBean {
        private String text;
        private float value;
        private boolean isSelected;

        SettingBean(String text, float value) {
            setText(text);
            setValue(value);
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        boolean isSelected() {
            return isSelected;
        }

        void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
