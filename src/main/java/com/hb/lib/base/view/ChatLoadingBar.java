/*
 * Full-screen loading overlay that scrolls to fill its viewport, showing a Lottie animation over a
 * background view inflated from a static layout id. Setting defaultLayoutResId before construction
 * changes the layout for every instance created afterwards, and the replacement layout must
 * provide the ids looked up in initView. show and hide switch the whole view, while attaching and
 * detaching resume and pause the animation.
 */
package com.hb.lib.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.hb.base.R;
import com.hb.lib.base.widget.FixLeakLottieView;

import hb.xloadingbar.ILoadingBar;

public class ChatLoadingBar extends NestedScrollView implements ILoadingBar<ChatLoadingBar> {

    public static int defaultLayoutResId = R.layout.b0;
    public View backgroundView;
    public FixLeakLottieView lottieView;

    public static void setDefaultLayoutResId(int layoutResId) {
        ChatLoadingBar.defaultLayoutResId = layoutResId;
    }

    public ChatLoadingBar(Context context) {
        this(context, null);
    }

    public ChatLoadingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLoadingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ChatLoadingBar getLoadingBar() {
        return this;
    }

    /**
     * 初始化视图
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(defaultLayoutResId, this, true);
        this.setFillViewport(true);
        lottieView = findViewById(R.id.C);
        backgroundView = findViewById(R.id.D);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true claims every touch without passing it to children or the scroll handling,
        // so nothing inside or beneath the overlay reacts while it is visible.
        return true;
    }

    public boolean isProgressShowing() {
        // True only if this view and the animation view are both shown, which also requires every
        // ancestor to be visible.
        return this.isShown() && lottieView != null && lottieView.isShown();
    }

    @Override
    public void show(boolean transparent) {
        // The transparent flag is not read. The animation view is made visible here because hide
        // only sets this view's own visibility.
        lottieView.setVisibility(View.VISIBLE);
        this.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        show(true);
    }

    @Override
    public void hide() {
        this.setVisibility(View.GONE);
    }

    public void hideLoading() {
        hide();
    }

    public void setLoadingBarBg(int bg) {
        if (backgroundView != null) {
            backgroundView.setBackgroundResource(bg);
        }
    }

    public <T extends View> T getProgressBar() {
        //noinspection unchecked
        return (T) lottieView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lottieView != null) {
            lottieView.resumeAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lottieView != null) {
            lottieView.pauseAnimation();
        }
    }

}
