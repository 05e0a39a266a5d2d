/*
 * Holds ten child views under a LinearLayout root. These are the mine_party_info_layout
 * FrameLayout, three ChatDraweeViews for level background, cover and theme icon, a
 * LottieAnimationView, a ChatRoomLevelView, three TextViews and the mine_party_info_line View.
 * Both inflate overloads inflate R.layout.e2 and hand the root to bind. bind looks up each ID in
 * turn and throws a NullPointerException naming the first one it cannot find, so the constructor
 * only ever receives ten non-null views.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.chatroom.api.view.ChatRoomLevelView;
import com.pridatra.mine.R;

/** Binding of the profile's party (radio room) card (MineNewPartyInfoFragment): cover, name, theme, level, online count and live mark. */
public final class MineNewPartyInfoFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout layoutParty;

    @NonNull
    public final ChatDraweeView ivLevelBg;

    @NonNull
    public final ChatDraweeView ivCover;

    @NonNull
    public final LottieAnimationView lottieOnline;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final ChatRoomLevelView levelView;

    @NonNull
    public final ChatDraweeView ivTheme;

    @NonNull
    public final TextView tvTheme;

    @NonNull
    public final View line;

    @NonNull
    public final TextView tvNum;

    /**
     * Private, so the static inflate and bind methods are the only way to get a holder, and they
     * guarantee every argument is non-null.
     */
    private MineNewPartyInfoFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layoutParty, @NonNull ChatDraweeView ivLevelBg, @NonNull ChatDraweeView ivCover, @NonNull LottieAnimationView lottieOnline, @NonNull TextView tvName, @NonNull ChatRoomLevelView levelView, @NonNull ChatDraweeView ivTheme, @NonNull TextView tvTheme, @NonNull View line, @NonNull TextView tvNum) {
        this.rootView = rootView;
        this.layoutParty = layoutParty;
        this.ivLevelBg = ivLevelBg;
        this.ivCover = ivCover;
        this.lottieOnline = lottieOnline;
        this.tvName = tvName;
        this.levelView = levelView;
        this.ivTheme = ivTheme;
        this.tvTheme = tvTheme;
        this.line = line;
        this.tvNum = tvNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineNewPartyInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineNewPartyInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so a given parent only shapes the root's
        // LayoutParams; the explicit addView then attaches it, and a true flag with a null parent
        // throws NullPointerException there.
        View root = inflater.inflate(R.layout.e2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineNewPartyInfoFragmentBinding bind(@NonNull View rootView) {
        // Each lookup throws at once with the resource name of its own ID, so the message always
        // names the first absent view in this order; for example, if mine_party_info_cover is
        // missing, the layout and level background are found and the later seven are never
        // searched.
        FrameLayout layoutParty = ViewBindings.findChildViewById(rootView, R.id.mine_party_info_layout);
        if (layoutParty == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_party_info_layout));
        }
        ChatDraweeView ivLevelBg = ViewBindings.findChildViewById(rootView, R.id.mine_party_info_level_bg);
        if (ivLevelBg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_party_info_level_bg));
        }
        ChatDraweeView ivCover = ViewBindings.findChildViewById(rootView, R.id.mine_party_info_cover);
        if (ivCover == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_party_info_cover));
        }
        // The Lottie view is typed through the generic lookup, so a view of another class under
        // mine_party_info_online throws ClassCastException rather than the missing-view exception.
        LottieAnimationView lottieOnline = ViewBindings.findChildViewById(rootView, R.id.mine_party_info_online);
        if (lottieOnline == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_party_info_online));
        }
        TextView tvName = ViewBindings.findChildViewById(rootView, R.id.mine_party_info_name);
        if (tvName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_party_info_name));
        }
        // mine_party_info_level and mine_party_info_level_bg are separate IDs, so both views must
        // exist for bind to succeed.
        ChatRoomLevelView levelView = ViewBindings.findChildViewById(rootView, R.id.mine_party_info_level);
        if (levelView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_party_info_level));
        }
        ChatDraweeView ivTheme = ViewBindings.findChildViewById(rootView, R.id.mine_party_info_theme_icon);
        if (ivTheme == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_party_info_theme_icon));
        }
        TextView tvTheme = ViewBindings.findChildViewById(rootView, R.id.mine_party_info_theme);
        if (tvTheme == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_party_info_theme));
        }
        // mine_party_info_line is bound as a plain View, so any view type with that ID satisfies
        // the lookup.
        View line = ViewBindings.findChildViewById(rootView, R.id.mine_party_info_line);
        if (line == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_party_info_line));
        }
        // Last lookup; passing it means all ten views were found.
        TextView tvNum = ViewBindings.findChildViewById(rootView, R.id.mine_party_info_num);
        if (tvNum == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_party_info_num));
        }
        // The LinearLayout cast throws ClassCastException if the e2 layout's root is any other
        // type, even after all children were found.
        return new MineNewPartyInfoFragmentBinding((LinearLayout) rootView, layoutParty, ivLevelBg, ivCover, lottieOnline, tvName, levelView, ivTheme, tvTheme, line, tvNum);
    }
}
