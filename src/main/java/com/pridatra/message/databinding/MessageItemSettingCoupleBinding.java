/*
 * Wraps the message_item_setting_couple layout, a LinearLayout root holding a ChatDraweeView, a
 * TextView and an ImageView, for a list cell that keeps the binding and fills the fields directly.
 * inflate builds the tree and passes it to bind. bind requires each child in order and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.pridatra.message.databinding;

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
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.message.R;

/** Binding of a couple-dress cell (MessageSettingCoupleViewHolder): its picture, the intimacy level it needs and the in-use mark. */
public final class MessageItemSettingCoupleBinding implements ViewBinding {
    /**
     * Private, and reached through getRoot, for example when a list holder needs its item view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChatDraweeView coverImage;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final ImageView selectedIcon;

    /**
     * Private, so instances come only from bind once all three views are known to exist.
     */
    private MessageItemSettingCoupleBinding(@NonNull LinearLayout rootView, @NonNull ChatDraweeView coverImage, @NonNull TextView levelText, @NonNull ImageView selectedIcon) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.levelText = levelText;
        this.selectedIcon = selectedIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageItemSettingCoupleBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached with no parent LayoutParams. A list adapter would usually use
        // the overload that takes the parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageItemSettingCoupleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false gives the root LayoutParams from that parent, such
        // as a list's parent, without adding it. Adding is done below only when asked for, and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.message_item_setting_couple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageItemSettingCoupleBinding bind(@NonNull View rootView) {
        // Ids use snake case while the fields use camel case, so a failure here reads
        // ":id/cover_image" even though the field is coverImage. level_text and selected_icon are
        // not searched if this one fails.
        ChatDraweeView coverImage = ViewBindings.findChildViewById(rootView, R.id.cover_image);
        if (coverImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cover_image));
        }
        TextView levelText = ViewBindings.findChildViewById(rootView, R.id.level_text);
        if (levelText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.level_text));
        }
        ImageView selectedIcon = ViewBindings.findChildViewById(rootView, R.id.selected_icon);
        if (selectedIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.selected_icon));
        }
        // The LinearLayout cast runs only after all three lookups have passed.
        return new MessageItemSettingCoupleBinding((LinearLayout) rootView, coverImage, levelText, selectedIcon);
    }
}
