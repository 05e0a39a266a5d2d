/*
 * Clips this layout and all of its children to a rounded rectangle. The outline provider set in
 * the constructor reads the radius field each time the outline is built, and setRadius asks for
 * the outline to be built again.
 */
package com.hb.lib.base.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/** A FrameLayout whose content is clipped to rounded corners of {@link #getRadius()} px. */
public class RadiusFrameLayout extends FrameLayout {

    /**
     * Starts at 0, which clips to square corners.
     */
    private int radius;

    public RadiusFrameLayout(Context context) {
        this(context, null);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        // Without this call the clip keeps the old radius until the outline is next rebuilt.
        invalidateOutline();
    }
}
