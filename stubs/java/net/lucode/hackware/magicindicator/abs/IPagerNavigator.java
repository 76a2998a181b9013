// Stand-in for the unserved MagicIndicator library: only the members this app calls, written from the app's callers.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator hosts: receives the pager's events and draws the tab strip. */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called once the navigator has been added to a MagicIndicator. */
    void onAttachToMagicIndicator();

    /** Called when the navigator is replaced or removed. */
    void onDetachFromMagicIndicator();
}
