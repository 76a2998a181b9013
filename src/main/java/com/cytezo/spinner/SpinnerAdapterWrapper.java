/*
 * Wraps an existing ListAdapter for the spinner. It hides the selected entry from the drop-down by
 * reporting one fewer item and shifting positions at or after selectedIndex past it.
 */
package com.cytezo.spinner;

import android.content.Context;
import android.widget.ListAdapter;

public class SpinnerAdapterWrapper extends SpinnerBaseAdapter {
    private final ListAdapter baseAdapter;

    SpinnerAdapterWrapper(final Context context, ListAdapter baseAdapter, final int resourceId,
                          final int dropDownResourceId, final SpinnerTextFormatter spinnerTextFormatter,
                          final PopUpTextAlignment popUpTextAlignment) {
        super(context, resourceId, dropDownResourceId, spinnerTextFormatter, popUpTextAlignment);

        this.baseAdapter = baseAdapter;
    }

    @Override
    public int getCount() {
        // We subtract one to hide the selected item
        return baseAdapter.getCount() - 1;
    }

    @Override
    public Object getItem(int i) {
        // Don't show the item selected in the spinner
        return baseAdapter.getItem(i >= selectedIndex ? i + 1 : i);
    }

    @Override
    public Object getItemInDataset(int i) {
        // Reads the base adapter at the raw index, without the shift used by getItem.
        return baseAdapter.getItem(i);
    }
}
