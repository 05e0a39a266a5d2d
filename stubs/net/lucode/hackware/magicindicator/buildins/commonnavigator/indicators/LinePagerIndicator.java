// Stand-in for net.lucode.hackware.magicindicator (MagicIndicator tab strip, not served): a
// rounded line under the selected tab (the tabs taken as equal slots), following the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float lineHeight;
    private float roundRadius;
    private float yOffset;
    private int count = 1;
    private float position;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    /** The line's colour (the first one given). */
    public void setColors(Integer... colors) {
        // Only the first colour is used in this stub. MagicIndicator keeps the whole list and
        // blends the line's colour between the given colours as the pager scrolls.
        if (colors.length > 0) paint.setColor(colors[0]);
        invalidate();
    }

    /** How many tabs share the width. */
    public void setCount(int count) {
        this.count = Math.max(count, 1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every tab gets an equal share of the width in this stub. MagicIndicator instead places
        // the line from the title views' measured positions, so uneven tabs are drawn differently
        // here.
        float slot = getWidth() / (float) count;
        float left = slot * position;
        float bottom = getHeight() - yOffset;
        rect.set(left, bottom - lineHeight, left + slot, bottom);
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position + positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
