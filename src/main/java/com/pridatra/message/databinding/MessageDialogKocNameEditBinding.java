/*
 * Binds R.layout.message_dialog_koc_name_edit to four required views: an ImageView btnClose, an
 * EditText etTitle, and two TextViews, tvTitle2 and btnConfirm. The single inflate method inflates
 * without a parent and then calls bind. bind checks the views one at a time in nested ifs and
 * casts the root to LinearLayout.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

/** Binding of the KOC group's rename sheet (MessageKocNameEditDialog): the name, its length hint, close and confirm. */
public final class MessageDialogKocNameEditBinding implements ViewBinding {
    /**
     * Root of the tree, reachable only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final EditText etTitle;

    @NonNull
    public final TextView tvTitle2;

    @NonNull
    public final TextView btnConfirm;

    /**
     * Private, so every instance comes from bind with all four views already checked for null.
     */
    private MessageDialogKocNameEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull EditText etTitle,
            @NonNull TextView tvTitle2, @NonNull TextView btnConfirm) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.etTitle = etTitle;
        this.tvTitle2 = tvTitle2;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageDialogKocNameEditBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so no LayoutParams come from the root's layout_ attributes. The
        // caller attaches the root itself.
        return bind(inflater.inflate(R.layout.message_dialog_koc_name_edit, null, false));
    }

    @NonNull
    public static MessageDialogKocNameEditBinding bind(@NonNull View rootView) {
        // The lookups stop at the first miss. If btn_close is absent, the other three IDs are
        // never searched and the message names btn_close.
        int id = R.id.btn_close;
        ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
        if (btnClose != null) {
            id = R.id.et_title;
            EditText etTitle = ViewBindings.findChildViewById(rootView, id);
            if (etTitle != null) {
                id = R.id.tv_title2;
                TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
                if (tvTitle2 != null) {
                    id = R.id.btn_confirm;
                    TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
                    if (btnConfirm != null) {
                        // Reached only when all four views were found. The cast throws a
                        // ClassCastException if the root is not a LinearLayout.
                        return new MessageDialogKocNameEditBinding((LinearLayout) rootView, btnClose, etTitle, tvTitle2, btnConfirm);
                    }
                }
            }
        }
        // id still holds the ID of the last lookup attempted, which is the one that returned null.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
