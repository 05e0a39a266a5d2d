/*
 * A ConstraintLayout that adds no behaviour: its three constructors pass straight through to the
 * superclass, so it can be built in code or inflated from XML, with or without a default style.
 */
package hb.drawable.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout whose background callers set as a shape (see hb.drawable.shape.extend).
 */
public class HbConstraintLayout extends ConstraintLayout {

    public HbConstraintLayout(Context context) {
        super(context);
    }

    public HbConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HbConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
