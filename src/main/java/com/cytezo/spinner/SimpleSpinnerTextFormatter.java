/*
 * Renders a spinner item as unstyled spannable text from its toString(); a null item throws.
 */
package com.cytezo.spinner;

import android.text.Spannable;
import android.text.SpannableString;

public class SimpleSpinnerTextFormatter implements SpinnerTextFormatter {
    @Override
    public Spannable format(Object item) {
        return new SpannableString(item.toString());
    }
}
