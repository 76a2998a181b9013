/*
 * Bottom sheet for choosing how cached items are sorted. On open it highlights the saved choice. A
 * tap on either row saves the new choice to GeneralPreference, posts a CacheSortEvent so
 * subscribers can re-sort, and closes the sheet.
 */
package com.cytezo.qing.ui.user.cache;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseBottomSheetFragment;
import com.cytezo.qing.data.event.CacheSortEvent;
import com.cytezo.qing.data.preference.GeneralPreference;

import org.greenrobot.eventbus.EventBus;

public class CacheSortDialog extends BaseBottomSheetFragment {
    public static final String TAG = "CacheSortDialog";

    @BindView(R.id.tv_article)
    TextView mTvArticle;
    @BindView(R.id.tv_program)
    TextView mTvProgram;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cache_sort;
    }

    @Override
    protected void initView(View view) {
        // Only the saved choice gets the highlight colour, and any other stored value leaves both
        // labels in their layout colour.
        switch (GeneralPreference.getCacheSort()) {
            case GeneralPreference.CACHE_SORT_ARTICLE ->
                    mTvArticle.setTextColor(ContextCompat.getColor(mContext, R.color.textHighLight));
            case GeneralPreference.CACHE_SORT_PROGRAM ->
                    mTvProgram.setTextColor(ContextCompat.getColor(mContext, R.color.textHighLight));
        }
    }

    @OnClick(R.id.rl_sort_article)
    void sortArticle() {
        // The preference is written before the event is posted, so a subscriber that reads it on
        // receipt sees the new value.
        GeneralPreference.setCacheSort(GeneralPreference.CACHE_SORT_ARTICLE);
        EventBus.getDefault().post(new CacheSortEvent());
        // Dismisses even when the host's state is already saved, where plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.rl_sort_program)
    void sortProgram() {
        GeneralPreference.setCacheSort(GeneralPreference.CACHE_SORT_PROGRAM);
        EventBus.getDefault().post(new CacheSortEvent());
        dismissAllowingStateLoss();
    }
}
