/*
 * Binds the footer cell built from tribe_item_home_member_opetate: an icon and a title under a
 * LinearLayout root. bind resolves both children by id and throws at the first one that is absent.
 * Only then does it call the private constructor, so ivIcon and tvTitle are never null on a
 * returned binding. inflate just creates the view tree and forwards it to bind.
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

/** Binding of the footer cell of the tribe home's member row (all members, or join). */
public final class TribeItemHomeMemberOpetateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    private TribeItemHomeMemberOpetateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TribeItemHomeMemberOpetateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TribeItemHomeMemberOpetateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view itself; the view is added to parent only when
        // asked, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.tribe_item_home_member_opetate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TribeItemHomeMemberOpetateBinding bind(@NonNull View rootView) {
        // iv_icon is checked before tv_title, so a layout missing both reports iv_icon.
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_icon));
        }
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title));
        }
        // The root is cast to LinearLayout; any other root type ends in ClassCastException.
        return new TribeItemHomeMemberOpetateBinding((LinearLayout) rootView, ivIcon, tvTitle);
    }
}
