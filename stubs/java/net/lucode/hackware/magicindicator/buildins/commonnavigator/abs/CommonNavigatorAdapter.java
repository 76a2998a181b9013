// Stand-in for the unserved MagicIndicator library: only the members this app calls, written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Supplies a CommonNavigator with its titles and (optionally, may be null) its indicator. */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
