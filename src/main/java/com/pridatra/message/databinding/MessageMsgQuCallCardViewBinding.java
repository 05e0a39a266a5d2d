/*
 * Maps the eleven child views of layout V3, plus its ConstraintLayout root, onto final typed
 * fields so callers reach them without repeated lookups. Either inflate overload builds the view
 * tree detached and passes it to bind. bind looks up each child by id in a fixed order and stops
 * with a NullPointerException naming the first id it cannot find. Only after every lookup succeeds
 * does bind cast the root and call the private constructor, so each binding holds views from one
 * tree and none of them is null.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.pridatra.message.R;

/** Binding of QuCallCardView's views (layout V3, inflated into the card). */
public final class MessageMsgQuCallCardViewBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView personPhotoView;

    /**
     * Held as a plain View, so bind accepts any widget class carrying the hidePhotoGroup id;
     * lineTop and lineBottom are typed the same way.
     */
    @NonNull
    public final View hidePhotoGroup;

    @NonNull
    public final FrameLayout videoContainer;

    @NonNull
    public final View lineTop;

    @NonNull
    public final TextView tvTitleOne;

    @NonNull
    public final TextView tvTagOne;

    @NonNull
    public final TextView tvTitleTwo;

    @NonNull
    public final TextView tvTagTwo;

    @NonNull
    public final View lineBottom;

    @NonNull
    public final TextView tvFree;

    @NonNull
    public final Button btnAction;

    /**
     * Private, so bind is the only way to build one and every argument has already passed its null
     * check; the constructor itself stores values without checking.
     */
    private MessageMsgQuCallCardViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView personPhotoView, @NonNull View hidePhotoGroup, @NonNull FrameLayout videoContainer, @NonNull View lineTop, @NonNull TextView tvTitleOne, @NonNull TextView tvTagOne, @NonNull TextView tvTitleTwo, @NonNull TextView tvTagTwo, @NonNull View lineBottom, @NonNull TextView tvFree, @NonNull Button btnAction) {
        this.rootView = rootView;
        this.personPhotoView = personPhotoView;
        this.hidePhotoGroup = hidePhotoGroup;
        this.videoContainer = videoContainer;
        this.lineTop = lineTop;
        this.tvTitleOne = tvTitleOne;
        this.tvTagOne = tvTagOne;
        this.tvTitleTwo = tvTitleTwo;
        this.tvTagTwo = tvTagTwo;
        this.lineBottom = lineBottom;
        this.tvFree = tvFree;
        this.btnAction = btnAction;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageMsgQuCallCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the root gets no layout params from a container, so
        // whoever adds it later must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageMsgQuCallCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, even when attachToParent is true, so the returned view is the
        // layout's own root rather than the parent and bind can search it; a non-null parent still
        // lets the inflater build matching layout params for the root.
        View root = inflater.inflate(R.layout.V3, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must not be null or
            // addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageMsgQuCallCardViewBinding bind(@NonNull View rootView) {
        // Lookups run in field order and the first failure ends the method, so if both
        // personPhotoView and btnAction were absent the message would name personPhotoView only.
        ImageView personPhotoView = ViewBindings.findChildViewById(rootView, R.id.personPhotoView);
        if (personPhotoView == null) {
            // getResourceName turns the numeric id into its full resource name, so the message
            // says which view is missing.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.personPhotoView));
        }
        View hidePhotoGroup = ViewBindings.findChildViewById(rootView, R.id.hidePhotoGroup);
        if (hidePhotoGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.hidePhotoGroup));
        }
        FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, R.id.videoContainer);
        if (videoContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.videoContainer));
        }
        View lineTop = ViewBindings.findChildViewById(rootView, R.id.lineTop);
        if (lineTop == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.lineTop));
        }
        TextView tvTitleOne = ViewBindings.findChildViewById(rootView, R.id.tvTitleOne);
        if (tvTitleOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitleOne));
        }
        TextView tvTagOne = ViewBindings.findChildViewById(rootView, R.id.tvTagOne);
        if (tvTagOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTagOne));
        }
        TextView tvTitleTwo = ViewBindings.findChildViewById(rootView, R.id.tvTitleTwo);
        if (tvTitleTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitleTwo));
        }
        TextView tvTagTwo = ViewBindings.findChildViewById(rootView, R.id.tvTagTwo);
        if (tvTagTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTagTwo));
        }
        View lineBottom = ViewBindings.findChildViewById(rootView, R.id.lineBottom);
        if (lineBottom == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.lineBottom));
        }
        TextView tvFree = ViewBindings.findChildViewById(rootView, R.id.tvFree);
        if (tvFree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvFree));
        }
        Button btnAction = ViewBindings.findChildViewById(rootView, R.id.btnAction);
        if (btnAction == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnAction));
        }
        // The root cast comes last: a root of another class passes all the child checks and then
        // throws ClassCastException here.
        return new MessageMsgQuCallCardViewBinding((ConstraintLayout) rootView, personPhotoView, hidePhotoGroup, videoContainer, lineTop, tvTitleOne, tvTagOne, tvTitleTwo, tvTagTwo, lineBottom, tvFree, btnAction);
    }
}
