// Stand-in for the unserved MagicIndicator library: only the members this app calls, written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A centred one-line TextView title that shows the selected colour when selected and the normal
 * colour otherwise. While neither colour has been set it leaves the text colour alone, so an app
 * that colours the titles itself keeps its colours.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    protected int mSelectedColor;
    protected int mNormalColor;
    private boolean mColorsSet;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = Math.round(10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        mSelectedColor = getCurrentTextColor();
        mNormalColor = getCurrentTextColor();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        applyColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        applyColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    /** Sets the text colour, unless the app never gave this title any colours. */
    protected void applyColor(int color) {
        if (mColorsSet) {
            setTextColor(color);
        }
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        mColorsSet = true;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        mColorsSet = true;
    }
}
