/*
 * A FrameLayout title bar built entirely in code. A left row holds a text back button and a hidden
 * image button, a single-line title is centred on the whole bar, and a right row holds a hidden
 * image button followed by a hidden text button. Most setters return the bar itself so calls
 * chain, and many are alternate names that forward to one core setter. The status bar helpers
 * reach the window of the hosting Activity and do nothing when the view's context is not an
 * Activity, as with a wrapped context.
 */
package hb.xstatic.core.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import hb.xstatic.core.interf.OnToolbarListener;

/**
 * Title bar of the xstatic screens: back button (left), a second left button, the title and two
 * right buttons (text and icon). Modes 0-3 of setLeft/setRight place the icon left, top, right or
 * bottom of the text.
 */
public class XToolbarLayout extends FrameLayout {

    /** Layout the app prefers for toolbars; the bar is built in code when it is 0. */
    public static int defaultLayoutId = 0;

    /**
     * Text button at the far left, visible from construction; setBackEnabled(true) makes it close
     * the hosting Activity.
     */
    public final TextView leftBtn;
    /**
     * Image button just right of leftBtn, GONE until setLeftBtn2Icon or setLeftBtn2Visible(true).
     */
    public final ImageView leftBtn2;
    public final TextView title;
    /**
     * Text button at the far right. It stays GONE until setRight, setRightIcon with a positive id,
     * setRightText with non-empty text, or showRightBtn(true).
     */
    public final TextView rightBtn;
    /**
     * Image button just left of rightBtn, GONE until setRightBtn2Icon.
     */
    public final ImageView rightBtn2;
    public OnToolbarListener onToolbarListener;

    public XToolbarLayout(Context context) {
        this(context, null);
    }

