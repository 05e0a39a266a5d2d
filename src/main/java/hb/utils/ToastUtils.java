package hb.utils;

import hb.xtoast.XToastUtils;

/**
 * Short toasts (through {@link XToastUtils}).
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        XToastUtils.show(text);
    }
}
