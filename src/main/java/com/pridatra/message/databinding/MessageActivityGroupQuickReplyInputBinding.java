/*
 * Binds a quick-reply input layout with a ConstraintLayout root, a reply button and a counting
 * edit text. The inflate overloads inflate without attaching, attach to the parent only on
 * request, then call bind, which finds both children by id and throws naming the first one
 * missing.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicButton;
import com.hb.lib.widget.EditTextCountView;
import com.pridatra.message.R;

public final class MessageActivityGroupQuickReplyInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditTextCountView editTextCountView;

    @NonNull
    public final DynamicButton replyButton;

    /**
     * The constructor takes the button before the edit text while the fields are declared the
     * other way round; bind passes them in constructor order.
     */
    public MessageActivityGroupQuickReplyInputBinding(@NonNull ConstraintLayout rootView,
            @NonNull DynamicButton replyButton, @NonNull EditTextCountView editTextCountView) {
        this.rootView = rootView;
        this.replyButton = replyButton;
        this.editTextCountView = editTextCountView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageActivityGroupQuickReplyInputBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageActivityGroupQuickReplyInputBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; with attachToParent true it must be non-null
        // for the addView below.
        View root = inflater.inflate(R.layout.f, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageActivityGroupQuickReplyInputBinding bind(@NonNull View rootView) {
        int id;
        // R.id.Z is checked before R.id.U1, so if both are missing the error names Z.
        missingId: {
            id = R.id.Z;
            DynamicButton replyButton = (DynamicButton) ViewBindings.findChildViewById(rootView, id);
            if (replyButton != null) {
                id = R.id.U1;
                EditTextCountView editTextCountView = (EditTextCountView) ViewBindings.findChildViewById(rootView,
                        id);
                if (editTextCountView != null) {
                    // The root must be a ConstraintLayout; the cast is only attempted once both
                    // children are found.
                    return new MessageActivityGroupQuickReplyInputBinding(
                            (ConstraintLayout) rootView, replyButton, editTextCountView);
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
