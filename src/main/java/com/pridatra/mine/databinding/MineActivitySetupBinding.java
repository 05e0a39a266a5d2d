/*
 * Gives typed access to every row and text view of the settings hub in one object. inflate creates
 * the tree and passes it to bind. bind looks up each id in the same order as the fields are
 * declared, inside one labelled block. A missing id breaks out of the block, and the code after it
 * throws a NullPointerException naming that id, so no half-filled instance is ever built. The root
 * is kept as a plain View, so the layout's root class is not checked.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.mine.R;
import com.pridatra.mine.widget.MineSetUpView;

/** Binding of the settings hub (MineSetupActivity, R.layout.mine_activity_setup): its rows. */
public final class MineActivitySetupBinding implements ViewBinding {
  /**
   * Returned as-is by getRoot; as a plain View, it carries no requirement on the root's class.
   */
  @NonNull
  private final View rootView;

  /**
   * A TextView, unlike most rows here, so the view under tv_version_new must be a TextView or a
   * subclass.
   */
  @NonNull
  public final TextView tvVersionNew;

  /**
   * Most rows share the MineSetUpView type. If ids between two of them are swapped in bind, the
   * type check passes and the fields are silently crossed.
   */
  @NonNull
  public final MineSetUpView viewKit;

  @NonNull
  public final TextView tvDevTool;

  @NonNull
  public final MineSetUpView viewChargeManager;

  @NonNull
  public final MineSetUpView viewDiagnoseNetwork;

  @NonNull
  public final MineSetUpView viewBindingLanguage;

  @NonNull
  public final MineSetUpView viewAristocratSetting;

  /**
   * viewVersionText is checked as a TextView, while viewVersion below is only a View. The two
   * lookups therefore enforce different classes even though the names are close.
   */
  @NonNull
  public final TextView viewVersionText;

  @NonNull
  public final MineSetUpView viewLogout;

  @NonNull
  public final MineSetUpView viewHelp;

  @NonNull
  public final MineSetUpView viewMinePins;

  @NonNull
  public final MineSetUpView viewPrivacy;

  @NonNull
  public final MineSetUpView viewBlockList;

  @NonNull
  public final MineSetUpView viewAccount;

  @NonNull
  public final MineSetUpView viewClearCache;

  /**
   * Any widget class under view_version passes, since the field is typed as plain View.
   */
  @NonNull
  public final View viewVersion;

  @NonNull
  public final MineSetUpView viewMessageNotification;

  @NonNull
  public final MineSetUpView viewDownloadData;

  @NonNull
  public final MineSetUpView viewRateApp;

