/*
 * Binds the record audio layout to typed references to its LinearLayout root and fourteen child
 * views: a greeting area with a TextSwitcher, a counted text input, tip and duration texts, a
 * progress bar, and a record row with delete, record, play and send images, their labels and a
 * submit text. The inflate overloads inflate the layout and hand the root to bind; a caller
 * holding an inflated view can call bind directly. bind looks up each view in turn and throws a
 * NullPointerException as soon as one is missing, so a returned binding has every field set. The
 * fields are final and set once, so the binding holds no state that changes later.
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
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import com.hb.lib.widget.EditTextCountView;
import com.pridatra.message.R;

/** Binding of the layout message_activity_record_audio. */
public final class MessageActivityRecordAudioBinding implements ViewBinding {
    /**
     * The inflated root, kept private and reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout greetingLayout;

    /**
     * A TextSwitcher shows one of two child TextViews at a time and switches between them; bind
     * requires it like every other view.
     */
    @NonNull
    public final TextSwitcher greetingSwitcher;

    /**
     * An EditTextCountView from the shared widget library; bind only finds it by id and casts it
     * to this type.
     */
    @NonNull
    public final EditTextCountView contentInput;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView durationText;

    /**
     * Required like the rest; a layout without this id makes bind throw before the record row is
     * looked up.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * The record row layout, found before any of the buttons and labels listed after it.
     */
    @NonNull
    public final LinearLayout recordLayout;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final TextView deleteLabel;

    @NonNull
    public final ImageView recordButton;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final ImageView sendButton;

    @NonNull
    public final TextView sendLabel;

    /**
     * The last view bind looks up, so a missing submit text is reported only when all thirteen
     * views before it were found.
     */
    @NonNull
    public final TextView submitButton;

    /**
     * Private and called only from bind, after all fourteen lookups succeeded.
     */
    private MessageActivityRecordAudioBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout greetingLayout, @NonNull TextSwitcher greetingSwitcher, @NonNull EditTextCountView contentInput, @NonNull TextView tipText, @NonNull TextView durationText, @NonNull ProgressBar progressBar, @NonNull LinearLayout recordLayout, @NonNull ImageView deleteButton, @NonNull TextView deleteLabel, @NonNull ImageView recordButton, @NonNull ImageView playButton, @NonNull ImageView sendButton, @NonNull TextView sendLabel, @NonNull TextView submitButton) {
        this.rootView = rootView;
        this.greetingLayout = greetingLayout;
        this.greetingSwitcher = greetingSwitcher;
        this.contentInput = contentInput;
        this.tipText = tipText;
        this.durationText = durationText;
        this.progressBar = progressBar;
        this.recordLayout = recordLayout;
        this.deleteButton = deleteButton;
        this.deleteLabel = deleteLabel;
        this.recordButton = recordButton;
        this.playButton = playButton;
        this.sendButton = sendButton;
        this.sendLabel = sendLabel;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageActivityRecordAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent layout params until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageActivityRecordAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only to build the root's layout params; attaching is done
        // by hand below, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.message_activity_record_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageActivityRecordAudioBinding bind(@NonNull View rootView) {
        // Each lookup throws right away when its view is missing, so only the first missing view
        // is reported; for example, a layout without durationText fails after the greeting area,
        // switcher, input and tip were found, and the message names R.id.durationText by its
        // resource name.
        LinearLayout greetingLayout = ViewBindings.findChildViewById(rootView, R.id.greetingLayout);
        if (greetingLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.greetingLayout));
        }
        TextSwitcher greetingSwitcher = ViewBindings.findChildViewById(rootView, R.id.greetingSwitcher);
        if (greetingSwitcher == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.greetingSwitcher));
        }
        EditTextCountView contentInput = ViewBindings.findChildViewById(rootView, R.id.contentInput);
        if (contentInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contentInput));
        }
        TextView tipText = ViewBindings.findChildViewById(rootView, R.id.tipText);
        if (tipText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tipText));
        }
        TextView durationText = ViewBindings.findChildViewById(rootView, R.id.durationText);
        if (durationText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.durationText));
        }
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progressBar));
        }
        LinearLayout recordLayout = ViewBindings.findChildViewById(rootView, R.id.recordLayout);
        if (recordLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recordLayout));
        }
        ImageView deleteButton = ViewBindings.findChildViewById(rootView, R.id.deleteButton);
        if (deleteButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.deleteButton));
        }
        TextView deleteLabel = ViewBindings.findChildViewById(rootView, R.id.deleteLabel);
        if (deleteLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.deleteLabel));
        }
        ImageView recordButton = ViewBindings.findChildViewById(rootView, R.id.recordButton);
        if (recordButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recordButton));
        }
        ImageView playButton = ViewBindings.findChildViewById(rootView, R.id.playButton);
        if (playButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.playButton));
        }
        ImageView sendButton = ViewBindings.findChildViewById(rootView, R.id.sendButton);
        if (sendButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sendButton));
        }
        TextView sendLabel = ViewBindings.findChildViewById(rootView, R.id.sendLabel);
        if (sendLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sendLabel));
        }
        TextView submitButton = ViewBindings.findChildViewById(rootView, R.id.submitButton);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.submitButton));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new MessageActivityRecordAudioBinding((LinearLayout) rootView, greetingLayout, greetingSwitcher, contentInput, tipText, durationText, progressBar, recordLayout, deleteButton, deleteLabel, recordButton, playButton, sendButton, sendLabel, submitButton);
    }
}
