/*
 * Wraps the frame-rooted layout R.layout.i2 and its single NewMedalView child, giving typed access
 * to that view. Both inflate overloads end in bind, which throws a NullPointerException naming
 * mine_page_new_medal_view if the child is absent.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.FrameLayout;
import com.pridatra.chatroom.api.view.NewMedalView;
import com.pridatra.mine.R;

/** Binding of a medal of the profile page's medal row (MinePageNewMedalViewHolder). */
public final class MinePageNewMedalViewHolderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final NewMedalView medalView;

    private MinePageNewMedalViewHolderBinding(@NonNull FrameLayout rootView, @NonNull NewMedalView medalView) {
        this.rootView = rootView;
        this.medalView = medalView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MinePageNewMedalViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MinePageNewMedalViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the frame itself with layout params taken from parent, if one
        // is given; attaching happens only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.i2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MinePageNewMedalViewHolderBinding bind(@NonNull View rootView) {
        // With one lookup there is no labelled block; the id is written out again in the message.
        NewMedalView medalView = ViewBindings.findChildViewById(rootView, R.id.mine_page_new_medal_view);
        if (medalView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_page_new_medal_view));
        }
        // The cast requires the layout's root to be a FrameLayout; any other root type raises
        // ClassCastException here, after the child check has passed.
        return new MinePageNewMedalViewHolderBinding((FrameLayout) rootView, medalView);
    }
}
