package com.cytezo.spinner;

import android.view.View;

/**
 * Called when a popup entry is picked. The position indexes the whole dataset, not the shortened
 * popup list.
 */
public interface OnSpinnerItemSelectedListener {
    /**
     * @param parent View of the Spinner
     * @param view View that was clicked inside the popup list
     * @param position the view's position in the given adapter (DataSet index)
     * @param id the row id of the item that is selected
     */
    void onItemSelected(Spinner parent, View view, int position, long id);
}
