/*
 * Floating subtitle content inflated from window_desktop. It shows a main line and a translation
 * line, a control bar with play and track buttons, and an extension panel with a translation
 * toggle, font size steps and a colour picker. Button clicks go through onClick to the
 * OnClickListener set by the owner, and each routed click restarts a 5-second timer that hides the
 * control bar and darkens the background. The colour index, font size step and translation
 * visibility are read from PreferenceUtil during construction and written back on every change, so
 * a recreated view restores them. initText is the single entry point for content and play-state
 * updates.
 */
package com.cytezo.qing.player.desktop;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.qing.R;
import com.cytezo.qing.util.PreferenceUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @descrption 显示在窗口上
 */
public class DesktopView extends RelativeLayout implements View.OnClickListener {
    /**
     * Renders list; after a selection change the whole adapter is refreshed with
     * notifyDataSetChanged.
     */
    private CommonAdapter<ColorEntity> mAdapter;

    private Context mContext;

    private TextView mTvText, mTvTranslate, mTvLast, mTvPlay, mTvNext, mTvExtendTranslate, mTvExtendFontBigger, mTvExtendFontSmaller;
    private LinearLayout mLlTotal, mLlControl, mLlExtend;
    private RelativeLayout mRlClose, mRlIcon, mRlLock, mRlSet, mRlTop;
    /**
     * Set by the owner; while it is null, onClick ignores every click, including the settings,
     * translation and font buttons.
     */
    private OnClickListener clickListener;
    private RecyclerView mRecyclerView;

    /**
     * Overwritten from preferences in initData during construction.
     */
    private boolean isHasTranslate = true;
    /**
     * One of the four Text_Size_* steps 0..3; setTextSize moves it one step at a time.
     */
    private int textSize = Text_Size_Normal;
    private static final int Text_Size_Normal = 0;
    private static final int Text_Size_Big = 1;
    private static final int Text_Size_Bigger = 2;
    private static final int Text_Size_Biggest = 3;

    /**
     * Holds the six colours in a fixed order. The saved colour preference is a position in this
     * list, not a ColorEntity type, so reordering the entries changes what stored values mean.
     */
    private List<ColorEntity> list = new ArrayList<>();
    private static final String SP_DESKTOP_COLOR = "SP_DESKTOP_COLOR";
    private static final String SP_DESKTOP_FONT_SIZE_STATE = "SP_DESKTOP_FONT_SIZE_STATE";
    private static final String SP_DESKTOP_TRANSLATE = "SP_DESKTOP_TRANSLATE";

    //背景是否显示，延时自动隐藏
    private boolean isBackgroundShow = true;
    /**
     * The same Runnable instance is always posted on mRlTop, so startHideDelay can remove it first
     * and keep at most one pending hide.
     */
    private Runnable mHideRunnable = () -> hideBackground();

    /**
     * 颜色桌面字幕Bean
     */
    private class ColorEntity {
        /**
         * Type codes run from 1 to 6, while list positions run from 0 to 5; for example Blue has
         * type 3 but sits at position 2.
         */
        static final int Type_Dark = 1;
        static final int Type_Violet = 2;
        static final int Type_Blue = 3;
        static final int Type_Green = 4;
        static final int Type_Orange = 5;
        static final int Type_Pink = 6;

        private int type;
        /**
         * After any adapter click, at most one entry is selected; no selection means the text is
         * drawn in the default white.
         */
        private boolean isSelected;

        ColorEntity(int type) {
            this.type = type;
        }

        boolean isSelected() {
            return isSelected;
        }

        void setSelected(boolean selected) {
            isSelected = selected;
        }

        int getType() {
            return type;
        }
    }

