/*
 * Binds the message_koc_dialog_kick_out layout to four typed views under a LinearLayout root: a
 * close image and three texts. inflate builds the layout and passes its root to bind. bind
 * searches the koc_kick_ ids in a fixed order and throws naming the first one it cannot find. Only
 * bind can create instances, so every binding has passed those lookups.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.message.R;

/** Binding of the KOC kick-out confirmation (MessageKocKickOutDialog): the text naming the member, close, cancel and confirm. */
public final class MessageKocDialogKickOutBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView confirmButton;

    /**
     * Private, so the only way to obtain a binding is bind or inflate, which guarantees the four
     * views were actually found.
     */
    private MessageKocDialogKickOutBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView contentText, @NonNull TextView cancelButton, @NonNull TextView confirmButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentText = contentText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageKocDialogKickOutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater cannot build LayoutParams, so the root's layout_ attributes
        // are not applied at this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageKocDialogKickOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so this returns the dialog root itself, which bind requires; a given
        // parent only lends its LayoutParams.
        View root = inflater.inflate(R.layout.message_koc_dialog_kick_out, parent, false);
        // attachToParent true with a null parent throws NullPointerException here, so callers that
        // attach must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageKocDialogKickOutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Field names do not follow the ids: closeButton is found by koc_kick_close, and the
            // other three views follow the same pattern, so renaming either side does not rename
            // the other.
            id = R.id.koc_kick_close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.koc_kick_content;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }
            id = R.id.koc_kick_cancel;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.koc_kick_confirm;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            // The root must be a LinearLayout or this cast throws ClassCastException after all
            // four views were found.
            return new MessageKocDialogKickOutBinding((LinearLayout) rootView, closeButton, contentText, cancelButton, confirmButton);
        }
        // id still holds the failed lookup's value, for example koc_kick_cancel when close and
        // content exist but cancel does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
