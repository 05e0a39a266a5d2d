// Stand-in for net.lucode.hackware.magicindicator (MagicIndicator tab strip, not served): hands a
// ViewPager's page events on to the tab strip.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // Unlike MagicIndicator's own bind, which only adds the listener, this stub also marks the
        // pager's current page as selected at once.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
