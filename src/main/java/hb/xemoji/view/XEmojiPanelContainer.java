/*
 * Builds a scrolling eight-column grid of tappable emoji labels in the constructor and, once an
 * EditText is bound, replaces that field's current selection with the tapped emoji. Until
 * bindEditText is called, taps do nothing.
 */
package hb.xemoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The emoji panel of an input bar: a grid of emojis; a tap inserts the emoji at the cursor of
 * the bound EditText.
 */
public class XEmojiPanelContainer extends FrameLayout {

    /**
     * Code points, each rendered as one label; the 36 entries fill four full rows of eight and a
     * fifth row of four.
     */
    private static final int[] EMOJIS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F618, 0x1F61C, 0x1F61D, 0x1F60E, 0x1F60F, 0x1F612, 0x1F614, 0x1F622, 0x1F62D,
            0x1F621, 0x1F631, 0x1F633, 0x1F634, 0x1F637, 0x1F44D, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F389,
            0x1F339, 0x1F496, 0x2764, 0x1F494, 0x1F48B, 0x1F31F};

    private EditText editText;

    public XEmojiPanelContainer(Context context) {
        this(context, null);
    }

    public XEmojiPanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(8);
        for (int cp : EMOJIS) {
            TextView item = new TextView(context);
            // toChars yields a surrogate pair for code points above U+FFFF.
            item.setText(new String(Character.toChars(cp)));
            item.setTextSize(26);
            item.setGravity(Gravity.CENTER);
            item.setPadding(12, 12, 12, 12);
            item.setOnClickListener(v -> insert(((TextView) v).getText()));
            grid.addView(item);
        }
        scroll.addView(grid);
        addView(scroll);
    }

    public void bindEditText(EditText target) {
        editText = target;
    }

    private void insert(CharSequence emoji) {
        EditText target = editText;
        if (target == null || target.getText() == null) return;
        // A missing cursor reports -1, which is clamped here to 0 so the emoji goes at the start.
        int start = Math.max(target.getSelectionStart(), 0);
        int end = Math.max(target.getSelectionEnd(), 0);
        // min and max reorder a backward selection, so start 5 and end 2 replace the range 2 to 5;
        // with no selection both ends match and this is a plain insert.
        target.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }
}
