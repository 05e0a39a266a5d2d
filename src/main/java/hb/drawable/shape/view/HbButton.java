package hb.drawable.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A AppCompatButton whose background callers set as a shape (see hb.drawable.shape.extend).
 */
public class HbButton extends AppCompatButton {

    public HbButton(Context context) {
        super(context);
    }

    public HbButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HbButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
