package com.cytezo.spinner;

/**
 * Horizontal alignment of the text in the popup rows.
 */
public enum PopUpTextAlignment {
    START,
    END,
    CENTER
}
