/*
 * Wraps an inflated APM page tree and gives callers typed references to its three text views.
 * inflate creates the tree and passes it to bind; callers that already hold the tree can call bind
 * directly. bind looks up each id in field order, and the private constructor stores what it
 * found. The first id that is not found ends binding with a NullPointerException that names that
 * id.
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

/** Binding of the dev kit's APM page (MineKitApmActivity): simulate an ANR or a crash, and the free memory. */
public final class MineActivityKitApmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView simulateAnr;

    @NonNull
    public final TextView simulateCrash;

    @NonNull
    public final TextView tvAvailMemory;

    /**
     * Private, so the only way to get an instance is through bind; the root and each view are
     * stored exactly as passed in.
     */
    private MineActivityKitApmBinding(@NonNull LinearLayout rootView, @NonNull TextView simulateAnr, @NonNull TextView simulateCrash, @NonNull TextView tvAvailMemory) {
        this.rootView = rootView;
        this.simulateAnr = simulateAnr;
        this.simulateCrash = simulateCrash;
        this.tvAvailMemory = tvAvailMemory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineActivityKitApmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineActivityKitApmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root. attachToRoot
        // stays false so the call returns the layout's own root rather than the parent. Attaching
        // is then done by hand below.
        View root = inflater.inflate(R.layout.mine_activity_kit_apm, parent, false);
        // If attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineActivityKitApmBinding bind(@NonNull View rootView) {
        // findChildViewById matches only views below rootView, not rootView itself, and returns
        // null when none has the id. The view's class must fit the declared type, or this
        // assignment throws ClassCastException.
        TextView simulateAnr = ViewBindings.findChildViewById(rootView, R.id.simulate_anr);
        if (simulateAnr == null) {
            // The resource name is resolved only on failure, to give a message of the form
            // "Missing required view with ID: <package>:id/simulate_anr".
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.simulate_anr));
        }
        TextView simulateCrash = ViewBindings.findChildViewById(rootView, R.id.simulate_crash);
        if (simulateCrash == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.simulate_crash));
        }
        TextView tvAvailMemory = ViewBindings.findChildViewById(rootView, R.id.tv_avail_memory);
        if (tvAvailMemory == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_avail_memory));
        }
        // This line is reached only after all three views are found. The cast needs a LinearLayout
        // root and throws ClassCastException for any other root class.
        return new MineActivityKitApmBinding((LinearLayout) rootView, simulateAnr, simulateCrash, tvAvailMemory);
    }
}
