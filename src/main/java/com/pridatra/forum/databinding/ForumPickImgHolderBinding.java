/*
 * Binds one picked-picture cell: an image and an actionView ImageView inside a FrameLayout root.
 * Unlike the other bindings here, bind throws at each failed lookup directly instead of breaking
 * out of a labelled block. rootView is private, so callers reach the root only through getRoot.
 * inflate builds the tree from forum_pick_img_holder and returns bind's result, and a binding
 * exists only when both children were found.
 */
package com.pridatra.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.pridatra.forum.R;

/** Binding of one picked picture of the post editor (PickImageViewHolder): the picture and its action (remove) button. */
public final class ForumPickImgHolderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView actionView;

    private ForumPickImgHolderBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull ImageView actionView) {
        this.rootView = rootView;
        this.image = image;
        this.actionView = actionView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ForumPickImgHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForumPickImgHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attachToParent true adds the view once below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.forum_pick_img_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ForumPickImgHolderBinding bind(@NonNull View rootView) {
        // image is checked before actionView, so a layout missing both reports R.id.image.
        ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image));
        }
        ImageView actionView = ViewBindings.findChildViewById(rootView, R.id.action_view);
        if (actionView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.action_view));
        }
        // rootView must be a FrameLayout or this cast throws ClassCastException.
        return new ForumPickImgHolderBinding((FrameLayout) rootView, image, actionView);
    }
}
