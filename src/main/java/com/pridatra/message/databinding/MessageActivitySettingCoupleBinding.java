/*
 * Gives the couple-space settings screen typed references to a temperature label and a ViewPager2
 * under a LinearLayout root. Both inflate overloads pass the inflated view to bind, which resolves
 * each child once and throws a NullPointerException naming the first id it cannot find. The
 * binding holds only view references; it sets no text and attaches no adapter.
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
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.pridatra.message.R;

/** Binding of the couple-space settings (MessageSettingCoupleActivity): the intimacy temperature and the pages of the three dress types. */
public final class MessageActivitySettingCoupleBinding implements ViewBinding {
    /**
     * Root returned by getRoot; typed LinearLayout because bind casts the given view to it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView temperatureText;

    /**
     * Bound from view_pager; the binding only exposes the pager and gives it no adapter or pages.
     */
    @NonNull
    public final ViewPager2 viewPager;

    private MessageActivitySettingCoupleBinding(@NonNull LinearLayout rootView, @NonNull TextView temperatureText, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.temperatureText = temperatureText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root's layout_ attributes are dropped, since there is no container to
     * resolve them against.
     */
    @NonNull
    public static MessageActivitySettingCoupleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never told to attach, so bind gets the inflated root instead of parent. When
     * attachToParent is true the root is added by hand, which needs a non-null parent.
     */
    @NonNull
    public static MessageActivitySettingCoupleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_activity_setting_couple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks temperature_text before view_pager, so a layout lacking both reports
     * temperature_text. The cast at the end requires a LinearLayout root.
     */
    @NonNull
    public static MessageActivitySettingCoupleBinding bind(@NonNull View rootView) {
        TextView temperatureText = ViewBindings.findChildViewById(rootView, R.id.temperature_text);
        if (temperatureText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.temperature_text));
        }
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_pager));
        }
        return new MessageActivitySettingCoupleBinding((LinearLayout) rootView, temperatureText, viewPager);
    }
}
