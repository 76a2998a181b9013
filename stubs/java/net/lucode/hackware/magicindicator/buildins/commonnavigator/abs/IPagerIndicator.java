// Stand-in for the unserved MagicIndicator library: only the members this app calls, written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** The mark drawn under (or behind) the titles; it follows the pager. */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Positions of every title, given after each layout of the navigator. */
    void onPositionDataProvide(List<PositionData> dataList);
}
