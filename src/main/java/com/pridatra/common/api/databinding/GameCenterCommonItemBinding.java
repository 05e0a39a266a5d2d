/*
 * Binds one game entry from common_item_game_center: three ChatDraweeView images and a name
 * TextView under a LinearLayout root. inflate builds a new root and passes it to bind. bind checks
 * each view right after looking it up and throws at once with that view's own id, so it needs no
 * shared id variable or labeled block. The constructor is private, so instances come only from
 * these factory methods.
 */
package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.common.api.R;

/** Binding of one game entrance of the common game centre (GameCenterCommonViewHolder): icon, corner tag, must-win tag and name. */
public final class GameCenterCommonItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChatDraweeView ivGameIcon;

    @NonNull
    public final ChatDraweeView ivTag;

    @NonNull
    public final ChatDraweeView ivGameTag;

    @NonNull
    public final TextView tvGameName;

    private GameCenterCommonItemBinding(@NonNull LinearLayout rootView, @NonNull ChatDraweeView ivGameIcon, @NonNull ChatDraweeView ivTag, @NonNull ChatDraweeView ivGameTag, @NonNull TextView tvGameName) {
        this.rootView = rootView;
        this.ivGameIcon = ivGameIcon;
        this.ivTag = ivTag;
        this.ivGameTag = ivGameTag;
        this.tvGameName = tvGameName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameCenterCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameCenterCommonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the item root rather than parent, while parent still
        // supplies LayoutParams. The root is added only for attachToParent true, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.common_item_game_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameCenterCommonItemBinding bind(@NonNull View rootView) {
        // Each check builds its message from its own id through getResourceName, so the error
        // identifies the first missing view. For example, with iv_game_icon present and iv_tag
        // missing, the message names iv_tag and the last two views are never looked up.
        ChatDraweeView ivGameIcon = ViewBindings.findChildViewById(rootView, R.id.iv_game_icon);
        if (ivGameIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_game_icon));
        }
        ChatDraweeView ivTag = ViewBindings.findChildViewById(rootView, R.id.iv_tag);
        if (ivTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_tag));
        }
        // ivTag and ivGameTag have the same type, so if their ids were swapped in the layout, the
        // fields would swap without any error.
        ChatDraweeView ivGameTag = ViewBindings.findChildViewById(rootView, R.id.iv_game_tag);
        if (ivGameTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_game_tag));
        }
        TextView tvGameName = ViewBindings.findChildViewById(rootView, R.id.tv_game_name);
        if (tvGameName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_game_name));
        }
        // The cast requires the root to be a LinearLayout, else ClassCastException.
        return new GameCenterCommonItemBinding((LinearLayout) rootView, ivGameIcon, ivTag, ivGameTag, tvGameName);
    }
}
