/*
 * Gives a row layout's four views typed, non-null fields: a ChatDraweeView, a TextView, a
 * NotionalFlagView and a DynamicTextView. Both inflate forms create the tree and route its root
 * through bind. bind looks each id up in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The one-argument inflate only
 * forwards with no parent and no attach.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.base.widget.NotionalFlagView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;

/** Binding of a row of the KOC group's members who left (KocMemberExitViewHolder): avatar, name, flag and why they left. */
public final class MessageOfficialGroupKocMemberExitItemBinding implements ViewBinding {
    /**
     * getRoot returns this view. bind casts the inflated root to LinearLayout, so a layout with
     * another root type fails there with ClassCastException, and only after all four children were
     * found.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChatDraweeView oglKocMemberExitAvatarDraweeView;

    @NonNull
    public final TextView oglKocMemberInfoNickNameTv;

    @NonNull
    public final NotionalFlagView oglKocMemberInfoNationalFlag;

    @NonNull
    public final DynamicTextView oglKocMemberStatusTv;

    private MessageOfficialGroupKocMemberExitItemBinding(@NonNull LinearLayout rootView, @NonNull ChatDraweeView oglKocMemberExitAvatarDraweeView, @NonNull TextView oglKocMemberInfoNickNameTv, @NonNull NotionalFlagView oglKocMemberInfoNationalFlag, @NonNull DynamicTextView oglKocMemberStatusTv) {
        this.rootView = rootView;
        this.oglKocMemberExitAvatarDraweeView = oglKocMemberExitAvatarDraweeView;
        this.oglKocMemberInfoNickNameTv = oglKocMemberInfoNickNameTv;
        this.oglKocMemberInfoNationalFlag = oglKocMemberInfoNationalFlag;
        this.oglKocMemberStatusTv = oglKocMemberStatusTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageOfficialGroupKocMemberExitItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater turns none of the root's layout attributes into
        // LayoutParams, so the container that later adds the row decides its size.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageOfficialGroupKocMemberExitItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Adding the root is left to the
        // attachToParent check, which needs a non-null parent when true.
        View root = inflater.inflate(R.layout.message_official_group_koc_member_exit_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageOfficialGroupKocMemberExitItemBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so when a lookup breaks out it still names the view
        // that was missing.
        int id;
        // Each lookup uses ViewBindings.findChildViewById, which walks the root's children in
        // order and returns the first descendant with that id. Breaking out of this labeled block
        // skips construction and falls through to the throw below.
        missingId: {
            id = R.id.koc_exit_avatar;
            ChatDraweeView oglKocMemberExitAvatarDraweeView = ViewBindings.findChildViewById(rootView, id);
            if (oglKocMemberExitAvatarDraweeView == null) {
                break missingId;
            }
            id = R.id.koc_exit_name;
            TextView oglKocMemberInfoNickNameTv = ViewBindings.findChildViewById(rootView, id);
            if (oglKocMemberInfoNickNameTv == null) {
                break missingId;
            }
            id = R.id.koc_exit_flag;
            NotionalFlagView oglKocMemberInfoNationalFlag = ViewBindings.findChildViewById(rootView, id);
            if (oglKocMemberInfoNationalFlag == null) {
                break missingId;
            }
            id = R.id.koc_exit_status;
            DynamicTextView oglKocMemberStatusTv = ViewBindings.findChildViewById(rootView, id);
            if (oglKocMemberStatusTv == null) {
                break missingId;
            }
            // Construction is reached only when all four lookups returned non-null views, which is
            // what backs the @NonNull fields.
            return new MessageOfficialGroupKocMemberExitItemBinding((LinearLayout) rootView, oglKocMemberExitAvatarDraweeView, oglKocMemberInfoNickNameTv, oglKocMemberInfoNationalFlag, oglKocMemberStatusTv);
        }
        // Example: the avatar and name are found but koc_exit_flag is absent. id is then
        // R.id.koc_exit_flag, the message ends with that id's full resource name, and the status
        // lookup never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
