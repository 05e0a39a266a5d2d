/*
 * Binds a page from mine_effect_activity whose root is a FrameLayout, exposing two nested
 * FrameLayouts. inflate builds the tree and passes it to bind. bind looks up mine_effect_content,
 * then fragment_container, and throws a NullPointerException naming whichever it cannot find
 * first.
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
import com.pridatra.mine.R;

/** Binding of the effect preview page (MineCommonEffectPreviewActivity): the tappable backdrop and the frame the preview fragment goes in. */
public final class MineEffectActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The FrameLayout with id mine_effect_content. It is a child of the root, not the root itself,
     * because the lookup searches only below rootView.
     */
    @NonNull
    public final FrameLayout content;

    /**
     * The FrameLayout with id fragment_container, typed as FrameLayout so it can be used directly
     * as a container view.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    private MineEffectActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.content = content;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineEffectActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineEffectActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.mine_effect_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineEffectActivityBinding bind(@NonNull View rootView) {
        // Each lookup throws on its own rather than through a shared block, but the effect is the
        // same: the first missing id is named and the later lookups are skipped.
        FrameLayout content = ViewBindings.findChildViewById(rootView, R.id.mine_effect_content);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_effect_content));
        }
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container);
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fragment_container));
        }
        // The cast requires the root of mine_effect_activity to be a FrameLayout.
        return new MineEffectActivityBinding((FrameLayout) rootView, content, fragmentContainer);
    }
}
