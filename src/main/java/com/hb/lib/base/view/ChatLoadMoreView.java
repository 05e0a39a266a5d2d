/*
 * Footer view for a paged list that shows one of several load-more states: idle, loading, no-more
 * text, a shrinking container, or an end layout. Each of the six ILoadMore state methods maps to a
 * number handled by setLoadMoreState, which first hides the container and cancels any height
 * animation, then sets each child's visibility. initView inflates the layout from getLayoutResId
 * and prepares a 200 ms animator that shrinks loadingContainer from 44dp to 10dp. Attaching to the
 * window re-adds the animator's listener, and detaching cancels the animator and removes that
 * listener.
 */
package com.hb.lib.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hb.base.R;

import hb.xadapter.ILoadMore;

public class ChatLoadMoreView extends FrameLayout implements ILoadMore {

    /**
     * Shared by all instances; when it is empty, updateNoMoreText falls back to R.string.f2.
     */
    public static String noMoreText = "";

    public View loadingView;
    public View endView;
    public TextView noMoreTextView;
    public View loadingContainer;
    // 高度变化动画
    public ValueAnimator heightAnimator;

    public ChatLoadMoreView(Context context) {
        super(context);
        initView();
    }

    public ChatLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void showEndView() {
        setLoadMoreState(6);
    }

    @Override
    public void showLoading() {
        setLoadMoreState(3);
    }

    @Override
    public void resetState() {
        setLoadMoreState(1);
    }

    @Override
    public void showNoMoreText() {
        setLoadMoreState(4);
    }

    @Override
    public void expandLoadingContainer() {
        setLoadMoreState(5);
    }

    @Override
    public void clearState() {
        setLoadMoreState(2);
    }

    /**
     * 需要子类的xml提供该id的布局
     */
    public int getLayoutResId() {
        // A subclass may override this to inflate another layout, which must still contain the ids
        // looked up in initView. It is called from the constructor, before any subclass field
        // initialisers have run.
        return R.layout.H;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), this, true);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 初始化最小高度（10dp），加载更多的高度是44dp，并创建从44dp到10dp的高度动画
        int smallHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        // Both heights are converted from dp to pixels and truncated. For example, at a density of
        // 2.75, 44dp gives 121 px and 10dp gives 27 px (27.5 truncated).
        int normalHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                getResources().getDisplayMetrics());
        // The minimum height keeps the footer at least 10dp tall even when every child is hidden.
        this.setMinimumHeight(smallHeight);

        loadingView = findViewById(R.id.E1);
        endView = findViewById(R.id.n0);
        noMoreTextView = findViewById(R.id.c2);
        loadingContainer = findViewById(R.id.P2);
        // Runs from the normal height down to the small one, so the container shrinks;
        // onHeightAnimated applies each value to loadingContainer's layout height.
        heightAnimator = ValueAnimator.ofInt(normalHeight, smallHeight).setDuration(200);
        heightAnimator.addUpdateListener(this::onHeightAnimated);
    }

    public final void onHeightAnimated(ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams layoutParams = loadingContainer.getLayoutParams();
        // getAnimatedValue returns an Integer because the animator was created with ofInt.
        layoutParams.height = (int) valueAnimator.getAnimatedValue();
        loadingContainer.setLayoutParams(layoutParams);
    }

    /**
     * 更新无更多数据TextView的文案
     */
    public void updateNoMoreText() {
        if (TextUtils.isEmpty(noMoreText)) {
            noMoreTextView.setText(R.string.f2);
        } else {
            noMoreTextView.setText(noMoreText);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (heightAnimator != null) {
            // Removing all listeners before adding one keeps exactly one listener, even after
            // several attach cycles.
            heightAnimator.removeAllUpdateListeners();
            heightAnimator.addUpdateListener(this::onHeightAnimated);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (heightAnimator != null) {
            // Cancelling on detach stops height updates to a view that is no longer in a window;
            // the listener is re-added on the next attach.
            heightAnimator.cancel();
            heightAnimator.removeAllUpdateListeners();
        }
    }

    @Override
    public void setLoadMoreState(int state) {
        // Returns without any change if a child was not found in the inflated layout.
        if (loadingView == null || endView == null || noMoreTextView == null || loadingContainer == null) {
            return;
        }
        // The container is hidden and the animator cancelled for every state, so only state 5 ends
        // with the container visible and animating. Any number outside 1 to 6 only does this and
        // leaves the other children as they were.
        loadingContainer.setVisibility(View.GONE);
        if (heightAnimator.isStarted()) {
            heightAnimator.cancel();
        }
        // States 1 (resetState) and 2 (clearState) look the same: the loading view keeps its space
        // as INVISIBLE, while the others are GONE.
        if (state == 2 || state == 1) {
            loadingView.setVisibility(View.INVISIBLE);
            endView.setVisibility(View.GONE);
            noMoreTextView.setVisibility(View.GONE);
        } else if (state == 3) {
            // 加载中
            // 显示"加载中"，隐藏"暂无更多数据"
            loadingView.setVisibility(View.VISIBLE);
            endView.setVisibility(View.GONE);
            noMoreTextView.setVisibility(View.GONE);
        } else if (state == 4) {
            // 所有数据加载完毕
            // 显示"暂无更多数据"，隐藏“加载中”
            loadingView.setVisibility(View.GONE);
            endView.setVisibility(View.GONE);
            noMoreTextView.setVisibility(View.VISIBLE);
            updateNoMoreText();
        } else if (state == 5) {
            // 只显示容器并播放高度动画
            loadingView.setVisibility(View.GONE);
            endView.setVisibility(View.GONE);
            noMoreTextView.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.VISIBLE);
            // Because the animator was just cancelled above, this check always passes and the
            // shrink restarts from 44dp.
            if (!heightAnimator.isStarted()) {
                heightAnimator.start();
            }
        } else if (state == 6) {
            // 显示全部加载完毕的布局
            loadingView.setVisibility(View.GONE);
            endView.setVisibility(View.VISIBLE);
            noMoreTextView.setVisibility(View.GONE);
        }
    }

}
