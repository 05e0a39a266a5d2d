/*
 * Maps the @ member picker screen onto five final view fields under a LinearLayout root: a search
 * view, the @all row with its logo and name, and a BaseViewPager. Field names differ from the
 * layout ids; for example, viewSearch comes from at_user_search and viewPager from at_user_pager.
 * bind looks the ids up in that order inside a labeled block and throws a NullPointerException
 * naming the first missing one. The private constructor runs only when all five are found.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.BaseViewPager;
import com.pridatra.message.R;

/** Binding of the group's @ member picker (AtMemberListActivity): the search entry, the @all row (managers only) and the member pages. */
public final class MessageOfficialGroupActivityAtUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Held as a plain View, so any widget class carrying the at_user_search id is accepted.
     */
    @NonNull
    public final View viewSearch;

    /**
     * Found under at_user_all; the logo and name are looked up from the same root rather than from
     * this row, so bind finds them anywhere in the tree.
     */
    @NonNull
    public final LinearLayout viewAtAllUser;

    @NonNull
    public final ImageView ivAtAllLogo;

    @NonNull
    public final TextView tvAtAllName;

    @NonNull
    public final BaseViewPager viewPager;

    private MessageOfficialGroupActivityAtUserBinding(@NonNull LinearLayout rootView, @NonNull View viewSearch, @NonNull LinearLayout viewAtAllUser, @NonNull ImageView ivAtAllLogo, @NonNull TextView tvAtAllName, @NonNull BaseViewPager viewPager) {
        this.rootView = rootView;
        this.viewSearch = viewSearch;
        this.viewAtAllUser = viewAtAllUser;
        this.ivAtAllLogo = ivAtAllLogo;
        this.tvAtAllName = tvAtAllName;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageOfficialGroupActivityAtUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageOfficialGroupActivityAtUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind searches this layout's root; a non-null parent still supplies
        // its layout params, and attaching below needs one.
        View root = inflater.inflate(R.layout.message_official_group_activity_at_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageOfficialGroupActivityAtUserBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Example: with at_user_search found but at_user_all missing, the break leaves id at
            // R.id.at_user_all and the message names that id.
            id = R.id.at_user_search;
            View viewSearch = ViewBindings.findChildViewById(rootView, id);
            if (viewSearch == null) {
                break missingId;
            }
            id = R.id.at_user_all;
            LinearLayout viewAtAllUser = ViewBindings.findChildViewById(rootView, id);
            if (viewAtAllUser == null) {
                break missingId;
            }
            id = R.id.at_user_all_logo;
            ImageView ivAtAllLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivAtAllLogo == null) {
                break missingId;
            }
            id = R.id.at_user_all_name;
            TextView tvAtAllName = ViewBindings.findChildViewById(rootView, id);
            if (tvAtAllName == null) {
                break missingId;
            }
            id = R.id.at_user_pager;
            BaseViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // Cast last; a root that is not a LinearLayout throws ClassCastException even after
            // all five views were found.
            return new MessageOfficialGroupActivityAtUserBinding((LinearLayout) rootView, viewSearch, viewAtAllUser, ivAtAllLogo, tvAtAllName, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
