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

/** Binding of the background-running page (MineBackgroundSettingActivity): c the maker's guide text, i its pictures, l the battery button, m the auto-start button. */
public final class MineActivityBackgroundSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView c;

    @NonNull
    public final RecyclerView i;

    @NonNull
    public final TextView l;

    @NonNull
    public final TextView m;

    private MineActivityBackgroundSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView c, @NonNull RecyclerView i, @NonNull TextView l, @NonNull TextView m) {
        this.rootView = rootView;
        this.c = c;
        this.i = i;
        this.l = l;
        this.m = m;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineActivityBackgroundSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineActivityBackgroundSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineActivityBackgroundSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.mine_bg_doc;
            TextView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) break missingId;
            id = R.id.mine_bg_guide_list;
            RecyclerView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) break missingId;
            id = R.id.mine_bg_battery;
            TextView l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) break missingId;
            id = R.id.mine_bg_running;
            TextView m = ViewBindings.findChildViewById(rootView, id);
            if (m == null) break missingId;
            return new MineActivityBackgroundSettingsBinding((LinearLayout) rootView, c, i, l, m);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
