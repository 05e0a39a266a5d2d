/*
 * Binds R.layout.message_dialog_voice_guide to two required views: a HoleCoverLayout and a plain
 * View, cropImageCoverViewHole, under a FrameLayout root. inflate always inflates without a parent
 * and hands the root to bind. bind looks up the two IDs in turn and throws on the first one
 * missing.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;
import com.pridatra.message.ui.officialgroup.widget.HoleCoverLayout;

/** Binding of the voice message guide (MessageVoiceGuideDialog): a cover whose hole (cropImageCoverViewHole) lies over the voice button. */
public final class MessageDialogVoiceGuideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final HoleCoverLayout holeLayout;

    /**
     * Typed as View, so any view class placed at cropImageCoverViewHole satisfies bind.
     */
    @NonNull
    public final View cropImageCoverViewHole;

    private MessageDialogVoiceGuideBinding(@NonNull FrameLayout rootView, @NonNull HoleCoverLayout holeLayout, @NonNull View cropImageCoverViewHole) {
        this.rootView = rootView;
        this.holeLayout = holeLayout;
        this.cropImageCoverViewHole = cropImageCoverViewHole;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageDialogVoiceGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no LayoutParams from its layout_ attributes until a
        // caller attaches it.
        return bind(inflater.inflate(R.layout.message_dialog_voice_guide, null, false));
    }

    @NonNull
    public static MessageDialogVoiceGuideBinding bind(@NonNull View rootView) {
        // holeLayout is searched first. If it is missing, cropImageCoverViewHole is never searched
        // and the message names holeLayout.
        int id = R.id.holeLayout;
        HoleCoverLayout holeLayout = ViewBindings.findChildViewById(rootView, id);
        if (holeLayout != null) {
            id = R.id.cropImageCoverViewHole;
            View cropImageCoverViewHole = ViewBindings.findChildViewById(rootView, id);
            if (cropImageCoverViewHole != null) {
                // Reached only when both views exist. The cast requires a FrameLayout root.
                return new MessageDialogVoiceGuideBinding((FrameLayout) rootView, holeLayout, cropImageCoverViewHole);
            }
        }
        // The error names the ID that id held when its lookup returned null.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
