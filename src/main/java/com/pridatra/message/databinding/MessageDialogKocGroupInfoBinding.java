/*
 * Binds R.layout.message_dialog_koc_group_info to three required EditText views (etName, etGreet,
 * etNotice) and a TextView, btnSave, under a LinearLayout root. Only the parent-less inflate
 * exists, so the returned root carries no LayoutParams from the layout. bind nests its null
 * checks, so each lookup runs only after the previous one succeeded.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

/** Binding of the KOC group's sheet of the messages list (KocGroupInfoDialog): name, greeting, notice and the save (or enter) button. */
public final class MessageDialogKocGroupInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etGreet;

    @NonNull
    public final EditText etNotice;

    @NonNull
    public final TextView btnSave;

    private MessageDialogKocGroupInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText etName, @NonNull EditText etGreet,
            @NonNull EditText etNotice, @NonNull TextView btnSave) {
        this.rootView = rootView;
        this.etName = etName;
        this.etGreet = etGreet;
        this.etNotice = etNotice;
        this.btnSave = btnSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageDialogKocGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not applied, and the caller
        // attaches the returned root itself.
        return bind(inflater.inflate(R.layout.message_dialog_koc_group_info, null, false));
    }

    @NonNull
    public static MessageDialogKocGroupInfoBinding bind(@NonNull View rootView) {
        // id is updated right before each lookup. When any nested check fails, control drops out
        // of every if to the throw, with id naming that view. For example, a missing et_notice
        // reports et_notice even though et_name and et_greet were found.
        int id = R.id.et_name;
        EditText etName = ViewBindings.findChildViewById(rootView, id);
        if (etName != null) {
            id = R.id.et_greet;
            EditText etGreet = ViewBindings.findChildViewById(rootView, id);
            if (etGreet != null) {
                id = R.id.et_notice;
                EditText etNotice = ViewBindings.findChildViewById(rootView, id);
                if (etNotice != null) {
                    id = R.id.btn_save;
                    TextView btnSave = ViewBindings.findChildViewById(rootView, id);
                    if (btnSave != null) {
                        // The only success path: all four views exist. The cast requires a
                        // LinearLayout root.
                        return new MessageDialogKocGroupInfoBinding((LinearLayout) rootView, etName, etGreet, etNotice, btnSave);
                    }
                }
            }
        }
        // The message uses the full resource name of the first missing ID.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
