/*
 * Resolves the online-users sheet's close button, tab indicator and pager once, so callers use
 * fields instead of lookups. Both inflate overloads inflate the layout and pass the tree to bind,
 * which checks the three children in a fixed order and throws on the first one absent. The root
 * field and the constructor are private, so an instance comes only from inflate or bind, and the
 * root is reachable only through getRoot.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import net.lucode.hackware.magicindicator.MagicIndicator;
import com.pridatra.chatroom.R;

/** Binding of the room's online-users sheet (ChatRoomOnlineUserDialog): close button, tab titles and the pages. */
public final class ChatroomDialogOnlineUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final MagicIndicator tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private ChatroomDialogOnlineUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull MagicIndicator tabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatroomDialogOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent: no layout params come from the root's size attributes and the
        // view stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatroomDialogOnlineUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced off here so the parent only supplies layout params; it is added by hand
        // below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.chatroom_dialog_online_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatroomDialogOnlineUserBinding bind(@NonNull View rootView) {
        // The search covers the root's descendants but not the root itself. Each missing view
        // throws at once with its resource name, so views after it in this order are never looked
        // up.
        ImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btnClose);
        if (btnClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnClose));
        }
        MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tabLayout));
        }
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewPager));
        }
        // A root that is not a LinearLayout fails here with ClassCastException rather than the
        // missing-view error.
        return new ChatroomDialogOnlineUserBinding((LinearLayout) rootView, btnClose, tabLayout, viewPager);
    }
}
