// Stand-in for the unserved MagicIndicator library: only the members this app calls, written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One tab title. The navigator tells it how far it is selected as the pager moves. */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent runs 0 (still selected) to 1 (fully left). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent runs 0 (not selected) to 1 (fully selected). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
