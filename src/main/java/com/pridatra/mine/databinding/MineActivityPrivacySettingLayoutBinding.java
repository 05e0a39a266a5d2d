/*
 * Binds a privacy settings tree to a LinearLayout root and four MineSwitchSettingView rows.
 * inflate inflates the layout resource it names and hands the root to bind. bind resolves the
 * switches in field order inside a labelled block. At the first missing id it breaks out and
 * throws a NullPointerException carrying that id's resource name.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.mine.R;
import com.pridatra.mine.widget.MineSwitchSettingView;

public final class MineActivityPrivacySettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four switches share the MineSwitchSettingView type, so the type check cannot detect two
   * ids swapped in bind. Each field simply receives whichever view carries its id.
   */
  @NonNull
  public final MineSwitchSettingView switchWealth;

  @NonNull
  public final MineSwitchSettingView switchCharm;

  @NonNull
  public final MineSwitchSettingView switchPartyRelationship;

  @NonNull
  public final MineSwitchSettingView switchPartyRelationshipPart;

  /**
   * Parameters share one type, so an argument passed in the wrong position still compiles and
   * silently crosses two fields.
   */
  private MineActivityPrivacySettingLayoutBinding(@NonNull LinearLayout rootView, @NonNull MineSwitchSettingView switchWealth, @NonNull MineSwitchSettingView switchCharm, @NonNull MineSwitchSettingView switchPartyRelationship, @NonNull MineSwitchSettingView switchPartyRelationshipPart) {
    this.rootView = rootView;
    this.switchWealth = switchWealth;
    this.switchCharm = switchCharm;
    this.switchPartyRelationship = switchPartyRelationship;
    this.switchPartyRelationshipPart = switchPartyRelationshipPart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityPrivacySettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityPrivacySettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attachToRoot false makes the call
    // return the layout's own root for bind.
    View root = inflater.inflate(R.layout.z, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityPrivacySettingLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup. For example, if switch_wealth and switch_charm are
    // found but switch_party_relationship is missing, the break leaves id at that third id.
    int id;
    missingId: {
      id = R.id.switch_wealth;
      MineSwitchSettingView switchWealth = ViewBindings.findChildViewById(rootView, id);
      if (switchWealth == null) {
        break missingId;
      }

      id = R.id.switch_charm;
      MineSwitchSettingView switchCharm = ViewBindings.findChildViewById(rootView, id);
      if (switchCharm == null) {
        break missingId;
      }

      id = R.id.switch_party_relationship;
      MineSwitchSettingView switchPartyRelationship = ViewBindings.findChildViewById(rootView, id);
      if (switchPartyRelationship == null) {
        break missingId;
      }

      id = R.id.switch_party_relationship_part;
      MineSwitchSettingView switchPartyRelationshipPart = ViewBindings.findChildViewById(rootView, id);
      if (switchPartyRelationshipPart == null) {
        break missingId;
      }

      // Reached only when all four switches are found. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new MineActivityPrivacySettingLayoutBinding((LinearLayout) rootView, switchWealth, switchCharm, switchPartyRelationship, switchPartyRelationshipPart);
    }
    // Runs only after a break, converting the failing id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
