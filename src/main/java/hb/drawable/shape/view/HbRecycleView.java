/*
 * Adds nothing to RecyclerView: each constructor hands its arguments to the matching superclass
 * constructor, which keeps both the code-built path and the XML-inflated path of the parent
 * working.
 */
package hb.drawable.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose background callers set as a shape (see hb.drawable.shape.extend).
 */
public class HbRecycleView extends RecyclerView {

    public HbRecycleView(Context context) {
        super(context);
    }

    public HbRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HbRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
