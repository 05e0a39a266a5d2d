/*
 * Activity base that reports swipe-back events to one static OnSwipeBackListener: attachment
 * during onInit, enable changes through notifySwipeBackChanged, and teardown after onDestroy. Each
 * notice is skipped when isSwipeBackEnabled returns false or no listener is set.
 */
package hb.xstatic.core;

import android.app.Activity;
import android.os.Bundle;

/**
 * 手势返回 Activity基类
 */
public abstract class XSwipeBackActivity extends XBaseBlankActivity {
    /**
     * 手势回调
     */
    public static OnSwipeBackListener swipeBackListener;
    public interface OnSwipeBackListener {
        /**
         * 手势管理器关联当前活动到手势Layout
         */
        void onSwipeBackAttached(Activity activity);
        /**
         * 可手势返回
         */
        void onSwipeBackSettled(boolean enable, Activity activity);
        /**
         * 手势管理器取消关联当前活动到手势Layout
         */
        void onSwipeBackDestroyed(Activity activity);
    }
    /**
     * Activity手势开启通知
     */
    public void notifySwipeBackEnabled() {
        // A subclass returning false from isSwipeBackEnabled silences all three notices.
        if (!isSwipeBackEnabled())
            return;
        if (XSwipeBackActivity.swipeBackListener != null)
            XSwipeBackActivity.swipeBackListener.onSwipeBackAttached(this);
    }
    public boolean isSwipeBackEnabled() {
        return true;
    }
    /**
     * Activity状态更改通知
     */
    public void notifySwipeBackChanged(boolean enable) {
        if (!isSwipeBackEnabled())
            return;
        if (XSwipeBackActivity.swipeBackListener != null)
            XSwipeBackActivity.swipeBackListener.onSwipeBackSettled(enable,this);
    }
    /**
     * Activity摧毁通知
     */
    @Override
    public void onDestroy() {
        // Runs after the superclass teardown, including XBaseBlankActivity's EventBus
        // unregistration.
        super.onDestroy();
        if(!isSwipeBackEnabled())
            return;
        if (XSwipeBackActivity.swipeBackListener != null)
            XSwipeBackActivity.swipeBackListener.onSwipeBackDestroyed(this);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // finishInflate calls onInit, so with async inflation the attach notice arrives only after
        // the layout callback.
        super.onInit(savedInstanceState);
        // 滑动返回事件监听注册
        notifySwipeBackEnabled();
    }

}
