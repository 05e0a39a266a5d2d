/*
 * Binds a layout whose ConstraintLayout root holds a text view, two plain marker views, a frame
 * container, two buttons, a RecyclerView and a footer LinearLayout. The inflate overloads inflate
 * without attaching, add the view to the parent only on request, and pass it to bind. bind
 * searches for seven children by id in a fixed order, reuses the root itself as contentLayout, and
 * builds the binding only when every lookup succeeds; otherwise it throws naming the first missing
 * id.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;

public final class MessageActivityFoldEntranceMessageSimpleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final View topView;

    /**
     * Not a separate child: bind fills it with the root cast to ConstraintLayout, so it is the
     * same object as rootView.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View bottomView;

    @NonNull
    public final DynamicTextView textView;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Parameters come in a different order from the field declarations; bind passes them by
     * position, so reordering either side must keep the two in step.
     */
    public MessageActivityFoldEntranceMessageSimpleBinding(@NonNull ConstraintLayout rootView,
            @NonNull DynamicTextView textView, @NonNull View topView,
            @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameLayout,
            @NonNull View bottomView, @NonNull Button primaryButton,
            @NonNull RecyclerView recyclerView, @NonNull Button secondaryButton,
            @NonNull LinearLayout footerLayout) {
        this.rootView = rootView;
        this.textView = textView;
        this.topView = topView;
        this.contentLayout = contentLayout;
        this.frameLayout = frameLayout;
        this.bottomView = bottomView;
        this.primaryButton = primaryButton;
        this.recyclerView = recyclerView;
        this.secondaryButton = secondaryButton;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageActivityFoldEntranceMessageSimpleBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageActivityFoldEntranceMessageSimpleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent is needed whenever attachToParent is true, because addView is called
        // on it.
        View root = inflater.inflate(R.layout.e, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageActivityFoldEntranceMessageSimpleBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is C, O, x1, C3, i7, ma, Ga, Ha. Example: if C through i7 are found but ma
        // is not, id is R.id.ma at the break, and the message names it rather than any later id.
        missingId: {
            id = R.id.C;
            DynamicTextView textView = (DynamicTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                id = R.id.O;
                View topView = ViewBindings.findChildViewById(rootView, id);
                if (topView != null) {
                    // Casts the root before the remaining lookups, so a root of another type
                    // throws ClassCastException here even if later children are missing.
                    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                    id = R.id.x1;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (frameLayout != null) {
                        id = R.id.C3;
                        View bottomView = ViewBindings.findChildViewById(rootView, id);
                        if (bottomView != null) {
                            id = R.id.i7;
                            Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                            if (primaryButton != null) {
                                // R.id.ma is also the id MessageActivityFoldEntranceMessageBinding
                                // looks up for its list, so both bindings find a RecyclerView
                                // under the same id.
                                id = R.id.ma;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (recyclerView != null) {
                                    id = R.id.Ga;
                                    Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                    if (secondaryButton != null) {
                                        id = R.id.Ha;
                                        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(
                                                rootView, id);
                                        if (footerLayout != null) {
                                            return new MessageActivityFoldEntranceMessageSimpleBinding(
                                                    (ConstraintLayout) rootView, textView,
                                                    topView, contentLayout, frameLayout,
                                                    bottomView, primaryButton, recyclerView,
                                                    secondaryButton, footerLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached only after a failed lookup; getResourceName turns the stored id into its full
        // resource name.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