    public XToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One 48dp height sizes the bar, both rows, the title and the square image buttons;
        // MultiStatusViewDelegate reads the bar's layout-param height to push content below it.
        int height = dp(48);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        leftBtn = new TextView(context);
        leftBtn.setGravity(Gravity.CENTER);
        leftBtn.setPadding(dp(12), 0, dp(12), 0);
        leftBtn.setText("\u2039");
        leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        left.addView(leftBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        leftBtn2 = new ImageView(context);
        leftBtn2.setVisibility(GONE);
        left.addView(leftBtn2, new LinearLayout.LayoutParams(height, height));
        addView(left, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setSingleLine(true);
        // Centred on the whole bar rather than between the rows, so side buttons of different
        // widths do not shift it.
        addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        rightBtn2 = new ImageView(context);
        rightBtn2.setVisibility(GONE);
        // Added before rightBtn, so the icon sits left of the text button.
        right.addView(rightBtn2, new LinearLayout.LayoutParams(height, height));
        rightBtn = new TextView(context);
        rightBtn.setGravity(Gravity.CENTER);
        rightBtn.setPadding(dp(12), 0, dp(12), 0);
        rightBtn.setVisibility(GONE);
        // the pressed feedback of a toolbar button (also what an icon-only right button shows round its icon)
        TypedValue pressed = new TypedValue();
        // Applies only when the theme resolves the attribute to a resource id; otherwise rightBtn
        // keeps no background.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, pressed, true) && pressed.resourceId != 0) {
            rightBtn.setBackgroundResource(pressed.resourceId);
        }
        right.addView(rightBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        addView(right, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
        // Until replaced, this colour is the background drawable that setBackgroundAlpha fades.
        setBackgroundColor(Color.WHITE);
    }

    private int dp(int v) {
        // Converts dp to whole pixels by rounding to nearest: at density 2.625, 12dp is 31.5 + 0.5
        // = 32.0, giving 32px.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnToolbarListener(OnToolbarListener listener) {
        this.onToolbarListener = listener;
    }

    public TextView getLeftBtn() {
        return leftBtn;
    }

    public ImageView getLeftBtn2() {
        return leftBtn2;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getRightBtn() {
        return rightBtn;
    }

    public ImageView getRightBtn2() {
        return rightBtn2;
    }

    public XToolbarLayout setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public XToolbarLayout setTitleText(String text) {
        return setTitle(text);
    }

    public XToolbarLayout setTitleText(@androidx.annotation.StringRes int text) {
        title.setText(text);
        return this;
    }

    private void setIcon(TextView view, @DrawableRes int icon, int mode) {
        // Mode is clamped into 0..3, so -1 acts as 0 (left) and 7 as 3 (bottom).
        int m = Math.max(0, Math.min(3, mode));
        // An id of 0 or below loads nothing, which removes the icon.
        android.graphics.drawable.Drawable d = icon > 0 ? getContext().getDrawable(icon) : null;
        // The drawable fills exactly one compound slot, in left, top, right, bottom order; the
        // other three are set to null, dropping an icon placed by an earlier mode.
        view.setCompoundDrawablesWithIntrinsicBounds(m == 0 ? d : null, m == 1 ? d : null, m == 2 ? d : null, m == 3 ? d : null);
    }

    public XToolbarLayout setLeft(String text, @DrawableRes int icon, int mode) {
        leftBtn.setText(text);
        setIcon(leftBtn, icon, mode);
        // Showing here undoes an earlier setBackVisible(false).
        leftBtn.setVisibility(VISIBLE);
        return this;
    }

    public XToolbarLayout setLeftIcon(@DrawableRes int icon) {
        // Text is cleared so only the icon shows; visibility is left as is, which is why
        // setNavigationIcon also shows the button.
        leftBtn.setText("");
        setIcon(leftBtn, icon, 0);
        return this;
    }

    public XToolbarLayout setLeftText(String text) {
        leftBtn.setText(text);
        return this;
    }

    public XToolbarLayout setLeftBtn2Icon(@DrawableRes int icon) {
        leftBtn2.setImageResource(icon);
        leftBtn2.setVisibility(VISIBLE);
        return this;
    }

    public XToolbarLayout setLeftBtn2Visible(boolean visible) {
        leftBtn2.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public XToolbarLayout setRight(String text, @DrawableRes int icon, int mode) {
        rightBtn.setText(text);
        setIcon(rightBtn, icon, mode);
        rightBtn.setVisibility(VISIBLE);
        return this;
    }

    public XToolbarLayout setRightIcon(@DrawableRes int icon) {
        rightBtn.setText("");
        setIcon(rightBtn, icon, 0);
        // An id of 0 or below both removes the icon and hides the button.
        rightBtn.setVisibility(icon > 0 ? VISIBLE : GONE);
        return this;
    }

    public XToolbarLayout setRightText(String text) {
        rightBtn.setText(text);
        // Null or empty hides the button; any other text, even spaces, shows it.
        rightBtn.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        return this;
    }

    public XToolbarLayout setRightBtn2Icon(@DrawableRes int icon) {
        rightBtn2.setImageResource(icon);
        rightBtn2.setVisibility(VISIBLE);
        return this;
    }

    public XToolbarLayout showRightBtn(boolean show) {
        rightBtn.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public XToolbarLayout setRightVisible(boolean visible) {
        return showRightBtn(visible);
    }

    public XToolbarLayout setRightBtnVisible(boolean visible) {
        return showRightBtn(visible);
    }

    public XToolbarLayout setRightBtnIcon(@DrawableRes int icon) {
        return setRightIcon(icon);
    }

    /** The bar's background colour (0: transparent). */
    public XToolbarLayout setBarBackgroundColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public XToolbarLayout setBackVisible(boolean visible) {
        leftBtn.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public XToolbarLayout setShowBack(boolean show) {
        return setBackVisible(show);
    }

    public XToolbarLayout showBack(boolean show) {
        return setShowBack(show);
    }

    /** Back button shown and closing the activity. */
    public XToolbarLayout setBackEnabled(boolean enabled) {
        setBackVisible(enabled);
        // The finish listener is installed only when enabling from an Activity context; disabling
        // hides the button but keeps any listener already set.
        if (enabled && getContext() instanceof Activity) {
            leftBtn.setOnClickListener(v -> ((Activity) getContext()).finish());
        }
        return this;
    }

    public XToolbarLayout setLeftBtnIcon(@DrawableRes int icon) {
        return setLeftIcon(icon);
    }

    public XToolbarLayout setTitleColor(@androidx.annotation.ColorRes int color) {
        return setTitleColorRes(color);
    }

    /** The back button's icon (shown). */
    public XToolbarLayout setNavigationIcon(@DrawableRes int icon) {
        setLeftIcon(icon);
        leftBtn.setVisibility(VISIBLE);
        return this;
    }

    public XToolbarLayout setTitleColorRes(@androidx.annotation.ColorRes int color) {
        title.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), color));
        return this;
    }

    /** The toolbar draws no line under itself; kept for the callers that switch it off. */
    public XToolbarLayout setShowDivider(boolean show) {
        return this;
    }

    public XToolbarLayout showBottomLine(boolean show) {
        return setShowDivider(show);
    }

    public XToolbarLayout setToolbarElevation(float elevation) {
        setElevation(elevation);
        return this;
    }

    /** The page draws under a transparent status bar (the toolbar's own background shows through). */
    public XToolbarLayout setImmersive(boolean immersive) {
        // Passing false changes nothing, since setTransparentStatusBar acts only on true.
        if (getContext() instanceof Activity) setTransparentStatusBar(((Activity) getContext()).getWindow(), immersive);
        return this;
    }

    public XToolbarLayout setBgColor(@ColorInt int color) {
        setBackgroundColor(color);
        return this;
    }

    public XToolbarLayout setBackgroundAlpha(float alpha) {
        // Clamps alpha into 0..1 and scales it to the drawable's 0..255 range, truncating: 0.5
        // gives 127 and 1.5 gives 255. With no background, nothing happens.
        if (getBackground() != null) getBackground().setAlpha((int) (Math.max(0f, Math.min(1f, alpha)) * 255));
        return this;
    }

    public XToolbarLayout setBgAlpha(float alpha) {
        return setBackgroundAlpha(alpha);
    }

    public XToolbarLayout setHidden(boolean hidden) {
        // GONE frees the bar's space. MultiStatusViewDelegate treats a bar that is not VISIBLE as
        // zero offset the next time it computes one.
        setVisibility(hidden ? GONE : VISIBLE);
        return this;
    }

    /** Dark status bar icons over a light bar. */
    public XToolbarLayout setDarkStatusBarFont(boolean dark) {
        // The light status bar flag exists from API 23; below that, or without an Activity
        // context, nothing changes.
        if (getContext() instanceof Activity && Build.VERSION.SDK_INT >= 23) {
            View decor = ((Activity) getContext()).getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only this bit is set or cleared, so the other system UI flags on the decor view
            // survive.
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        return this;
    }

    /** Lets the window draw under a transparent status bar. */
    public static void setTransparentStatusBar(Window window, boolean transparent) {
        // A null window is ignored, and false leaves the window flags untouched.
        if (window == null) return;
        if (transparent) {
            // Translucent status must be off and system bar backgrounds on for the window to
            // honour setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Lets content lay out under the status bar while keeping insets stable across system
            // UI changes.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
