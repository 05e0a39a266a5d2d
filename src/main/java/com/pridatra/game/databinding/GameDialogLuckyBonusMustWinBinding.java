/*
 * Inflates game_dialog_lucky_bonus_must_win and keeps its content layout, prize list, go button
 * and close button in final fields for the panel's code. Both inflate overloads go through bind,
 * so a view built either way gets the same checks. bind looks up the four children in a fixed
 * order. It stops at the first missing one with a NullPointerException that names that id's
 * resource. The root is cast without a check, so a root that is not a FrameLayout fails with a
 * ClassCastException instead.
 */
package com.pridatra.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatra.game.R;

/** Binding of the lucky-bonus must-win panel (GameLuckyBonusMustWinFragment): its card with the prize grid, the go button and the close button. */
public final class GameDialogLuckyBonusMustWinBinding implements ViewBinding {
    /**
     * This field is private; callers reach it through getRoot, which returns it typed as a
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final RecyclerView rvPrize;

    @NonNull
    public final TextView btnGo;

    @NonNull
    public final ImageView ivClose;

    private GameDialogLuckyBonusMustWinBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llContent, @NonNull RecyclerView rvPrize, @NonNull TextView btnGo, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.rvPrize = rvPrize;
        this.btnGo = btnGo;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameDialogLuckyBonusMustWinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameDialogLuckyBonusMustWinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToRoot false, so the parent only supplies layout params.
        // The view is then added by hand, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.game_dialog_lucky_bonus_must_win, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameDialogLuckyBonusMustWinBinding bind(@NonNull View rootView) {
        // findChildViewById searches every descendant of the root's children. These views may
        // therefore sit at any depth below the root, but never be the root itself.
        LinearLayout llContent = ViewBindings.findChildViewById(rootView, R.id.ll_content);
        if (llContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_content));
        }
        RecyclerView rvPrize = ViewBindings.findChildViewById(rootView, R.id.rv_prize);
        if (rvPrize == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_prize));
        }
        TextView btnGo = ViewBindings.findChildViewById(rootView, R.id.btn_go);
        if (btnGo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_go));
        }
        ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_close));
        }
        return new GameDialogLuckyBonusMustWinBinding((FrameLayout) rootView, llContent, rvPrize, btnGo, ivClose);
    }
}