  /**
   * Many parameters share MineSetUpView, so reordering the arguments in bind still compiles and
   * stores views in the wrong fields. The call in bind must follow this parameter order.
   */
  private MineActivitySetupBinding(@NonNull View rootView, @NonNull TextView tvVersionNew, @NonNull MineSetUpView viewKit, @NonNull TextView tvDevTool, @NonNull MineSetUpView viewChargeManager, @NonNull MineSetUpView viewDiagnoseNetwork, @NonNull MineSetUpView viewBindingLanguage, @NonNull MineSetUpView viewAristocratSetting, @NonNull TextView viewVersionText, @NonNull MineSetUpView viewLogout, @NonNull MineSetUpView viewHelp, @NonNull MineSetUpView viewMinePins, @NonNull MineSetUpView viewPrivacy, @NonNull MineSetUpView viewBlockList, @NonNull MineSetUpView viewAccount, @NonNull MineSetUpView viewClearCache, @NonNull View viewVersion, @NonNull MineSetUpView viewMessageNotification, @NonNull MineSetUpView viewDownloadData, @NonNull MineSetUpView viewRateApp) {
    this.rootView = rootView;
    this.tvVersionNew = tvVersionNew;
    this.viewKit = viewKit;
    this.tvDevTool = tvDevTool;
    this.viewChargeManager = viewChargeManager;
    this.viewDiagnoseNetwork = viewDiagnoseNetwork;
    this.viewBindingLanguage = viewBindingLanguage;
    this.viewAristocratSetting = viewAristocratSetting;
    this.viewVersionText = viewVersionText;
    this.viewLogout = viewLogout;
    this.viewHelp = viewHelp;
    this.viewMinePins = viewMinePins;
    this.viewPrivacy = viewPrivacy;
    this.viewBlockList = viewBlockList;
    this.viewAccount = viewAccount;
    this.viewClearCache = viewClearCache;
    this.viewVersion = viewVersion;
    this.viewMessageNotification = viewMessageNotification;
    this.viewDownloadData = viewDownloadData;
    this.viewRateApp = viewRateApp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivitySetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. attachToRoot
    // false makes the call return the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.mine_activity_setup, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivitySetupBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view in this
    // order. For example, if tv_version_new, view_kit and tv_dev_tool are found but
    // view_charge_manager is absent, id is R.id.view_charge_manager and no later ids are looked
    // up.
    int id;
    missingId: {
      id = R.id.tv_version_new;
      TextView tvVersionNew = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNew == null) {
        break missingId;
      }
      id = R.id.view_kit;
      MineSetUpView viewKit = ViewBindings.findChildViewById(rootView, id);
      if (viewKit == null) {
        break missingId;
      }
      // A TextView between two MineSetUpView rows; its class must match for the assignment to
      // succeed.
      id = R.id.tv_dev_tool;
      TextView tvDevTool = ViewBindings.findChildViewById(rootView, id);
      if (tvDevTool == null) {
        break missingId;
      }
      id = R.id.view_charge_manager;
      MineSetUpView viewChargeManager = ViewBindings.findChildViewById(rootView, id);
      if (viewChargeManager == null) {
        break missingId;
      }
      id = R.id.view_diagnose_network;
      MineSetUpView viewDiagnoseNetwork = ViewBindings.findChildViewById(rootView, id);
      if (viewDiagnoseNetwork == null) {
        break missingId;
      }
      id = R.id.view_binding_language;
      MineSetUpView viewBindingLanguage = ViewBindings.findChildViewById(rootView, id);
      if (viewBindingLanguage == null) {
        break missingId;
      }
      id = R.id.view_aristocrat_setting;
      MineSetUpView viewAristocratSetting = ViewBindings.findChildViewById(rootView, id);
      if (viewAristocratSetting == null) {
        break missingId;
      }
      // Checked as a TextView; a view of another class under this id throws ClassCastException
      // here rather than breaking out.
      id = R.id.view_version_text;
      TextView viewVersionText = ViewBindings.findChildViewById(rootView, id);
      if (viewVersionText == null) {
        break missingId;
      }
      id = R.id.view_logout;
      MineSetUpView viewLogout = ViewBindings.findChildViewById(rootView, id);
      if (viewLogout == null) {
        break missingId;
      }
      id = R.id.view_help;
      MineSetUpView viewHelp = ViewBindings.findChildViewById(rootView, id);
      if (viewHelp == null) {
        break missingId;
      }
      id = R.id.view_mine_pins;
      MineSetUpView viewMinePins = ViewBindings.findChildViewById(rootView, id);
      if (viewMinePins == null) {
        break missingId;
      }
      id = R.id.view_privacy;
      MineSetUpView viewPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (viewPrivacy == null) {
        break missingId;
      }
      id = R.id.view_block_list;
      MineSetUpView viewBlockList = ViewBindings.findChildViewById(rootView, id);
      if (viewBlockList == null) {
        break missingId;
      }
      id = R.id.view_account;
      MineSetUpView viewAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewAccount == null) {
        break missingId;
      }
      id = R.id.view_clear_cache;
      MineSetUpView viewClearCache = ViewBindings.findChildViewById(rootView, id);
      if (viewClearCache == null) {
        break missingId;
      }
      // The only lookup typed as a plain View, so it fails only when the id is absent.
      id = R.id.view_version;
      View viewVersion = ViewBindings.findChildViewById(rootView, id);
      if (viewVersion == null) {
        break missingId;
      }
      id = R.id.view_message_notification;
      MineSetUpView viewMessageNotification = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageNotification == null) {
        break missingId;
      }
      id = R.id.view_download_data;
      MineSetUpView viewDownloadData = ViewBindings.findChildViewById(rootView, id);
      if (viewDownloadData == null) {
        break missingId;
      }
      // The final lookup; reaching it means every earlier id was found.
      id = R.id.view_rate_app;
      MineSetUpView viewRateApp = ViewBindings.findChildViewById(rootView, id);
      if (viewRateApp == null) {
        break missingId;
      }
      // Reached only when all lookups succeed, and the arguments follow the constructor's
      // parameter order.
      return new MineActivitySetupBinding(rootView, tvVersionNew, viewKit, tvDevTool, viewChargeManager, viewDiagnoseNetwork, viewBindingLanguage, viewAristocratSetting, viewVersionText, viewLogout, viewHelp, viewMinePins, viewPrivacy, viewBlockList, viewAccount, viewClearCache, viewVersion, viewMessageNotification, viewDownloadData, viewRateApp);
    }
    // Runs only after a break, turning the failing id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
