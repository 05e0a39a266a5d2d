/*
 * Binds the profile's bottom action bar, a LinearLayout root holding six named children. inflate
 * builds the layout and bind resolves the children in a fixed order through one labeled block, so
 * the first absent id is the one the exception names and no later lookups run.
 */
package com.pridatra.mine.databinding;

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
import com.airbnb.lottie.LottieAnimationView;
import com.pridatra.mine.R;

/** Binding of the profile's bottom bar (MineUserHomeBottomActionFragment): the chat / say-hi button, message, call and gift icons. */
public final class MineUserHomeBottomActionFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The field takes its name from its role as a parent rather than from the id
     * mine_home_bottom_chat it is found by.
     */
    @NonNull
    public final LinearLayout chatParent;

    /**
     * A Lottie animation view, found like the other children; bind does not start or configure the
     * animation.
     */
    @NonNull
    public final LottieAnimationView lottieSayHi;

    @NonNull
    public final TextView tvChatBox;

    @NonNull
    public final ImageView ivMessageView;

    @NonNull
    public final ImageView ivCallView;

    @NonNull
    public final ImageView ivSendGift;

    private MineUserHomeBottomActionFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chatParent,
            @NonNull LottieAnimationView lottieSayHi, @NonNull TextView tvChatBox, @NonNull ImageView ivMessageView,
            @NonNull ImageView ivCallView, @NonNull ImageView ivSendGift) {
        this.rootView = rootView;
        this.chatParent = chatParent;
        this.lottieSayHi = lottieSayHi;
        this.tvChatBox = tvChatBox;
        this.ivMessageView = ivMessageView;
        this.ivCallView = ivCallView;
        this.ivSendGift = ivSendGift;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineUserHomeBottomActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineUserHomeBottomActionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached; addView below attaches it when asked, and it
        // throws NullPointerException if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.mine_user_home_bottom_action_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineUserHomeBottomActionFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup so that, after any break, it names the view that came
        // back null; for example a missing call icon leaves id equal to
        // R.id.mine_home_bottom_call.
        missingId: {
            id = R.id.mine_home_bottom_chat;
            LinearLayout chatParent = ViewBindings.findChildViewById(rootView, id);
            if (chatParent == null) break missingId;
            id = R.id.mine_home_bottom_say_hi;
            LottieAnimationView lottieSayHi = ViewBindings.findChildViewById(rootView, id);
            if (lottieSayHi == null) break missingId;
            id = R.id.mine_home_bottom_chat_text;
            TextView tvChatBox = ViewBindings.findChildViewById(rootView, id);
            if (tvChatBox == null) break missingId;
            id = R.id.mine_home_bottom_message;
            ImageView ivMessageView = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageView == null) break missingId;
            id = R.id.mine_home_bottom_call;
            ImageView ivCallView = ViewBindings.findChildViewById(rootView, id);
            if (ivCallView == null) break missingId;
            id = R.id.mine_home_bottom_gift;
            ImageView ivSendGift = ViewBindings.findChildViewById(rootView, id);
            if (ivSendGift == null) break missingId;
            // Casts the root to LinearLayout only after all six lookups have passed.
            return new MineUserHomeBottomActionFragmentBinding((LinearLayout) rootView, chatParent, lottieSayHi, tvChatBox,
                    ivMessageView, ivCallView, ivSendGift);
        }
        // Reached only by a break; the resource name of id makes the message point at the failing
        // view.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
