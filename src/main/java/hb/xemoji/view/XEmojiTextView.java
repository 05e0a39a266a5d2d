package hb.xemoji.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView for text with emojis (the system font draws them). */
public class XEmojiTextView extends AppCompatTextView {
    public XEmojiTextView(Context context) {
        super(context);
    }

    public XEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
