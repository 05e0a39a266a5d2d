// Stand-in for net.lucode.hackware.magicindicator (MagicIndicator tab strip, not served): a title
// view that shows any content view and hands the tab events to its listener, whose methods the app
// calls by their shrunk names: c deselected, h selected, d leave, i enter.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {

    /** Callers implement either the shrunk names (c/d/h/i) or the library's full names. */
    public interface OnPagerTitleChangeListener {
        default void c(int index, int totalCount) { onDeselected(index, totalCount); }

        default void d(int index, int totalCount, float leavePercent, boolean leftToRight) { onLeave(index, totalCount, leavePercent, leftToRight); }

        default void h(int index, int totalCount) { onSelected(index, totalCount); }

        default void i(int index, int totalCount, float enterPercent, boolean leftToRight) { onEnter(index, totalCount, enterPercent, leftToRight); }

        default void onSelected(int index, int totalCount) {}

        default void onDeselected(int index, int totalCount) {}

        default void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {}

        default void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {}
    }

    private OnPagerTitleChangeListener onPagerTitleChangeListener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public OnPagerTitleChangeListener getOnPagerTitleChangeListener() {
        return onPagerTitleChangeListener;
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        onPagerTitleChangeListener = listener;
    }

    public void setContentView(View contentView) {
        setContentView(contentView, null);
    }

    public void setContentView(View contentView, FrameLayout.LayoutParams lp) {
        removeAllViews();
        if (contentView != null) {
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addView(contentView, lp);
        }
        setPadding(getTitleLeft(), getPaddingTop(), getTitleRight(), getPaddingBottom());
    }

    /** The space left and right of the title's content, in pixels (a page's tab bar sets its gaps here). */
    public int getTitleLeft() {
        return 0;
    }

    public int getTitleRight() {
        return 0;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (onPagerTitleChangeListener != null) onPagerTitleChangeListener.h(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (onPagerTitleChangeListener != null) onPagerTitleChangeListener.c(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (onPagerTitleChangeListener != null) onPagerTitleChangeListener.d(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (onPagerTitleChangeListener != null) onPagerTitleChangeListener.i(index, totalCount, enterPercent, leftToRight);
    }
}
