/*
 * Gives the general-settings page typed access to its views. inflate builds
 * R.layout.mine_activity_general_setting and calls bind, which looks up twenty children by id in a
 * fixed order and stores them with the ConstraintLayout root; a missing one throws before any
 * object is made. The rows share one shape: a ConstraintLayout Group that shows or hides the row,
 * a plain View as its tap area and an ImageView switch. Some rows add a TextView, and sexTypeText
 * and the language row's group and tap area complete the set.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.mine.R;

/**
 * Holds the bound views. Every field is final and set once by the private constructor, so callers
 * get a binding only through inflate or bind.
 */
public final class MineActivityGeneralSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sexTypeText;

  /**
   * A ConstraintLayout Group: setting its visibility changes every view it references at once,
   * which lets one setting row be shown or hidden as a whole.
   */
  @NonNull
  public final Group userMatchGroup;

  /**
   * Typed as plain View, so any view type at this id binds, and only View methods are available on
   * it.
   */
  @NonNull
  public final View userMatchLayout;

  /**
   * An ImageView rather than a switch widget, so what it shows as on or off is whatever the page
   * sets on it.
   */
  @NonNull
  public final ImageView userMatchSwitch;

  @NonNull
  public final Group postInteractionGroup;

  @NonNull
  public final View postInteractionLayout;

  @NonNull
  public final ImageView postInteractionSwitch;

  @NonNull
  public final Group showCitySwitchGroup;

  @NonNull
  public final View showCityLayout;

  @NonNull
  public final ImageView showCitySwitch;

  @NonNull
  public final TextView showCityText;

  @NonNull
  public final Group strangerMsgSwitchGroup;

  @NonNull
  public final View strangerMsgLayout;

  @NonNull
  public final ImageView strangerMsgSwitch;

  @NonNull
  public final TextView strangerMsgText;

  @NonNull
  public final Group translateSwitchGroup;

  @NonNull
  public final View translateSwitchLayout;

  @NonNull
  public final ImageView translateSwitch;

  @NonNull
  public final Group translateLanguageGroup;

  @NonNull
  public final View translateLanguageLayout;

  /**
   * Private, so instances come only from bind, after every view was found; no field is ever null.
   */
  private MineActivityGeneralSettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView sexTypeText, @NonNull Group userMatchGroup, @NonNull View userMatchLayout, @NonNull ImageView userMatchSwitch, @NonNull Group postInteractionGroup, @NonNull View postInteractionLayout, @NonNull ImageView postInteractionSwitch, @NonNull Group showCitySwitchGroup, @NonNull View showCityLayout, @NonNull ImageView showCitySwitch, @NonNull TextView showCityText, @NonNull Group strangerMsgSwitchGroup, @NonNull View strangerMsgLayout, @NonNull ImageView strangerMsgSwitch, @NonNull TextView strangerMsgText, @NonNull Group translateSwitchGroup, @NonNull View translateSwitchLayout, @NonNull ImageView translateSwitch, @NonNull Group translateLanguageGroup, @NonNull View translateLanguageLayout) {
    this.rootView = rootView;
    this.sexTypeText = sexTypeText;
    this.userMatchGroup = userMatchGroup;
    this.userMatchLayout = userMatchLayout;
    this.userMatchSwitch = userMatchSwitch;
    this.postInteractionGroup = postInteractionGroup;
    this.postInteractionLayout = postInteractionLayout;
    this.postInteractionSwitch = postInteractionSwitch;
    this.showCitySwitchGroup = showCitySwitchGroup;
    this.showCityLayout = showCityLayout;
    this.showCitySwitch = showCitySwitch;
    this.showCityText = showCityText;
    this.strangerMsgSwitchGroup = strangerMsgSwitchGroup;
    this.strangerMsgLayout = strangerMsgLayout;
    this.strangerMsgSwitch = strangerMsgSwitch;
    this.strangerMsgText = strangerMsgText;
    this.translateSwitchGroup = translateSwitchGroup;
    this.translateSwitchLayout = translateSwitchLayout;
    this.translateSwitch = translateSwitch;
    this.translateLanguageGroup = translateLanguageGroup;
    this.translateLanguageLayout = translateLanguageLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root given to bind, which for inflate is the freshly inflated layout.
    return rootView;
  }

  @NonNull
  public static MineActivityGeneralSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityGeneralSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. The following addView attaches, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mine_activity_general_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityGeneralSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this block leaves id on the view that was
    // missing. Lookups follow the field order and stop at the first gap.
    missingId: {
      id = R.id.sex_type_text;
      TextView sexTypeText = ViewBindings.findChildViewById(rootView, id);
      if (sexTypeText == null) {
        break missingId;
      }

      // Groups are found through the same child lookup as ordinary views, since a Group is itself
      // a view in the layout.
      id = R.id.user_match_group;
      Group userMatchGroup = ViewBindings.findChildViewById(rootView, id);
      if (userMatchGroup == null) {
        break missingId;
      }

      id = R.id.user_match_layout;
      View userMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (userMatchLayout == null) {
        break missingId;
      }

      id = R.id.user_match_switch;
      ImageView userMatchSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userMatchSwitch == null) {
        break missingId;
      }

      id = R.id.post_interaction_group;
      Group postInteractionGroup = ViewBindings.findChildViewById(rootView, id);
      if (postInteractionGroup == null) {
        break missingId;
      }

      id = R.id.post_interaction_layout;
      View postInteractionLayout = ViewBindings.findChildViewById(rootView, id);
      if (postInteractionLayout == null) {
        break missingId;
      }

      id = R.id.post_interaction_switch;
      ImageView postInteractionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (postInteractionSwitch == null) {
        break missingId;
      }

      // The city row has four required views: its group, tap area, switch and a TextView.
      id = R.id.show_city_switch_group;
      Group showCitySwitchGroup = ViewBindings.findChildViewById(rootView, id);
      if (showCitySwitchGroup == null) {
        break missingId;
      }

      id = R.id.show_city_layout;
      View showCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (showCityLayout == null) {
        break missingId;
      }

      id = R.id.show_city_switch;
      ImageView showCitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (showCitySwitch == null) {
        break missingId;
      }

      id = R.id.show_city_text;
      TextView showCityText = ViewBindings.findChildViewById(rootView, id);
      if (showCityText == null) {
        break missingId;
      }

      // The stranger-message row has the same four-view shape. For example, a layout missing only
      // stranger_msg_text passes fourteen lookups and fails on the fifteenth.
      id = R.id.stranger_msg_switch_group;
      Group strangerMsgSwitchGroup = ViewBindings.findChildViewById(rootView, id);
      if (strangerMsgSwitchGroup == null) {
        break missingId;
      }

      id = R.id.stranger_msg_layout;
      View strangerMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (strangerMsgLayout == null) {
        break missingId;
      }

      id = R.id.stranger_msg_switch;
      ImageView strangerMsgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (strangerMsgSwitch == null) {
        break missingId;
      }

      id = R.id.stranger_msg_text;
      TextView strangerMsgText = ViewBindings.findChildViewById(rootView, id);
      if (strangerMsgText == null) {
        break missingId;
      }

      id = R.id.translate_switch_group;
      Group translateSwitchGroup = ViewBindings.findChildViewById(rootView, id);
      if (translateSwitchGroup == null) {
        break missingId;
      }

      id = R.id.translate_switch_layout;
      View translateSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (translateSwitchLayout == null) {
        break missingId;
      }

      id = R.id.translate_switch;
      ImageView translateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (translateSwitch == null) {
        break missingId;
      }

      // The language row has a group and a tap area but no switch or text view here.
      id = R.id.translate_language_group;
      Group translateLanguageGroup = ViewBindings.findChildViewById(rootView, id);
      if (translateLanguageGroup == null) {
        break missingId;
      }

      id = R.id.translate_language_layout;
      View translateLanguageLayout = ViewBindings.findChildViewById(rootView, id);
      if (translateLanguageLayout == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root must itself be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new MineActivityGeneralSettingBinding((ConstraintLayout) rootView, sexTypeText, userMatchGroup, userMatchLayout, userMatchSwitch, postInteractionGroup, postInteractionLayout, postInteractionSwitch, showCitySwitchGroup, showCityLayout, showCitySwitch, showCityText, strangerMsgSwitchGroup, strangerMsgLayout, strangerMsgSwitch, strangerMsgText, translateSwitchGroup, translateSwitchLayout, translateSwitch, translateLanguageGroup, translateLanguageLayout);
    }
    // getResourceName turns the numeric id into a readable name for the message, for example one
    // ending in translate_language_layout when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
