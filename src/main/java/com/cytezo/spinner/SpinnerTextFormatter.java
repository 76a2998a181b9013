package com.cytezo.spinner;

import android.text.Spannable;

/**
 * Turns a dataset item into the text shown for it, both on the spinner and in the popup.
 */
public interface SpinnerTextFormatter {
    Spannable format(Object item);
}
