/*
 * Binds a layout whose ConstraintLayout root holds one RecyclerView. The inflate overloads inflate
 * without attaching, add to the parent only when asked, and then call bind, which looks up the
 * list by id and throws naming that id if it is absent.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

public final class MessageActivityFoldEntranceMessageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public MessageActivityFoldEntranceMessageBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageActivityFoldEntranceMessageBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageActivityFoldEntranceMessageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        View root = inflater.inflate(R.layout.d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageActivityFoldEntranceMessageBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup the block needs no break: a null result simply falls out of the block to
        // the throw, where id is R.id.ma.
        missingId: {
            id = R.id.ma;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // rootView must be a ConstraintLayout or this cast throws ClassCastException.
                return new MessageActivityFoldEntranceMessageBinding((ConstraintLayout) rootView,
                        recyclerView);
            }
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
