/*
 * Finds the nearest LifecycleOwner in the dialog's context and registers the dialog as an observer
 * on its lifecycle. When that lifecycle is destroyed, the dialog unregisters and dismisses itself
 * if it is still showing. If no owner is found, nothing observes the dialog, and it stays open
 * until it is dismissed some other way.
 */
package hb.xstyle.xdialog;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** A dialog that closes itself when the screen that shows it is destroyed. */
public class XLifecycleDialog extends AppCompatDialog implements DefaultLifecycleObserver {

    public XLifecycleDialog(Context context) {
        this(context, 0);
    }

    public XLifecycleDialog(Context context, int theme) {
        super(context, theme);
        LifecycleOwner owner = findOwner(context);
        if (owner != null) owner.getLifecycle().addObserver(this);
    }

    private static LifecycleOwner findOwner(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof LifecycleOwner) return (LifecycleOwner) c;
            // Unwraps ContextWrapper layers, for example a theme wrapper around an activity, until
            // it reaches an owner or a context that wraps nothing.
            c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null;
        }
        return null;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        // The isShowing check means a dialog that was never shown, or was already closed, is not
        // dismissed again.
        if (isShowing()) dismiss();
    }
}
