// Stand-in for net.lucode.hackware.magicindicator (MagicIndicator tab strip, not served): what a
// MagicIndicator shows, told of the pager's scrolls and selection.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
