/*
 * Binds an item layout whose root is a LinearLayout holding an activity-assistant item view and a
 * text view. Both inflate overloads create the view with attachToRoot false and pass it to bind,
 * which finds each child by id in a fixed order and throws if one is absent or the root is not a
 * LinearLayout.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;
import com.pridatra.message.widget.ActivityAssistantItemView;

public final class MessageActivityAsstantMessageItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ActivityAssistantItemView activityAssistantItemView;

    @NonNull
    public final DynamicTextView textView;

    public MessageActivityAsstantMessageItemBinding(@NonNull LinearLayout rootView,
            @NonNull ActivityAssistantItemView activityAssistantItemView,
            @NonNull DynamicTextView textView) {
        this.rootView = rootView;
        this.activityAssistantItemView = activityAssistantItemView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageActivityAsstantMessageItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the root's own layout parameters from XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageActivityAsstantMessageItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still uses parent to build layout params; attaching is done
        // by hand so the returned root is the inflated view, not the parent. attachToParent true
        // with a null parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.b, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageActivityAsstantMessageItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so the throw below reports the first missing child: p is
        // checked before z1.
        missingId: {
            id = R.id.p;
            ActivityAssistantItemView activityAssistantItemView = (ActivityAssistantItemView) ViewBindings.findChildViewById(
                    rootView, id);
            if (activityAssistantItemView != null) {
                id = R.id.z1;
                DynamicTextView textView = (DynamicTextView) ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    return new MessageActivityAsstantMessageItemBinding((LinearLayout) rootView,
                            activityAssistantItemView, textView);
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
