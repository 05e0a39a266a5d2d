/*
 * Plain holders for the data a view model sends with its view actions: activity results, toolbar,
 * empty and error states, and dialogs. create makes any of them, or any other class, from its
 * no-argument constructor. Dialog bundles both button listeners behind one callback.
 */
package hb.xstatic.mvvm;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import hb.xstatic.core.view.multistatusview.interf.OnRetryClickListener;

/** The data of the view actions a view model posts. */
public class XBaseViewData {

    public static <T> T create(Class<T> clazz) {
        try {
            // Any failure to construct, including an exception thrown by the constructor itself,
            // becomes an IllegalArgumentException that keeps the cause.
            return clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(clazz + " needs a public no-arg constructor", e);
        }
    }

    public static class Result {
        public int resultCode;
        public Intent data;
    }

    public static class Toolbar {
        public String title;
        public String leftText;
        public int leftIconRes;
        public int leftMode;
        public String rightText;
        public int rightIconRes;
        public int rightMode;
    }

    public static class Empty {
        public int iconRes;
        public String title;
        public String message;
        public View.OnClickListener listener;
    }

    public static class Error {
        public int code;
        public String message;
        public OnRetryClickListener retryListener;
    }

    public static class Dialog {
        public String title;
        public String message;
        public String positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public String negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public boolean cancelable;
        /** One click listener for both buttons, handing each to its own listener. */
        public final DialogInterface.OnClickListener callback = (dialog, which) -> {
            // The listener fields are read at click time, so listeners set after the Dialog is
            // made still get the click. The neutral button, or a button without a listener, does
            // nothing.
            if (which == DialogInterface.BUTTON_POSITIVE && positiveListener != null) {
                positiveListener.onClick(dialog, which);
            } else if (which == DialogInterface.BUTTON_NEGATIVE && negativeListener != null) {
                negativeListener.onClick(dialog, which);
            }
        };
    }
}
