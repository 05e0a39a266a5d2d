/*
 * Binds one member cell from tribe_item_home_member, holding two image views and a name text view
 * under a LinearLayout root. inflate builds the view tree and hands it to bind. bind looks each
 * child up by id and only then calls the private constructor, so fields can be filled only by a
 * successful lookup. Unlike the hall binding, each missing view throws at the point where it is
 * found missing, and the root is kept private, reachable only through getRoot.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridatra.tribe.R;

/** Binding of one member cell of the tribe home's member row: avatar, in-party mark, name. */
public final class TribeItemHomeMemberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivInParty;

    @NonNull
    public final TextView tvName;

    private TribeItemHomeMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull ImageView ivInParty, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivInParty = ivInParty;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TribeItemHomeMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TribeItemHomeMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent's layout params apply, then adds the view only
        // when attachToParent is set; parent must be non-null in that case or addView throws.
        View root = inflater.inflate(R.layout.tribe_item_home_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TribeItemHomeMemberBinding bind(@NonNull View rootView) {
        // Lookups run in the order iv_avatar, iv_in_party, tv_name, and the first one that returns
        // null aborts with a NullPointerException carrying that id's resource name.
        ImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
        if (ivAvatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_avatar));
        }
        ImageView ivInParty = ViewBindings.findChildViewById(rootView, R.id.iv_in_party);
        if (ivInParty == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_in_party));
        }
        TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
        if (tvName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_name));
        }
        // Throws ClassCastException when the inflated root is not a LinearLayout.
        return new TribeItemHomeMemberBinding((LinearLayout) rootView, ivAvatar, ivInParty, tvName);
    }
}
