/*
 * Binds R.layout.message_dialog_koc_exam to seven required children: three ImageViews, a
 * MagicIndicator, a ViewPager2 and two TextViews. bind checks the IDs in a fixed order inside a
 * labeled block. A shared local keeps the ID being searched, so the single throw after the block
 * reports whichever view came back null. The LinearLayout root is exposed both as a public field
 * and through getRoot.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

/**
 * Each field is assigned exactly once, in the private constructor, from the non-null results of
 * bind.
 */
public final class MessageDialogKocExamBinding implements ViewBinding {
  /**
   * Public here, so callers can read the root directly as well as through getRoot. Both return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView btnClose;

  /**
   * This binding only finds the MagicIndicator and the viewPager. It does not connect them to each
   * other.
   */
  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView ivGiftCard;

  @NonNull
  public final TextView btnLearn;

  @NonNull
  public final TextView btnExam;

  private MessageDialogKocExamBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHeader, @NonNull ImageView btnClose, @NonNull MagicIndicator tabLayout, @NonNull ViewPager2 viewPager, @NonNull ImageView ivGiftCard, @NonNull TextView btnLearn, @NonNull TextView btnExam) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.btnClose = btnClose;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.ivGiftCard = ivGiftCard;
    this.btnLearn = btnLearn;
    this.btnExam = btnExam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogKocExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogKocExamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. The root is attached manually below, and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.message_dialog_koc_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogKocExamBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a break leaves the block it still holds the ID of the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        // For example, if ivHeader is found but btnClose is not, id equals R.id.btnClose at this
        // break, and the message names btnClose.
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.ivGiftCard;
      ImageView ivGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftCard == null) {
        break missingId;
      }

      id = R.id.btnLearn;
      TextView btnLearn = ViewBindings.findChildViewById(rootView, id);
      if (btnLearn == null) {
        break missingId;
      }

      id = R.id.btnExam;
      TextView btnExam = ViewBindings.findChildViewById(rootView, id);
      if (btnExam == null) {
        break missingId;
      }

      // The only normal exit, reached once all seven lookups succeed. The cast requires a
      // LinearLayout root.
      return new MessageDialogKocExamBinding((LinearLayout) rootView, ivHeader, btnClose, tabLayout, viewPager, ivGiftCard, btnLearn, btnExam);
    }
    // Reached only through a break. getResourceName turns the int ID back into its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
