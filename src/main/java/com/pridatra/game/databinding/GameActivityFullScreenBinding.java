/*
 * Inflates the layout R.layout.a and wraps its root view in typed fields for the page's code. Both
 * inflate overloads end in bind, which makes one check: the root must be a FrameLayout, because
 * that single view serves as both the root and rootLayout.
 */
package com.pridatra.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pridatra.game.R;

/**
 * Binding of the full-screen H5 game page (GameFullScreenActivity): its root, a frame with the id
 * the game's web page is put into (R.id.n).
 */
public final class GameActivityFullScreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout rootLayout;

    private GameActivityFullScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameActivityFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameActivityFullScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets its layout params. attachToRoot is false
        // here, so inflate does not add the view; the next step does. If attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameActivityFullScreenBinding bind(@NonNull View rootView) {
        if (!(rootView instanceof FrameLayout)) {
            throw new NullPointerException("Missing required view with ID: rootLayout");
        }
        return new GameActivityFullScreenBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
