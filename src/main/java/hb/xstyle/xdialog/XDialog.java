/*
 * Collects a dialog's title, message, buttons and flags in a Builder and turns them into an
 * AlertDialog in create(); build() and show() both go through create(), and show() also displays
 * it. Many methods are aliases of one setter, and each resource-id overload resolves its text at
 * once through context.getString, so the context is needed already then. Positive-button colour
 * and background are not set through AlertDialog.Builder; create() applies them to the real button
 * when the dialog is shown.
 */
package hb.xstyle.xdialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Builder of the app's plain alert dialogs (title, message, up to two buttons). */
public class XDialog {

    /**
     * builder and with are the same factory.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        /**
         * True unless setCancelable(false) is called, so by default the dialog can be cancelled
         * with back.
         */
        public boolean cancelable = true;
        /**
         * 0 means no background resource is applied.
         */
        public int positiveBackground;
        /**
         * A boxed Integer so null marks unset, since 0 is itself a valid colour value.
         */
        public Integer positiveTextColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(@androidx.annotation.StringRes int titleRes) {
            return setTitle(context.getString(titleRes));
        }

        public Builder title(CharSequence title) {
            return setTitle(title);
        }

        public Builder title(@androidx.annotation.StringRes int titleRes) {
            return setTitle(context.getString(titleRes));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(@androidx.annotation.StringRes int messageRes) {
            return setMessage(context.getString(messageRes));
        }

        public Builder message(CharSequence message) {
            return setMessage(message);
        }

        public Builder content(CharSequence message) {
            return setMessage(message);
        }

        public Builder content(@androidx.annotation.StringRes int messageRes) {
            return setMessage(messageRes);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(@androidx.annotation.StringRes int textRes, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textRes), listener);
        }

        /** The positive button's text colour (a colour value). */
        public Builder setPositiveTextColor(@androidx.annotation.ColorInt int color) {
            this.positiveTextColor = color;
            return this;
        }

        public Builder positiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder positiveButton(@androidx.annotation.StringRes int textRes, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textRes), listener);
        }

        /** A negative button with the platform's cancel text that just closes the dialog. */
        public Builder negativeButton() {
            // A null listener still closes the dialog, as AlertDialog buttons dismiss on click.
            return setNegativeButton(context.getString(android.R.string.cancel), null);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(@androidx.annotation.StringRes int textRes, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textRes), listener);
        }

        public Builder negativeButton(@androidx.annotation.StringRes int textRes, DialogInterface.OnClickListener listener) {
            return setNegativeButton(textRes, listener);
        }

        public Builder negativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public Builder positive(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder negative(CharSequence text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        /** The app's dialog style; the plain alert dialog already has it. */
        public Builder setupStyle() {
            // Changes nothing and returns the builder, so it can sit anywhere in a chain.
            return this;
        }

        /** Only the positive button is shown. */
        public Builder onlyPositive() {
            // Only clears what is set so far; a later setNegativeButton brings the button back, so
            // call this after any negative-button setter.
            negativeText = null;
            negativeListener = null;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveBackground(int drawableRes) {
            this.positiveBackground = drawableRes;
            return this;
        }

        public AlertDialog create() {
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            // A null or empty title adds no title; a message is set whenever it is non-null, even
            // when empty.
            if (title != null && title.length() > 0) b.setTitle(title);
            if (message != null) b.setMessage(message);
            // A button appears only when its text is non-null; its listener may be null.
            if (positiveText != null) b.setPositiveButton(positiveText, positiveListener);
            if (negativeText != null) b.setNegativeButton(negativeText, negativeListener);
            b.setCancelable(cancelable);
            AlertDialog dialog = b.create();
            // The show listener is installed only when a colour or background was given; their
            // values are captured now, so builder changes after create() do not reach this dialog.
            if (positiveTextColor != null || positiveBackground != 0) {
                final Integer color = positiveTextColor;
                final int background = positiveBackground;
                dialog.setOnShowListener(d -> {
                    // getButton returns the button only once the dialog is shown, which is why
                    // this runs in the show listener; the null checks cover a dialog with no
                    // positive button.
                    android.widget.Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (button != null && color != null) button.setTextColor(color);
                    if (button != null && background != 0) button.setBackgroundResource(background);
                });
            }
            return dialog;
        }

        public AlertDialog build() {
            return create();
        }

        /**
         * Each call creates and shows a new dialog; the builder can be reused.
         */
        public AlertDialog show() {
            AlertDialog d = create();
            d.show();
            return d;
        }
    }
}
