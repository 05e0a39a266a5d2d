/*
 * Adds nothing to AppCompatTextView: each constructor forwards its arguments to the matching
 * superclass one, so creating the view in code or inflating it from XML behaves exactly as the
 * parent does.
 */
package hb.drawable.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A AppCompatTextView whose background callers set as a shape (see hb.drawable.shape.extend).
 */
public class HbTextView extends AppCompatTextView {

    public HbTextView(Context context) {
        super(context);
    }

    public HbTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HbTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
