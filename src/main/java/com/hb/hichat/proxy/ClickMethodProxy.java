package com.hb.hichat.proxy;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.sunyuan.debounce.lib.AnnotationMethodProxy;
import com.sunyuan.debounce.lib.BounceChecker;
import com.sunyuan.debounce.lib.ClickDeBounce;
import com.sunyuan.debounce.lib.InterfaceMethodProxy;
import com.sunyuan.debounce.lib.MethodHookParam;

/**
 * @description 防抖代理类
 * <p>
 */
public class ClickMethodProxy {
    /**
     * Interval in milliseconds, passed with every check below.
     */
    public final static long DEBOUNCE_INTERVAL = 1000L;  // 1s
    /**
     * One checker per proxy object, so all three hooks below share its state.
     */
    public final BounceChecker bounceChecker = new BounceChecker();

    /**
     * 代理某方法，注解方式
     * 防抖：ClickDeBounce注解的方法不能被多次调用
     */
    @AnnotationMethodProxy(type = ClickDeBounce.class)
    public boolean debounceClick(MethodHookParam param) {
        View view = (View) param.c[0];
        return bounceChecker.b(param.a, param.b, view, DEBOUNCE_INTERVAL);
    }

    /**
     * 代理某方法，接口方式，返回值会决定是否调用hook方法，起到决定其运行的作用
     * 防抖：不能被多次调用
     */
    @InterfaceMethodProxy(methodName = "onClick", ownerType = View.OnClickListener.class, parameterTypes = {View.class}, returnType = void.class)
    public boolean debounceOnClick(MethodHookParam param) {
        Object arg = param.c[0];
        // CheckBox arguments return false without touching the checker, so checkbox clicks leave
        // no entry in the shared checker state.
        if (arg instanceof CheckBox) {
            return false;
        } else {
            // Every other argument is cast to View. A null argument fails the instanceof test,
            // passes the cast and is handed on as null.
            View view = (View) arg;
            return bounceChecker.b(param.a, param.b, view, DEBOUNCE_INTERVAL);
        }
    }

    /** Whether this click comes too soon after the last one on the view (debounceOnClick). */
    public boolean isFastClick(MethodHookParam param) {
        return debounceOnClick(param);
    }

    /**
     * 防抖：对position相同的Item，不能被多次调用
     */
    @InterfaceMethodProxy(methodName = "onItemClick", ownerType = AdapterView.OnItemClickListener.class, parameterTypes = {AdapterView.class, View.class, int.class, long.class}, returnType = void.class)
    public boolean debounceOnItemClick(MethodHookParam param) {
        // The key adds the item position to the two hook fields. Different positions in one list
        // are checked apart, while repeats on one position share a key. For example, position 3
        // gives a key ending in "|3".
        int position = (int) param.c[2];
        String keys = param.a + "|" + param.b + "|" + position;
        return bounceChecker.a(keys, DEBOUNCE_INTERVAL);
    }


    /**
     * Whether a hooked click is a repeat to drop; the same check as debounceOnClick.
     */
    public boolean onMethodEnter(MethodHookParam param) {
        return debounceOnClick(param);
    }

    /**
     * Whether a hooked click is a repeat to drop; the same check as debounceOnClick.
     */
    public boolean isIntercepted(MethodHookParam param) {
        return debounceOnClick(param);
    }

    /**
     * Whether a hooked click is a repeat to drop; the same check as debounceOnClick.
     */
    public boolean shouldIntercept(MethodHookParam param) {
        return debounceOnClick(param);
    }

    /** The name some click handlers call {@link #shouldIntercept} by. */
    public boolean intercept(MethodHookParam param) {
        return shouldIntercept(param);
    }

    /** The name the party hall's click handlers call {@link #shouldIntercept} by. */
    public boolean isCanMethod(MethodHookParam param) {
        return shouldIntercept(param);
    }

    /** Other names click handlers call {@link #shouldIntercept} by. */
    public boolean shouldSkip(MethodHookParam param) {
        return shouldIntercept(param);
    }

    public boolean isRepeatedClick(MethodHookParam param) {
        return shouldIntercept(param);
    }
}
