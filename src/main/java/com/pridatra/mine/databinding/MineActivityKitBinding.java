/*
 * Binds the dev kit hub's tree to one View per tool row. The root is kept as a plain View, so the
 * layout's root may be of any class. inflate creates the layout and hands it to bind. bind looks
 * up the rows in a fixed order inside a labelled block and builds the instance only when every row
 * is present. A missing row breaks out of the block, and the shared tail throws a
 * NullPointerException naming the last id tried.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.mine.R;

/** Binding of the dev kit hub (MineKitActivity): one row per tool. */
public final class MineActivityKitBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Each row is typed as a plain View, so any widget class under these ids passes the lookup, and
   * callers see only View methods unless they cast.
   */
  @NonNull
  public final View effectResourceManager;

  @NonNull
  public final View localLottieCheck;

  @NonNull
  public final View appConfig;

  @NonNull
  public final View router;

  @NonNull
  public final View beautyLicense;

  @NonNull
  public final View appSkin;

  @NonNull
  public final View apm;

  private MineActivityKitBinding(@NonNull View rootView, @NonNull View effectResourceManager, @NonNull View localLottieCheck, @NonNull View appConfig, @NonNull View router, @NonNull View beautyLicense, @NonNull View appSkin, @NonNull View apm) {
    this.rootView = rootView;
    this.effectResourceManager = effectResourceManager;
    this.localLottieCheck = localLottieCheck;
    this.appConfig = appConfig;
    this.router = router;
    this.beautyLicense = beautyLicense;
    this.appSkin = appSkin;
    this.apm = apm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityKitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityKitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attachToRoot false keeps the return
    // value as the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.mine_activity_kit, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityKitBinding bind(@NonNull View rootView) {
    // id records the current lookup, so the error names the first missing row in this order. For
    // example, if the effect resource manager and Lottie rows are found but the app config row is
    // absent, id is R.id.mine_kit_app_config at the break.
    int id;
    missingId: {
      id = R.id.mine_kit_effect_resource_manager;
      View effectResourceManager = ViewBindings.findChildViewById(rootView, id);
      if (effectResourceManager == null) {
        break missingId;
      }
      id = R.id.mine_kit_local_lottie_check;
      View localLottieCheck = ViewBindings.findChildViewById(rootView, id);
      if (localLottieCheck == null) {
        break missingId;
      }
      id = R.id.mine_kit_app_config;
      View appConfig = ViewBindings.findChildViewById(rootView, id);
      if (appConfig == null) {
        break missingId;
      }
      id = R.id.mine_kit_router;
      View router = ViewBindings.findChildViewById(rootView, id);
      if (router == null) {
        break missingId;
      }
      id = R.id.mine_kit_beauty_license;
      View beautyLicense = ViewBindings.findChildViewById(rootView, id);
      if (beautyLicense == null) {
        break missingId;
      }
      id = R.id.mine_kit_app_skin;
      View appSkin = ViewBindings.findChildViewById(rootView, id);
      if (appSkin == null) {
        break missingId;
      }
      id = R.id.mine_kit_apm;
      View apm = ViewBindings.findChildViewById(rootView, id);
      if (apm == null) {
        break missingId;
      }
      // No cast is applied to the root here, unlike the bindings with a LinearLayout root.
      return new MineActivityKitBinding(rootView, effectResourceManager, localLottieCheck, appConfig, router, beautyLicense, appSkin, apm);
    }
    // Runs only after a break, resolving the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
