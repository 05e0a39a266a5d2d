/*
 * Gives the background-running page typed access to its views. inflate builds the tree from
 * R.layout.d and passes the root to bind. bind finds the four children by id and stores them with
 * the LinearLayout root. The public fields are final and set once in the private constructor, so a
 * binding that exists always has all four views.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridatra.mine.R;

/** Binding of the background-running page (MineBackgroundSettingActivity): mineBgDoc the maker's guide text, mineBgGuideList its pictures, mineBgBattery the battery button, mineBgRunning the auto-start button. */
public final class MineActivityBackgroundSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView mineBgDoc;

    @NonNull
    public final RecyclerView mineBgGuideList;

    @NonNull
    public final TextView mineBgBattery;

    @NonNull
    public final TextView mineBgRunning;

    private MineActivityBackgroundSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView mineBgDoc, @NonNull RecyclerView mineBgGuideList, @NonNull TextView mineBgBattery, @NonNull TextView mineBgRunning) {
        this.rootView = rootView;
        this.mineBgDoc = mineBgDoc;
        this.mineBgGuideList = mineBgGuideList;
        this.mineBgBattery = mineBgBattery;
        this.mineBgRunning = mineBgRunning;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineActivityBackgroundSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets default layout params and stays detached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineActivityBackgroundSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout params without adding
        // the root. The addView below does the attach, which needs a non-null parent.
        View root = inflater.inflate(R.layout.d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineActivityBackgroundSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first missing view, and id then names that
        // view in the exception. For example, a layout without mine_bg_guide_list fails there,
        // before mine_bg_battery is searched.
        missingId: {
            id = R.id.mine_bg_doc;
            TextView mineBgDoc = ViewBindings.findChildViewById(rootView, id);
            if (mineBgDoc == null) break missingId;
            id = R.id.mine_bg_guide_list;
            RecyclerView mineBgGuideList = ViewBindings.findChildViewById(rootView, id);
            if (mineBgGuideList == null) break missingId;
            id = R.id.mine_bg_battery;
            TextView mineBgBattery = ViewBindings.findChildViewById(rootView, id);
            if (mineBgBattery == null) break missingId;
            id = R.id.mine_bg_running;
            TextView mineBgRunning = ViewBindings.findChildViewById(rootView, id);
            if (mineBgRunning == null) break missingId;
            // The cast requires the root itself to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new MineActivityBackgroundSettingsBinding((LinearLayout) rootView, mineBgDoc, mineBgGuideList, mineBgBattery, mineBgRunning);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
