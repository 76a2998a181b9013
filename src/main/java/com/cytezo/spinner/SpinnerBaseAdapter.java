package com.cytezo.spinner;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Base of the popup adapters. Subclasses leave the entry at selectedIndex out of getCount and
 * getItem; getItemInDataset reads the full dataset.
 * <p>
 * Each popup row is a TextView: dropDownResourceId is inflated when set, otherwise resourceId,
 * and with neither set a plain TextView is built in code.
 */
public abstract class SpinnerBaseAdapter extends BaseAdapter {
    private final Context context;
    private final int resourceId;
    private final int dropDownResourceId;
    private final SpinnerTextFormatter spinnerTextFormatter;
    private final PopUpTextAlignment popUpTextAlignment;

    // Dataset index of the entry shown on the spinner, which the popup hides
    int selectedIndex;

    SpinnerBaseAdapter(Context context, int resourceId, int dropDownResourceId,
                       SpinnerTextFormatter spinnerTextFormatter,
                       PopUpTextAlignment popUpTextAlignment) {
        this.context = context;
        this.resourceId = resourceId;
        this.dropDownResourceId = dropDownResourceId;
        this.spinnerTextFormatter = spinnerTextFormatter;
        this.popUpTextAlignment = popUpTextAlignment;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            int layoutId = dropDownResourceId != 0 ? dropDownResourceId : resourceId;
            if (layoutId != 0) {
                textView = (TextView) LayoutInflater.from(context).inflate(layoutId, parent, false);
            } else {
                textView = new TextView(context);
                int padding = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
                textView.setPadding(padding, padding, padding, padding);
            }
        }

        switch (popUpTextAlignment) {
            case END:
                textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            case CENTER:
                textView.setGravity(Gravity.CENTER);
                break;
            case START:
            default:
                textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
        }
        textView.setText(spinnerTextFormatter.format(getItem(position)));
        return textView;
    }

    public abstract Object getItemInDataset(int position);
}
