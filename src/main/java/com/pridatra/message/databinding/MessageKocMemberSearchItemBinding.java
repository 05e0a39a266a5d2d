/*
 * Binds one row of the message_koc_member_search_item layout to seven typed views under a
 * LinearLayout root. inflate creates the row and passes its root to bind. bind searches the
 * koc_member_ ids in a fixed order: avatar, name, role, teacher tag, flag, online and operate. It
 * throws naming the first id it cannot find. Because the constructor is private, any instance has
 * all seven views.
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
import com.pridatra.message.R;
import com.pridatra.message.widget.OfficialGroupRoleTextView;

/** Binding of a KOC group member row (KocMemberItemViewHolder): avatar, name, role, teacher tag, flag, online dot and the kick button. */
public final class MessageKocMemberSearchItemBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which returns the same LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChatDraweeView oglMemberItemAvatar;

    @NonNull
    public final TextView oglMemberItemNickname;

    @NonNull
    public final OfficialGroupRoleTextView roleView;

    @NonNull
    public final TextView tvTeacherTag;

    @NonNull
    public final NotionalFlagView oglMemberItemNationalFlagAtiv;

    /**
     * Typed as plain View, so any view class under koc_member_online satisfies the lookup; callers
     * can use only View methods on it without a cast.
     */
    @NonNull
    public final View online;

    @NonNull
    public final TextView tvOperate;

    /**
     * Private, so bind, directly or through inflate, is the only way to create an instance.
     */
    private MessageKocMemberSearchItemBinding(@NonNull LinearLayout rootView, @NonNull ChatDraweeView oglMemberItemAvatar, @NonNull TextView oglMemberItemNickname, @NonNull OfficialGroupRoleTextView roleView, @NonNull TextView tvTeacherTag, @NonNull NotionalFlagView oglMemberItemNationalFlagAtiv, @NonNull View online, @NonNull TextView tvOperate) {
        this.rootView = rootView;
        this.oglMemberItemAvatar = oglMemberItemAvatar;
        this.oglMemberItemNickname = oglMemberItemNickname;
        this.roleView = roleView;
        this.tvTeacherTag = tvTeacherTag;
        this.oglMemberItemNationalFlagAtiv = oglMemberItemNationalFlagAtiv;
        this.online = online;
        this.tvOperate = tvOperate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageKocMemberSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the row gets no LayoutParams, so its layout_ attributes stay
        // unapplied until it is added to a list or container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageKocMemberSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the returned View is the row root that bind expects,
        // not the parent.
        View root = inflater.inflate(R.layout.message_koc_member_search_item, parent, false);
        // Attaching by hand requires a non-null parent; with attachToParent true and parent null
        // this line throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageKocMemberSearchItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each field is found by a koc_member_ id rather than an id of its own name, for
            // example oglMemberItemAvatar comes from koc_member_avatar.
            id = R.id.koc_member_avatar;
            ChatDraweeView oglMemberItemAvatar = ViewBindings.findChildViewById(rootView, id);
            if (oglMemberItemAvatar == null) {
                break missingId;
            }
            id = R.id.koc_member_name;
            TextView oglMemberItemNickname = ViewBindings.findChildViewById(rootView, id);
            if (oglMemberItemNickname == null) {
                break missingId;
            }
            id = R.id.koc_member_role;
            // The lookup result is cast to OfficialGroupRoleTextView on assignment, so a plain
            // TextView under koc_member_role would throw ClassCastException rather than break out.
            OfficialGroupRoleTextView roleView = ViewBindings.findChildViewById(rootView, id);
            if (roleView == null) {
                break missingId;
            }
            id = R.id.koc_member_teacher_tag;
            TextView tvTeacherTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTeacherTag == null) {
                break missingId;
            }
            id = R.id.koc_member_flag;
            NotionalFlagView oglMemberItemNationalFlagAtiv = ViewBindings.findChildViewById(rootView, id);
            if (oglMemberItemNationalFlagAtiv == null) {
                break missingId;
            }
            id = R.id.koc_member_online;
            View online = ViewBindings.findChildViewById(rootView, id);
            if (online == null) {
                break missingId;
            }
            id = R.id.koc_member_operate;
            TextView tvOperate = ViewBindings.findChildViewById(rootView, id);
            if (tvOperate == null) {
                break missingId;
            }
            // All seven views were found; the root must be a LinearLayout or this cast throws
            // ClassCastException.
            return new MessageKocMemberSearchItemBinding((LinearLayout) rootView, oglMemberItemAvatar, oglMemberItemNickname, roleView, tvTeacherTag, oglMemberItemNationalFlagAtiv, online, tvOperate);
        }
        // Only the first missing id is named; with flag and operate both absent, the message names
        // koc_member_flag because it is searched first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
