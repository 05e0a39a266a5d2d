/*
 * Binds a quick-reply manager layout whose ConstraintLayout root holds a button, a frame container
 * and a plain divider view. The inflate overloads inflate without attaching, add the view to the
 * parent only when asked, and call bind, which looks up the three children in order and throws
 * naming the first id not found.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicButton;
import com.pridatra.message.R;

public final class MessageActivityGroupQuickReplyManagerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final DynamicButton managerButton;

    @NonNull
    public final View dividerView;

    /**
     * Argument order is button, frame, divider; bind calls it positionally in that same order.
     */
    public MessageActivityGroupQuickReplyManagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull DynamicButton managerButton, @NonNull FrameLayout frameLayout,
            @NonNull View dividerView) {
        this.rootView = rootView;
        this.managerButton = managerButton;
        this.frameLayout = frameLayout;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageActivityGroupQuickReplyManagerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageActivityGroupQuickReplyManagerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned root as the new view; passing
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.g, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageActivityGroupQuickReplyManagerBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run W, t7, Yf, each only after the previous one succeeded. Example: a layout
        // missing both t7 and Yf fails with id set to R.id.t7, so only that name appears in the
        // message.
        missingId: {
            id = R.id.W;
            DynamicButton managerButton = (DynamicButton) ViewBindings.findChildViewById(rootView, id);
            if (managerButton != null) {
                id = R.id.t7;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (frameLayout != null) {
                    id = R.id.Yf;
                    // The divider is fetched as a plain View, so any view type with this id
                    // satisfies the lookup.
                    View dividerView = ViewBindings.findChildViewById(rootView, id);
                    if (dividerView != null) {
                        return new MessageActivityGroupQuickReplyManagerBinding(
                                (ConstraintLayout) rootView, managerButton, frameLayout,
                                dividerView);
                    }
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
