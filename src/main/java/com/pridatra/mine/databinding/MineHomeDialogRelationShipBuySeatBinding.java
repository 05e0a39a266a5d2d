/*
 * Gives the seat-purchase dialog code typed access to its four views under a LinearLayout root.
 * inflate builds the view tree detached, optionally adds it to a parent, and hands the root to
 * bind. bind resolves each view by id and throws on the first one missing. Field names differ from
 * the ids (tvTitle is found through mine_buy_seat_title, tvConfirm through mine_buy_seat_confirm),
 * so renaming a layout id means changing bind, not the fields.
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
import com.hb.lib.widget.DynamicHbTextView;
import com.pridatra.mine.R;

/** Binding of the buy-a-friend-seat dialog of the profile's relationship tab (RelationShipBuySeatDialog): title, content, cancel and confirm. */
public final class MineHomeDialogRelationShipBuySeatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DynamicHbTextView tvTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    private MineHomeDialogRelationShipBuySeatBinding(@NonNull LinearLayout rootView, @NonNull DynamicHbTextView tvTitle, @NonNull TextView tvContent, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineHomeDialogRelationShipBuySeatBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the returned root belongs to no parent yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineHomeDialogRelationShipBuySeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate from attaching, so root is the layout's own LinearLayout, and
        // parent, when given, only supplies layout params. attachToParent true with a null parent
        // fails in addView with NullPointerException.
        View root = inflater.inflate(R.layout.mine_home_dialog_relation_ship_buy_seat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineHomeDialogRelationShipBuySeatBinding bind(@NonNull View rootView) {
        // Each lookup throws at once with the resource name of its own id. Checks run title,
        // content, cancel, confirm, so only the first missing view is reported.
        DynamicHbTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.mine_buy_seat_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_buy_seat_title));
        }
        TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.mine_buy_seat_content);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_buy_seat_content));
        }
        TextView tvCancel = ViewBindings.findChildViewById(rootView, R.id.mine_buy_seat_cancel);
        if (tvCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_buy_seat_cancel));
        }
        TextView tvConfirm = ViewBindings.findChildViewById(rootView, R.id.mine_buy_seat_confirm);
        if (tvConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_buy_seat_confirm));
        }
        // The cast comes after all lookups, so a root that is not a LinearLayout fails with
        // ClassCastException even when every child exists.
        return new MineHomeDialogRelationShipBuySeatBinding((LinearLayout) rootView, tvTitle, tvContent, tvCancel, tvConfirm);
    }
}
