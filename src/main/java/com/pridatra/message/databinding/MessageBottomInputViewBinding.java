/*
 * Gives the chat input bar typed references to eleven views under a LinearLayout root, each
 * resolved once by bind. Both inflate overloads inflate R.layout.G and pass the result to bind.
 * bind is the private constructor's only caller, so every binding holds non-null views for all
 * fields. Lookups run in field order, and the first absent id ends binding with a
 * NullPointerException that names it. The class sets no visibility, text or listeners; it only
 * exposes the views.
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
import android.widget.TextView;
import com.hb.lib.widget.DynamicEditTextView;
import com.pridatra.message.widget.MessageReplyReferenceView;
import com.pridatra.message.R;

/** Binding of the chat's bottom input (layout G): the edit box with its send button, the voice switch and hold-to-record button, the reply above it and the award tip. */
public final class MessageBottomInputViewBinding implements ViewBinding {
    /**
     * Root returned by getRoot; typed LinearLayout because bind casts the given view to it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from replyViewSpace2, a FrameLayout looked up separately from replyView.
     */
    @NonNull
    public final FrameLayout replyViewSpace2;

    /**
     * Typed as MessageReplyReferenceView, so the view at replyView must be that class or a
     * subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final MessageReplyReferenceView replyView;

    @NonNull
    public final TextView tvMultiRoundTip;

    @NonNull
    public final ImageView ivMessageType;

    @NonNull
    public final FrameLayout editBox;

    /**
     * viewBorder and viewEditCover are plain Views, so any view class at those ids satisfies the
     * lookup.
     */
    @NonNull
    public final View viewBorder;

    /**
     * Bound from editContent as a DynamicEditTextView; a view of another class at that id fails
     * the assignment in bind.
     */
    @NonNull
    public final DynamicEditTextView editContent;

    @NonNull
    public final TextView tvVoiceLongPress;

    @NonNull
    public final View viewEditCover;

    /**
     * ivSmartWord and ivSend share the ImageView type and differ only by id; swapping the ids in
     * the layout would swap the fields without error.
     */
    @NonNull
    public final ImageView ivSmartWord;

    @NonNull
    public final ImageView ivSend;

    /**
     * Private, so instances exist only after bind has found all eleven views.
     */
    private MessageBottomInputViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout replyViewSpace2, @NonNull MessageReplyReferenceView replyView, @NonNull TextView tvMultiRoundTip, @NonNull ImageView ivMessageType, @NonNull FrameLayout editBox, @NonNull View viewBorder, @NonNull DynamicEditTextView editContent, @NonNull TextView tvVoiceLongPress, @NonNull View viewEditCover, @NonNull ImageView ivSmartWord, @NonNull ImageView ivSend) {
        this.rootView = rootView;
        this.replyViewSpace2 = replyViewSpace2;
        this.replyView = replyView;
        this.tvMultiRoundTip = tvMultiRoundTip;
        this.ivMessageType = ivMessageType;
        this.editBox = editBox;
        this.viewBorder = viewBorder;
        this.editContent = editContent;
        this.tvVoiceLongPress = tvVoiceLongPress;
        this.viewEditCover = viewEditCover;
        this.ivSmartWord = ivSmartWord;
        this.ivSend = ivSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root's layout_ attributes are dropped, as no container exists to
     * resolve them.
     */
    @NonNull
    public static MessageBottomInputViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so bind receives the inflated root rather than parent. When
     * attachToParent is true the root is added by hand, which needs a non-null parent.
     */
    @NonNull
    public static MessageBottomInputViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.G, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of these checks decides which id an error names. A layout lacking both
     * tvMultiRoundTip and ivSend reports tvMultiRoundTip, since it is checked third and ivSend
     * last. Lookups search all descendants by id, so regrouping views in the layout needs no
     * change here.
     */
    @NonNull
    public static MessageBottomInputViewBinding bind(@NonNull View rootView) {
        FrameLayout replyViewSpace2 = ViewBindings.findChildViewById(rootView, R.id.replyViewSpace2);
        if (replyViewSpace2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.replyViewSpace2));
        }
        MessageReplyReferenceView replyView = ViewBindings.findChildViewById(rootView, R.id.replyView);
        if (replyView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.replyView));
        }
        TextView tvMultiRoundTip = ViewBindings.findChildViewById(rootView, R.id.tvMultiRoundTip);
        if (tvMultiRoundTip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvMultiRoundTip));
        }
        ImageView ivMessageType = ViewBindings.findChildViewById(rootView, R.id.ivMessageType);
        if (ivMessageType == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivMessageType));
        }
        FrameLayout editBox = ViewBindings.findChildViewById(rootView, R.id.editBox);
        if (editBox == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.editBox));
        }
        View viewBorder = ViewBindings.findChildViewById(rootView, R.id.viewBorder);
        if (viewBorder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewBorder));
        }
        DynamicEditTextView editContent = ViewBindings.findChildViewById(rootView, R.id.editContent);
        if (editContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.editContent));
        }
        TextView tvVoiceLongPress = ViewBindings.findChildViewById(rootView, R.id.tvVoiceLongPress);
        if (tvVoiceLongPress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvVoiceLongPress));
        }
        View viewEditCover = ViewBindings.findChildViewById(rootView, R.id.viewEditCover);
        if (viewEditCover == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewEditCover));
        }
        ImageView ivSmartWord = ViewBindings.findChildViewById(rootView, R.id.ivSmartWord);
        if (ivSmartWord == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivSmartWord));
        }
        ImageView ivSend = ViewBindings.findChildViewById(rootView, R.id.ivSend);
        if (ivSend == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivSend));
        }
        // The cast requires the root of the inflated layout to be a LinearLayout, matching
        // getRoot's return type.
        return new MessageBottomInputViewBinding((LinearLayout) rootView, replyViewSpace2, replyView, tvMultiRoundTip, ivMessageType, editBox, viewBorder, editContent, tvVoiceLongPress, viewEditCover, ivSmartWord, ivSend);
    }
}
