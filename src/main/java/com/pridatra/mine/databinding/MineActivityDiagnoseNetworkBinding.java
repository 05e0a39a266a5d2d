/*
 * Binds the network diagnosis layout, R.layout.i, to a typed object that holds its LinearLayout
 * root and the TextView found by id diagnose_network_start. inflate builds the tree and calls
 * bind, which throws when that single view is missing, so a binding is only made with both fields
 * set.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridatra.mine.R;

/** Binding of the network diagnosis page (MineDiagnoseNetworkActivity): the button that starts the check. */
public final class MineActivityDiagnoseNetworkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView diagnoseNetworkStart;

    private MineActivityDiagnoseNetworkBinding(@NonNull LinearLayout rootView, @NonNull TextView diagnoseNetworkStart) {
        this.rootView = rootView;
        this.diagnoseNetworkStart = diagnoseNetworkStart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineActivityDiagnoseNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach, so the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineActivityDiagnoseNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params here and attaching happens below, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.i, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineActivityDiagnoseNetworkBinding bind(@NonNull View rootView) {
        // With only one view there is no labelled block; the id is looked up directly and repeated
        // in the message.
        TextView diagnoseNetworkStart = ViewBindings.findChildViewById(rootView, R.id.diagnose_network_start);
        if (diagnoseNetworkStart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.diagnose_network_start));
        }
        return new MineActivityDiagnoseNetworkBinding((LinearLayout) rootView, diagnoseNetworkStart);
    }
}
