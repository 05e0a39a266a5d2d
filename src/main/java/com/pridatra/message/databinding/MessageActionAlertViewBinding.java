/*
 * Binds an alert layout whose three required children, an image, a marquee and a text view, are
 * looked up by id under a given root. inflate adds the layout directly into a non-null parent and
 * then binds that parent, so the parent becomes rootView; bind throws as soon as one child is
 * missing.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;
import com.pridatra.message.widget.alert.MessageIncomeMarqueeView;

public final class MessageActionAlertViewBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final MessageIncomeMarqueeView marqueeView;

    @NonNull
    public final DynamicTextView textView;

    /** The action button ([textView]) under the name MessageAlertView reads it. */
    @NonNull
    public final DynamicTextView tvAction;

    public MessageActionAlertViewBinding(@NonNull View rootView, @NonNull ImageView imageView,
            @NonNull MessageIncomeMarqueeView marqueeView, @NonNull DynamicTextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.marqueeView = marqueeView;
        this.textView = textView;
        // tvAction and textView hold the same view object, so code reading either one acts on one
        // view.
        this.tvAction = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageActionAlertViewBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id tried, so on failure it names the first child that was not
        // found.
        missingId: {
            id = R.id.e5;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.Rb;
                MessageIncomeMarqueeView marqueeView = (MessageIncomeMarqueeView) ViewBindings.findChildViewById(
                        rootView, id);
                if (marqueeView != null) {
                    id = R.id.oc;
                    DynamicTextView textView = (DynamicTextView) ViewBindings.findChildViewById(rootView, id);
                    if (textView != null) {
                        return new MessageActionAlertViewBinding(rootView, imageView, marqueeView,
                                textView);
                    }
                }
            }
            // Reached only when a lookup returned null; control falls to the throw below.
            break missingId;
        }
        // getResourceName turns the integer id into its package:type/entry name for the message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

    @NonNull
    public static MessageActionAlertViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout is attached to the parent here, and the binding root is the parent rather
        // than a new child, so the required ids must be found under the parent.
        inflater.inflate(R.layout.a, parent);
        return bind(parent);
    }
}
