package hb.xstyle.xdialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Shows the app's plain alert dialogs; nothing is shown for a finishing activity. */
public class XDialogUtils {

    private static boolean canShow(Context context) {
        return context != null && !(context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()));
    }

    /** Title, message and two buttons; one listener gets both buttons (BUTTON_POSITIVE/NEGATIVE). */
    public static AlertDialog createDialog(Context context, String title, String message, String positiveText,
                                           String negativeText, DialogInterface.OnClickListener callback, boolean cancelable) {
        XDialog.Builder b = XDialog.builder(context).setTitle(title).setMessage(message).setCancelable(cancelable);
        if (positiveText != null && !positiveText.isEmpty()) b.setPositiveButton(positiveText, callback);
        if (negativeText != null && !negativeText.isEmpty()) b.setNegativeButton(negativeText, callback);
        return b.create();
    }

    /** Title, message, the OK button and a second button, each with its own listener; the caller shows it. */
    public static AlertDialog createAlertDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener positiveListener,
                                                String negativeText, DialogInterface.OnClickListener negativeListener) {
        return createTwoButtonDialog(context, title, message, context.getString(android.R.string.ok), positiveListener,
                negativeText, negativeListener);
    }

    /** Title, message and two buttons, each with its own listener; the caller shows it. */
    public static AlertDialog createTwoButtonDialog(Context context, String title, String message,
                                                    String positiveText, DialogInterface.OnClickListener positiveListener,
                                                    String negativeText, DialogInterface.OnClickListener negativeListener) {
        XDialog.Builder b = XDialog.builder(context).setTitle(title).setMessage(message);
        b.setPositiveButton(positiveText, positiveListener);
        b.setNegativeButton(negativeText, negativeListener);
        return b.create();
    }

    /** Message and two buttons with their listeners, shown at once (no title). */
    public static AlertDialog showTwoButtonDialog(Context context, String message,
                                                  String positiveText, DialogInterface.OnClickListener positiveListener,
                                                  String negativeText, DialogInterface.OnClickListener negativeListener) {
        if (!canShow(context)) return null;
        AlertDialog d = createTwoButtonDialog(context, null, message, positiveText, positiveListener, negativeText, negativeListener);
        d.show();
        return d;
    }

    /** Title, message (it may carry spans) and two buttons, each with its own listener; the caller shows it. */
    public static AlertDialog createDialog(Context context, CharSequence title, CharSequence message,
                                           String positiveText, DialogInterface.OnClickListener positiveListener,
                                           String negativeText, DialogInterface.OnClickListener negativeListener) {
        return XDialog.builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }

    /** A dialog builder with title and message; the caller adds the buttons and shows it. */
    public static XDialog.Builder createDialog(Context context, CharSequence title, CharSequence message) {
        return XDialog.builder(context).setTitle(title).setMessage(message);
    }

    /** The same builder for a question the user confirms or cancels. */
    public static XDialog.Builder createConfirmDialog(Context context, CharSequence title, CharSequence message) {
        return createDialog(context, title, message);
    }

    public static AlertDialog showDialog(Context context, String title, String message, String positiveText,
                                         String negativeText, DialogInterface.OnClickListener callback, boolean cancelable) {
        if (!canShow(context)) return null;
        AlertDialog d = createDialog(context, title, message, positiveText, negativeText, callback, cancelable);
        d.show();
        return d;
    }

    /** Title, message, a confirm and a cancel button with their listeners (the showConfirmDialog form). */
    public static AlertDialog showDialog(Context context, String title, String message, String positiveText,
                                         DialogInterface.OnClickListener positiveListener, String negativeText,
                                         DialogInterface.OnClickListener negativeListener) {
        return showConfirmDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener);
    }

    /** A dialog with one confirm button. */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, String positiveText,
                                                DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positiveText, null, listener, true);
    }

    /** As the 7-argument form; [cancelable]: whether back or a tap outside closes it. */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, String positiveText,
                                                DialogInterface.OnClickListener positiveListener, String negativeText,
                                                DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        AlertDialog d = showConfirmDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener);
        if (d != null) d.setCancelable(cancelable);
        return d;
    }

    /** Title, message, a confirm and a cancel button, each with its own listener (null: just closes). */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, String positiveText,
                                                DialogInterface.OnClickListener positiveListener, String negativeText,
                                                DialogInterface.OnClickListener negativeListener) {
        if (!canShow(context)) return null;
        AlertDialog d = createTwoButtonDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener);
        d.show();
        return d;
    }

    public static AlertDialog showConfirmDialog(Context context, String message, String positiveText,
                                                DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, "", message, positiveText, listener);
    }

    /** A message with a positive and a negative button, no title (the language page's confirm). */
    public static AlertDialog showConfirmDialog(Context context, String message, String positiveText,
                                                DialogInterface.OnClickListener positiveListener, String negativeText,
                                                DialogInterface.OnClickListener negativeListener) {
        return showConfirmDialog(context, "", message, positiveText, positiveListener, negativeText, negativeListener);
    }

    /** The gifts given during a call, one line each, with an OK button (nothing when none). */
    public static AlertDialog showGiftRecordDialog(Context context, java.util.List<? extends CharSequence> records) {
        if (!canShow(context) || records == null || records.isEmpty()) return null;
        AlertDialog d = new AlertDialog.Builder(context)
                .setItems(records.toArray(new CharSequence[0]), null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        d.show();
        return d;
    }

    /** A titled message whose buttons the caller adds to the builder. */
    public static XDialog.Builder messageDialog(Context context, CharSequence title, CharSequence message) {
        return createDialog(context, title, message);
    }

    /** A message (no title) with a confirm and a cancel button and their listeners. */
    public static AlertDialog showDialog(Context context, String message, String positiveText,
                                         DialogInterface.OnClickListener positiveListener, String negativeText,
                                         DialogInterface.OnClickListener negativeListener) {
        return showConfirmDialog(context, "", message, positiveText, positiveListener, negativeText, negativeListener);
    }

    /** A message with an OK button. */
    public static AlertDialog showTipDialog(Context context, String message, boolean cancelable) {
        return showDialog(context, "", message, context.getString(android.R.string.ok), null, null, cancelable);
    }

    public static AlertDialog showTipDialog(Context context, String title, String message, String positiveText,
                                            DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positiveText, null, listener, true);
    }

    public static AlertDialog showTextDialog(Context context, String title, String text) {
        return showTipDialog(context, title, text, context.getString(android.R.string.ok), null);
    }
}
