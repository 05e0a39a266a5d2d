/*
 * Binds the voice holder layout the same way as the controller holder. inflate creates the
 * LinearLayout tree detached and attaches it only on request, and bind resolves seven required
 * children in a fixed order, from the contentBg container to the tvDuration text. bind throws on
 * the first view it cannot find, so a binding is never built unless it holds all seven. Its child
 * ids match those of the controller holder binding except for the content container, which is
 * contentBg here in place of l5.
 */
package com.pridatra.message.databinding;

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
import android.widget.ProgressBar;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.pridatra.message.R;

/** Binding of the layout message_words_voice_holder. */
public final class MessageWordsVoiceHolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentBg;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final FrameLayout playButton;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final LottieAnimationView lottieVoice;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvDuration;

    /**
     * Private so that every binding holds views already checked by bind; all fields are final and
     * set once.
     */
    private MessageWordsVoiceHolderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentBg, @NonNull TextView tvContent, @NonNull FrameLayout playButton, @NonNull ImageView ivPlay, @NonNull LottieAnimationView lottieVoice, @NonNull ProgressBar progressBar, @NonNull TextView tvDuration) {
        this.rootView = rootView;
        this.contentBg = contentBg;
        this.tvContent = tvContent;
        this.playButton = playButton;
        this.ivPlay = ivPlay;
        this.lottieVoice = lottieVoice;
        this.progressBar = progressBar;
        this.tvDuration = tvDuration;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageWordsVoiceHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument inflate with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageWordsVoiceHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters; passing false keeps the inflater from
        // attaching, so the code below adds the root exactly once when attachToParent is true,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.message_words_voice_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageWordsVoiceHolderBinding bind(@NonNull View rootView) {
        // Each lookup covers the root's descendants, not the root; when one returns null the
        // method throws with that resource's name and skips the rest, so with contentBg absent no
        // later id is searched.
        LinearLayout contentBg = ViewBindings.findChildViewById(rootView, R.id.contentBg);
        if (contentBg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contentBg));
        }
        TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvContent));
        }
        FrameLayout playButton = ViewBindings.findChildViewById(rootView, R.id.playButton);
        if (playButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.playButton));
        }
        ImageView ivPlay = ViewBindings.findChildViewById(rootView, R.id.ivPlay);
        if (ivPlay == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivPlay));
        }
        LottieAnimationView lottieVoice = ViewBindings.findChildViewById(rootView, R.id.lottieVoice);
        if (lottieVoice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.lottieVoice));
        }
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progressBar));
        }
        TextView tvDuration = ViewBindings.findChildViewById(rootView, R.id.tvDuration);
        if (tvDuration == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvDuration));
        }
        // The cast requires the layout root to be a LinearLayout.
        return new MessageWordsVoiceHolderBinding((LinearLayout) rootView, contentBg, tvContent, playButton, ivPlay, lottieVoice, progressBar, tvDuration);
    }
}
