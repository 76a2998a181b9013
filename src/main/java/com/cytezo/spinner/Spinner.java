package com.cytezo.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * A TextView showing the selected entry. A click opens a popup list of the other entries; picking
 * one makes it the selected entry and calls the listener with its dataset index.
 */
public class Spinner extends AppCompatTextView {
    private final SpinnerTextFormatter spinnerTextFormatter = new SimpleSpinnerTextFormatter();
    private final ListPopupWindow popupWindow;
    private SpinnerBaseAdapter adapter;
    private int selectedIndex;
    private OnSpinnerItemSelectedListener onSpinnerItemSelectedListener;

    public Spinner(Context context) {
        this(context, null);
    }

    public Spinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public Spinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);

        popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener((parent, view, position, id) -> {
            // The popup hides the selected entry, so positions from it onwards move up by one
            int index = position >= selectedIndex ? position + 1 : position;
            setSelectedIndex(index);
            popupWindow.dismiss();
            if (onSpinnerItemSelectedListener != null) {
                onSpinnerItemSelectedListener.onItemSelected(Spinner.this, view, index, id);
            }
        });
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // With one entry or none there is nothing else to pick
        if (adapter != null && adapter.getCount() > 0) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.show();
            }
            return true;
        }
        return handled;
    }

    /**
     * Shows the given list and selects its first entry, without calling the listener.
     */
    public <T> void attachDataSource(List<T> list) {
        adapter = new SpinnerAdapter<>(getContext(), list, 0, 0, spinnerTextFormatter,
                PopUpTextAlignment.START);
        popupWindow.setAdapter(adapter);
        selectedIndex = 0;
        adapter.selectedIndex = 0;
        setText(list.isEmpty() ? null : spinnerTextFormatter.format(list.get(0)));
    }

    /**
     * Dataset index of the entry shown on the spinner.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Shows the entry at this dataset index, without calling the listener.
     */
    public void setSelectedIndex(int position) {
        if (adapter == null) return;
        selectedIndex = position;
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        setText(spinnerTextFormatter.format(adapter.getItemInDataset(position)));
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener onSpinnerItemSelectedListener) {
        this.onSpinnerItemSelectedListener = onSpinnerItemSelectedListener;
    }
}