    /**
     * initView must run first because every later step uses the found views; initData runs before
     * initAdapter so the adapter starts with the restored selection; the final call schedules the
     * first automatic hide.
     */
    public DesktopView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.window_desktop, this);
        initView();
        initEvent();
        initData();
        initAdapter();
        startHideDelay();
    }

    private void initView() {
        //最外层
        mLlTotal = findViewById(R.id.ll_total);

        mRlTop = findViewById(R.id.rl_top);
        mRlClose = findViewById(R.id.rl_close);
        mRlIcon = findViewById(R.id.rl_icon);
        mTvText = findViewById(R.id.tv_text);
        mTvTranslate = findViewById(R.id.tv_translate);

        mLlControl = findViewById(R.id.ll_control);
        mTvLast = findViewById(R.id.tv_last);
        mTvPlay = findViewById(R.id.tv_play);
        mTvNext = findViewById(R.id.tv_next);
        mRlLock = findViewById(R.id.rl_lock);
        mRlSet = findViewById(R.id.rl_set);

        mLlExtend = findViewById(R.id.ll_extend);
        mTvExtendTranslate = findViewById(R.id.tv_extend_translate);
        mTvExtendFontBigger = findViewById(R.id.tv_extend_font_bigger);
        mTvExtendFontSmaller = findViewById(R.id.tv_extend_font_smaller);
        mRecyclerView = findViewById(R.id.recycler);
    }

    private void initEvent() {
        mRlClose.setOnClickListener(this);
        mRlIcon.setOnClickListener(this);
        mTvLast.setOnClickListener(this);
        mTvPlay.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mRlLock.setOnClickListener(this);
        mRlSet.setOnClickListener(this);

        mTvExtendTranslate.setOnClickListener(this);
        mTvExtendFontBigger.setOnClickListener(this);
        mTvExtendFontSmaller.setOnClickListener(this);
    }

    public void initText(DesktopBean bean) {
        // The outer layout is made visible on every update, whatever the bean type.
        mLlTotal.setVisibility(VISIBLE);
        switch (bean.getType()) {
            case 0:
                //播放状态
                mTvPlay.setBackgroundResource(bean.isPlay() ? R.drawable.ic_desktop_pause : R.drawable.ic_desktop_play);
                break;
            case 1:
                //文字
                mTvText.setText(!TextUtils.isEmpty(bean.getText()) ? bean.getText() : "");
                mTvTranslate.setText(!TextUtils.isEmpty(bean.getTranslate()) ? bean.getTranslate() : "");
                break;
        }
    }

    private void initData() {
        //颜色
        list.clear();
        list.add(new ColorEntity(ColorEntity.Type_Dark));
        list.add(new ColorEntity(ColorEntity.Type_Violet));
        list.add(new ColorEntity(ColorEntity.Type_Blue));
        list.add(new ColorEntity(ColorEntity.Type_Green));
        list.add(new ColorEntity(ColorEntity.Type_Orange));
        list.add(new ColorEntity(ColorEntity.Type_Pink));

        //选中
        int position = getDesktopColor();
        // The default -1, or any out-of-range saved value, selects nothing and skips
        // initTextColor, so the text keeps the colours from the layout.
        if (position >= 0 && position < list.size()) {
            ColorEntity entity = list.get(position);
            entity.setSelected(true);
            initTextColor(entity);
        }

        //大小设置
        textSize = getDesktopSize();
        initTextSize();

        //状态刷新
        isHasTranslate = getDesktopTranslate();
        // initTranslate both applies the visibility and saves it again.
        initTranslate();
    }

    //变更颜色
    private void initTextColor(ColorEntity entity) {
        // Holds a colour resource id; any unselected entry maps to white, which is how deselecting
        // a colour resets the text.
        int color = 0;
        if (entity.isSelected()) {
            switch (entity.getType()) {
                case ColorEntity.Type_Dark:
                    color = R.color.color_desktop_dark;
                    break;
                case ColorEntity.Type_Violet:
                    color = R.color.color_desktop_violet;
                    break;
                case ColorEntity.Type_Blue:
                    color = R.color.color_desktop_blue;
                    break;
                case ColorEntity.Type_Green:
                    color = R.color.color_desktop_green;
                    break;
                case ColorEntity.Type_Orange:
                    color = R.color.color_desktop_orange;
                    break;
                case ColorEntity.Type_Pink:
                    color = R.color.color_desktop_pink;
                    break;
            }
        } else {
            color = R.color.color_desktop_white;
        }
        mTvText.setTextColor(ContextCompat.getColor(mContext, color));
        mTvTranslate.setTextColor(ContextCompat.getColor(mContext, color));
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new CommonAdapter<ColorEntity>(mContext, R.layout.item_desktop_color, list) {
            @Override
            protected void convert(ViewHolder holder, ColorEntity entity, int position) {
                // Each type maps to its own oval drawable, and the check mark is shown only on the
                // selected entry.
                int resBack = 0;
                switch (entity.getType()) {
                    case ColorEntity.Type_Dark:
                        resBack = R.drawable.shape_desktop_dark_oval;
                        break;
                    case ColorEntity.Type_Violet:
                        resBack = R.drawable.shape_desktop_violet_oval;
                        break;
                    case ColorEntity.Type_Blue:
                        resBack = R.drawable.shape_desktop_blue_oval;
                        break;
                    case ColorEntity.Type_Green:
                        resBack = R.drawable.shape_desktop_green_oval;
                        break;
                    case ColorEntity.Type_Orange:
                        resBack = R.drawable.shape_desktop_orange_oval;
                        break;
                    case ColorEntity.Type_Pink:
                        resBack = R.drawable.shape_desktop_pink_oval;
                        break;
                }
                holder.setBackgroundRes(R.id.rl_back, resBack);
                holder.setVisible(R.id.tv_choose, entity.isSelected());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the selected colour deselects it, and tapping another selects only that
                // one. For example, with Blue at position 2 selected, tapping position 2 stores -1
                // and turns the text white, while tapping position 4 selects Orange and stores 4.
                for (int i = 0; i < list.size(); i++) {
                    ColorEntity entity = list.get(i);
                    if (i == position) {
                        entity.setSelected(!entity.isSelected());
                    } else {
                        entity.setSelected(false);
                    }
                }

                ColorEntity entity = list.get(position);
                setDesktopColor(entity.isSelected() ? position : -1);
                initTextColor(entity);
                mAdapter.notifyDataSetChanged();
                // Colour taps do not pass through onClick, so the hide timer is restarted here.
                startHideDelay();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        if (clickListener == null) {
            return;
        }
        // The timer restarts before dispatch, so any routed click keeps the controls visible for
        // another 5 seconds.
        startHideDelay();
        switch (v.getId()) {
            case R.id.rl_close:
                clickListener.onCloseClick();
                break;
            case R.id.rl_lock:
                clickListener.onLockClick();
                // Locking also hides the controls at once instead of waiting for the timer.
                hideBackground();
                break;
            case R.id.tv_last:
                clickListener.onLastClick();
                break;

            case R.id.tv_play:
                clickListener.onPlayClick();
                break;

            case R.id.tv_next:
                clickListener.onNextClick();
                break;
            case R.id.rl_icon:
                clickListener.onIconClick();
                break;
            case R.id.rl_set:
                // Toggles the extension panel; hideBackground also closes it, and showBackground
                // does not reopen it.
                mLlExtend.setVisibility(mLlExtend.getVisibility() == VISIBLE ? GONE : VISIBLE);
                break;
            case R.id.tv_extend_translate:
                setTextTranslate();
                break;

            case R.id.tv_extend_font_bigger:
                setTextSize(true);
                break;
            case R.id.tv_extend_font_smaller:
                setTextSize(false);
                break;
            default:
                break;

        }
    }

    private void setTextTranslate() {
        // Each tap flips the state, and initTranslate saves it at once.
        isHasTranslate = !isHasTranslate;
        initTranslate();
    }

    private void initTranslate() {
        if (isHasTranslate) {
            mTvTranslate.setVisibility(VISIBLE);
            mTvExtendTranslate.setBackgroundResource(R.drawable.ic_desktop_trans_on);
        } else {
            mTvTranslate.setVisibility(GONE);
            mTvExtendTranslate.setBackgroundResource(R.drawable.ic_desktop_trans_off);
        }

        //保存
        setDesktopTranslate(isHasTranslate);
    }

    /**
     * Steps are clamped at both ends: smaller at Normal stays Normal, and bigger at Biggest stays
     * Biggest. initTextSize still runs and rewrites the unchanged value.
     */
    private void setTextSize(boolean big) {
        switch (textSize) {
            case Text_Size_Normal:
                if (big) {
                    textSize = Text_Size_Big;
                }
                break;
            case Text_Size_Big:
                if (big) {
                    textSize = Text_Size_Bigger;
                } else {
                    textSize = Text_Size_Normal;
                }
                break;
            case Text_Size_Bigger:
                if (big) {
                    textSize = Text_Size_Biggest;
                } else {
                    textSize = Text_Size_Big;
                }
                break;
            case Text_Size_Biggest:
                if (!big) {
                    textSize = Text_Size_Bigger;
                }
                break;
        }
        initTextSize();
    }

    /**
     * 点击切换背景的显示与隐藏
     */
    public void setBackgroundPressed() {
        // Called by DesktopControl when a touch ends without a drag, so a tap on the window body
        // toggles the controls.
        if (isBackgroundShow) {
            hideBackground();
        } else {
            showBackground();
        }
    }

    private void startHideDelay() {
        // Removing before posting ensures repeated calls only push the hide time back and never
        // stack several hides.
        mRlTop.removeCallbacks(mHideRunnable);
        mRlTop.postDelayed(mHideRunnable, 5000);
    }

    private void showBackground() {
        mLlControl.setVisibility(VISIBLE);
        mRlClose.setVisibility(VISIBLE);
        mLlTotal.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_desktop_bg_normal));
        // Showing the background schedules its own hide; hiding does not cancel a pending hide,
        // which would simply hide again.
        startHideDelay();
        isBackgroundShow = true;
    }

    /**
     * Public so DesktopControl can hide the background immediately when it restores a locked
     * window.
     */
    public void hideBackground() {
        mLlControl.setVisibility(GONE);
        mLlExtend.setVisibility(GONE);
        mRlClose.setVisibility(GONE);
        mLlTotal.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_desktop_bg_dismiss));
        isBackgroundShow = false;
    }

    private void initTextSize() {
        // The step is saved first and then applied in sp units. Each step adds 2 sp, and the
        // translation line stays 1 sp smaller than the main line; for example, Bigger gives 19 and
        // 18.
        setDesktopSize(textSize);
        switch (textSize) {
            case Text_Size_Normal:
                //默认
                mTvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                mTvTranslate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            case Text_Size_Big:
                //big
                mTvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvTranslate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            case Text_Size_Bigger:
                //bigger
                mTvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                mTvTranslate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;
            case Text_Size_Biggest:
                //biggest
                mTvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                mTvTranslate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                break;
        }
    }

    public void setOnDesktopListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Implemented by DesktopControl; onClick maps each button id to exactly one of these
     * callbacks.
     */
    interface OnClickListener {
        void onLastClick();

        void onPlayClick();

        void onNextClick();

        void onIconClick();

        void onCloseClick();

        void onLockClick();
    }

    public void setDesktopSize(int size) {
        // Stores the Text_Size_* step, not a size in sp.
        PreferenceUtil.putInt(SP_DESKTOP_FONT_SIZE_STATE, size);
    }

    public int getDesktopSize() {
        // With nothing stored, the Normal step is returned.
        return PreferenceUtil.getInt(SP_DESKTOP_FONT_SIZE_STATE, Text_Size_Normal);
    }

    public void setDesktopColor(int color) {
        // Stores a list position, or -1 when no colour is selected.
        PreferenceUtil.putInt(SP_DESKTOP_COLOR, color);
    }

    public int getDesktopColor() {
        // -1 is the "no colour selected" default that initData leaves unapplied.
        return PreferenceUtil.getInt(SP_DESKTOP_COLOR, -1);
    }

    public void setDesktopTranslate(boolean translate) {
        PreferenceUtil.putBoolean(SP_DESKTOP_TRANSLATE, translate);
    }

    public boolean getDesktopTranslate() {
        // The translation line is shown by default when nothing is stored.
        return PreferenceUtil.getBoolean(SP_DESKTOP_TRANSLATE, true);
    }
}
