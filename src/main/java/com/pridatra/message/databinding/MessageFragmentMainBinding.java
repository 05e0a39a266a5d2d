/*
 * Binds layout message_fragment_main: the LinearLayout root, a MagicIndicator, a ViewPager2 and a
 * MineFemaleExposureView. bind resolves them in the order indicator, pager, exposure view. The
 * first one it cannot find aborts binding with a NullPointerException carrying that view's
 * resource name. The binding links none of these views to another and configures nothing on them.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import net.lucode.hackware.magicindicator.MagicIndicator;
import com.pridatra.message.R;
import com.pridatra.mine.api.widget.MineFemaleExposureView;

/**
 * Binding of the messages tab (MessageMainFragment): the title bar of its pages, a female
 * account's exposure level under it and the pages.
 */
public final class MessageFragmentMainBinding implements ViewBinding {
    /**
     * This is private and exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final ViewPager2 viewPager2;

    /**
     * This view is required like the others: it must exist in the layout, whatever its visibility,
     * or bind throws.
     */
    @NonNull
    public final MineFemaleExposureView femaleExposureView;

    private MessageFragmentMainBinding(@NonNull LinearLayout rootView, @NonNull MagicIndicator magicIndicator, @NonNull ViewPager2 viewPager2, @NonNull MineFemaleExposureView femaleExposureView) {
        this.rootView = rootView;
        this.magicIndicator = magicIndicator;
        this.viewPager2 = viewPager2;
        this.femaleExposureView = femaleExposureView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This inflates with no parent, so no parent applies layout params to the LinearLayout root.
     */
    @NonNull
    public static MessageFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static MessageFragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageFragmentMainBinding bind(@NonNull View rootView) {
        // The field names differ from the ids: magicIndicator comes from message_main_indicator
        // and viewPager2 from message_main_pager.
        MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, R.id.message_main_indicator);
        if (magicIndicator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_main_indicator));
        }
        ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, R.id.message_main_pager);
        if (viewPager2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_main_pager));
        }
        MineFemaleExposureView femaleExposureView = ViewBindings.findChildViewById(rootView, R.id.message_main_female_exposure);
        if (femaleExposureView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_main_female_exposure));
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new MessageFragmentMainBinding((LinearLayout) rootView, magicIndicator, viewPager2, femaleExposureView);
    }
}
