/*
 * View binding for the offline web debug screen: inflate builds the layout, and bind finds its tab
 * layout, view pager and two switches, failing at once if any is absent. The fields then give
 * typed access to those views without further lookups.
 */
package hb.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hb.common.R;

public final class ActivityOfflineWebDebugBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final android.widget.Switch moduleSwitch;

  @NonNull
  public final android.widget.Switch baseSwitch;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityOfflineWebDebugBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager, @NonNull android.widget.Switch moduleSwitch, @NonNull android.widget.Switch baseSwitch) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.moduleSwitch = moduleSwitch;
    this.baseSwitch = baseSwitch;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineWebDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineWebDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent to get layout params but never lets the inflater attach the
    // view, then adds it by hand, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_offline_web_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineWebDebugBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so at the first missing view the break leaves id
    // holding that view's id for the error message, and the later views are not checked.
    missingId: {
      id = R.id.tab_layout;
      com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.module_switch;
      android.widget.Switch moduleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (moduleSwitch == null) {
        break missingId;
      }
      id = R.id.base_switch;
      android.widget.Switch baseSwitch = ViewBindings.findChildViewById(rootView, id);
      if (baseSwitch == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityOfflineWebDebugBinding((android.widget.LinearLayout) rootView, tabLayout, viewPager, moduleSwitch, baseSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
