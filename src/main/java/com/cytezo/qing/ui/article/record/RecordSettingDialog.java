/*
 * Bottom-sheet dialog where the user picks a repeat count, an interval, and three on/off switches
 * for recording. Every choice is written straight into PlayerConstant, and a SettingEvent is
 * posted on EventBus so other parts of the app can react. Which grid entry shows as selected is
 * not stored; it is worked out again from PlayerConstant each time a row is bound. initView fills
 * both grids and sets up the three switches in turn.
 */
package com.cytezo.qing.ui.article.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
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

public class RecordSettingDialog extends BaseBottomSheetFragment {
    public static final String TAG = "RecordSettingDialog";

    @BindView(R.id.recycler_count)
    RecyclerView mCountRecyclerView;
    @BindView(R.id.recycler_time)
    RecyclerView mTimeRecyclerView;
    @BindView(R.id.bt_play)
    SwitchButton mPlayButton;
    @BindView(R.id.bt_record)
    SwitchButton mRecordButton;
    @BindView(R.id.bt_replay)
    SwitchButton mReplayButton;

    /**
     * These lists are cleared at the start of each grid setup, so building the view again does not
     * add duplicate entries.
     */
    private List<SettingBean> countList = new ArrayList<>();
    private List<SettingBean> timeList = new ArrayList<>();

    /**
     * Each setup reads the current values from PlayerConstant, so the dialog always opens showing
     * the stored settings.
     */
    @Override
    protected void initView(View view) {
        initCountRecyclerView();
        initTimeRecyclerView();
        initAutoPlay();
        initAutoSpeak();
        initAutoReplay();
    }

    private void initCountRecyclerView() {
        countList.clear();
        countList.add(new SettingBean("1次", 1));
        countList.add(new SettingBean("2次", 2));
        countList.add(new SettingBean("3次", 3));
        countList.add(new SettingBean("4次", 4));
        countList.add(new SettingBean("5次", 5));
        // Value 0 is the entry labelled as unlimited; the other values are the plain repeat
        // counts.
        countList.add(new SettingBean("无限次", 0));

        // Three columns, so the six count entries take up two full rows.
        mCountRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mCountRecyclerView.setAdapter(new CommonAdapter<SettingBean>(mContext, R.layout.item_record_setting, countList) {
            @Override
            protected void convert(ViewHolder holder, SettingBean bean, int position) {
                // The stored int is widened to float before comparing, e.g. a stored count of 3
                // matches the value 3.0f, so exactly one entry is marked.
                bean.setSelected(PlayerConstant.getRecordCount() == bean.getValue());
                holder.setText(R.id.tv_text, bean.getText())
                        .setBackgroundRes(R.id.tv_select, bean.isSelected() ? R.drawable.ic_select_s
                                : R.drawable.ic_select_n)
                        .setOnClickListener(R.id.rl_content, view -> {
                            // Count values are whole numbers, so the cast to int loses nothing.
                            // Rebinding every row afterwards clears the old tick and shows the new
                            // one.
                            PlayerConstant.setRecordCount((int)bean.getValue());
                            notifyDataSetChanged();
                            // Tells listeners the setting changed; every other control in this
                            // dialog does the same after writing to PlayerConstant.
                            EventBus.getDefault().post(new SettingEvent());
                        });
            }
        });
    }

    private void initTimeRecyclerView() {
        timeList.clear();
        timeList.add(new SettingBean("1秒", 1));
        timeList.add(new SettingBean("2秒", 2));
        timeList.add(new SettingBean("4秒", 4));
        timeList.add(new SettingBean("8秒", 8));
        // Five timed entries plus the blank filler make six, which fills two rows of three. The
        // sentence-length choices therefore start on the third row.
        timeList.add(new SettingBean("16秒", 16));
        // Entry without text is hidden and only fills the grid row
        timeList.add(new SettingBean(null, 0));
        // Values above 100 stand for a multiple of the sentence length
        timeList.add(new SettingBean("0.5倍句长", 100.5f));
        // Going by the labels, the multiple is the value minus 100, e.g. 101.5 stands for 1.5
        // times.
        timeList.add(new SettingBean("1倍句长", 101));
        timeList.add(new SettingBean("1.5倍句长", 101.5f));
        timeList.add(new SettingBean("2倍句长", 102));
        timeList.add(new SettingBean("3倍句长", 103));

        mTimeRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mTimeRecyclerView.setAdapter(new CommonAdapter<SettingBean>(mContext, R.layout.item_record_setting, timeList) {
            @Override
            protected void convert(ViewHolder holder, SettingBean bean, int position) {
                // Exact float comparison works here because the stored value is one of these same
                // float constants. The hidden filler has value 0, so it would only match a stored
                // time of 0.
                bean.setSelected(PlayerConstant.getRecordTime() == bean.getValue());
                // TextUtils.isEmpty is true for null text, so the filler's row stays hidden and
                // cannot be tapped.
                holder.setVisible(R.id.rl_content, !TextUtils.isEmpty(bean.getText()))
                        .setText(R.id.tv_text, bean.getText())
                        .setBackgroundRes(R.id.tv_select, bean.isSelected() ? R.drawable.ic_select_s
                                : R.drawable.ic_select_n)
                        .setOnClickListener(R.id.rl_content, view -> {
                            // Stored as a float, without a cast, because several interval values
                            // are fractional.
                            PlayerConstant.setRecordTime(bean.getValue());
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new SettingEvent());
                        });
            }
        });
    }

    private void initAutoPlay() {
        // The switch is set from the stored value before the listener is attached, so the initial
        // check does not write back or post an event; the other two switches follow the same
        // order.
        boolean isAutoPlay = PlayerConstant.getRecordAutoPlay();
        mPlayButton.setChecked(isAutoPlay);
        mPlayButton.setOnCheckedChangeListener((button, isChecked) -> {
            PlayerConstant.setRecordAutoPlay(isChecked);
            EventBus.getDefault().post(new SettingEvent());
        });
    }

    private void initAutoSpeak() {
        boolean isAutoSpeak = PlayerConstant.getRecordAutoSpeak();
        mRecordButton.setChecked(isAutoSpeak);
        mRecordButton.setOnCheckedChangeListener((button, isChecked) -> {
            PlayerConstant.setRecordAutoSpeak(isChecked);
            EventBus.getDefault().post(new SettingEvent());
        });
    }

    private void initAutoReplay() {
        boolean isAutoReplay = PlayerConstant.getRecordAutoReplay();
        mReplayButton.setChecked(isAutoReplay);
        mReplayButton.setOnCheckedChangeListener((button, isChecked) -> {
            PlayerConstant.setRecordAutoReplay(isChecked);
            EventBus.getDefault().post(new SettingEvent());
        });
    }

    @OnClick({R.id.close})
    void clickClose() {
        // Allows closing even after the host's state has been saved, which a plain dismiss would
        // not permit.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so the bottom-sheet theme is in place before the dialog itself is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_record_setting;
    }

    /**
     * Holds one grid entry. The value is a float so it can hold both whole counts and fractional
     * multiples, and isSelected is overwritten on every bind.
     */
    private static class SettingBean {
        private String text;
        private float value;
        private boolean isSelected;

        SettingBean(String text, float value) {
            this.text = text;
            this.value = value;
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
