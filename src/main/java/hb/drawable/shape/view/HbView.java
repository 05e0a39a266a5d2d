package hb.drawable.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

/**
 * A View whose background callers set as a shape (see hb.drawable.shape.extend).
 */
public class HbView extends View {

    public HbView(Context context) {
        super(context);
    }

    public HbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
