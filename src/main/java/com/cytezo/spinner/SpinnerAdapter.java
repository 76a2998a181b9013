/*
 * Backs a spinner with a list and hides the selected entry from the drop-down by shifting
 * positions at or after selectedIndex.
 */
package com.cytezo.spinner;

import android.content.Context;

import java.util.List;

public class SpinnerAdapter<T> extends SpinnerBaseAdapter {
    private final List<T> items;

    SpinnerAdapter(final Context context, List<T> items, final int resourceId,
                   final int dropDownResourceId, final SpinnerTextFormatter spinnerTextFormatter,
                   final PopUpTextAlignment popUpTextAlignment) {
        super(context, resourceId, dropDownResourceId, spinnerTextFormatter, popUpTextAlignment);

        this.items = items;
    }

    @Override
    public int getCount() {
        // We subtract one to hide the selected item
        return items.size() - 1;
    }

    @Override
    public T getItem(int i) {
        // Don't show the item selected in the spinner
        return (i >= selectedIndex ? items.get(i + 1) : items.get(i));
    }

    @Override
    public T getItemInDataset(int i) {
        // Uses the raw list index with no skipping, unlike getItem.
        return items.get(i);
    }
}
