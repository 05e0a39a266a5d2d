// Stand-in for net.lucode.hackware.magicindicator (MagicIndicator tab strip, not served): the
// marker under the selected tab, told of the pager's events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
