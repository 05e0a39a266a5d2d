/*
 * Holds direct references to the five child views of the dice roll layout so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree from the layout
 * resource and pass its root to bind. bind looks up each child by id in a fixed order and stops at
 * the first one that is absent. The private constructor only stores what bind found, and getRoot
 * hands back the LinearLayout at the top of the tree.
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
import com.hb.lib.base.widget.FixLeakLottieView;
import com.pridatra.message.R;

/** Binding of the dice roll (MessageGameDiceRollView): the rolling animation, the die's face, the respond button and the tip. */
public final class MessageChatGameDiceRollBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FixLeakLottieView ivDiceLottie;

    @NonNull
    public final ImageView ivDice;

    @NonNull
    public final LinearLayout llGameHandLayout;

    @NonNull
    public final TextView tvGameHand;

    @NonNull
    public final TextView tvTip;

    private MessageChatGameDiceRollBinding(@NonNull LinearLayout rootView, @NonNull FixLeakLottieView ivDiceLottie, @NonNull ImageView ivDice, @NonNull LinearLayout llGameHandLayout, @NonNull TextView tvGameHand, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.ivDiceLottie = ivDiceLottie;
        this.ivDice = ivDice;
        this.llGameHandLayout = llGameHandLayout;
        this.tvGameHand = tvGameHand;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageChatGameDiceRollBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false mean the root gets no layout parameters from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageChatGameDiceRollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets the parent supply layout
        // parameters for the root, while attaching is decided by the check below.
        View root = inflater.inflate(R.layout.message_chat_game_dice_roll, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageChatGameDiceRollBinding bind(@NonNull View rootView) {
        // Each lookup searches below rootView, and a null result means the layout lacks that id;
        // the thrown message names it by resource name. The lottie view is checked first, so if it
        // and the face image are both absent, only the lottie id is reported.
        FixLeakLottieView ivDiceLottie = ViewBindings.findChildViewById(rootView, R.id.dice_roll_lottie);
        if (ivDiceLottie == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dice_roll_lottie));
        }
        ImageView ivDice = ViewBindings.findChildViewById(rootView, R.id.dice_roll_face);
        if (ivDice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dice_roll_face));
        }
        LinearLayout llGameHandLayout = ViewBindings.findChildViewById(rootView, R.id.dice_roll_hand_layout);
        if (llGameHandLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dice_roll_hand_layout));
        }
        TextView tvGameHand = ViewBindings.findChildViewById(rootView, R.id.dice_roll_hand_text);
        if (tvGameHand == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dice_roll_hand_text));
        }
        TextView tvTip = ViewBindings.findChildViewById(rootView, R.id.dice_roll_tip);
        if (tvTip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dice_roll_tip));
        }
        // The cast assumes the layout's root is a LinearLayout; any other root type fails here
        // with ClassCastException, after all five lookups have succeeded.
        return new MessageChatGameDiceRollBinding((LinearLayout) rootView, ivDiceLottie, ivDice, llGameHandLayout, tvGameHand, tvTip);
    }
}
