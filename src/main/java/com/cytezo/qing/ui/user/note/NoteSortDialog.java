/*
 * Shows a bottom sheet of four sort choices built without a layout file, and on a tap saves the
 * chosen sort and announces it. onCreate sets the sheet theme, onCreateView returns an empty white
 * vertical LinearLayout, and initView casts that view back and fills it with one row per entry of
 * SORTS. A row's click calls select, which writes GeneralPreference, posts a NoteSortEvent on the
 * default EventBus and closes the sheet.
 */
package com.cytezo.qing.ui.user.note;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseBottomSheetFragment;
import com.cytezo.qing.data.event.NoteSortEvent;
import com.cytezo.qing.data.preference.GeneralPreference;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet for choosing the note sort: by time or by word, each ascending or descending. The
 * rows are built in code, one per GeneralPreference.NOTE_SORT_* value.
 */
public class NoteSortDialog extends BaseBottomSheetFragment {
    public static final String TAG = "NoteSortDialog";

    /**
     * SORTS and TEXTS are parallel arrays: TEXTS[i] is the label for SORTS[i], so both must keep
     * the same length and order.
     */
    private static final int[] SORTS = {
            GeneralPreference.NOTE_SORT_TIME_ASC,
            GeneralPreference.NOTE_SORT_TIME_DESC,
            GeneralPreference.NOTE_SORT_WORD_ASC,
            GeneralPreference.NOTE_SORT_WORD_DESC
    };

    private static final String[] TEXTS = {"按时间正序", "按时间倒序", "按单词正序", "按单词倒序"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is created, for the bottom-sheet
        // theme to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    /**
     * No layout is inflated: onCreateView builds the sheet.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root stays empty here; initView casts the view to LinearLayout, so the root type
        // must stay LinearLayout.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), R.color.white));
        return root;
    }

    @Override
    protected void initView(View view) {
        LinearLayout root = (LinearLayout) view;
        // 50dp converted to px for the screen density, e.g. 150 px at density 3.0.
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        // Read once and compared with every row; if the saved value matches none of SORTS, no row
        // is highlighted.
        int sort = GeneralPreference.getNoteSort();
        for (int i = 0; i < SORTS.length; i++) {
            // Copied into a final local so each row's listener captures its own sort value.
            final int value = SORTS[i];
            TextView row = new TextView(mContext);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setText(TEXTS[i]);
            // Only the current choice is highlighted.
            row.setTextColor(ContextCompat.getColor(mContext,
                    value == sort ? R.color.textHighLight : R.color.textBlack));
            row.setOnClickListener(v -> select(value));
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
    }

    /**
     * The preference is written before the event is posted, so NoteFragment reloads with the new
     * sort.
     */
    private void select(int sort) {
        GeneralPreference.setNoteSort(sort);
        EventBus.getDefault().post(new NoteSortEvent());
        // Allowing state loss avoids an exception when the tap arrives after the host has saved
        // its state.
        dismissAllowingStateLoss();
    }
}
