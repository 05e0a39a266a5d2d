/*
 * Inflates game_item_lucky_must_win_award and holds its prize image and name text in public final
 * fields. The LinearLayout root is private and reached through getRoot. Each inflate call ends in
 * bind, which checks the image before the text and throws a NullPointerException naming the
 * resource of the first one missing.
 */
package com.pridatra.game.databinding;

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
import com.pridatra.game.R;

/** Binding of one prize of the lucky-bonus must-win grid: picture and name. */
public final class GameItemLuckyMustWinAwardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivPrize;

    @NonNull
    public final TextView tvName;

    private GameItemLuckyMustWinAwardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPrize, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivPrize = ivPrize;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameItemLuckyMustWinAwardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameItemLuckyMustWinAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets the parent supply layout params only. The view is then
        // added by hand, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.game_item_lucky_must_win_award, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameItemLuckyMustWinAwardBinding bind(@NonNull View rootView) {
        ImageView ivPrize = ViewBindings.findChildViewById(rootView, R.id.iv_prize);
        if (ivPrize == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_prize));
        }
        TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
        if (tvName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_name));
        }
        // The root is cast without a check, so a root that is not a LinearLayout throws a
        // ClassCastException rather than the missing-view message.
        return new GameItemLuckyMustWinAwardBinding((LinearLayout) rootView, ivPrize, tvName);
    }
}
