/*
 * Holds typed references to the views of one chat screen layout, so callers reach them without
 * their own id lookups. Both inflate methods inflate R.layout.p4 and pass the result to bind. bind
 * looks up every required child by id in a fixed order and throws a NullPointerException naming
 * the first one it cannot find; otherwise it builds the binding. Most fields are final and set
 * through the constructor. rvKocGuidePanel and guideAnchor are not: bind assigns them right after
 * construction. Each instance points only into its own view tree and shares no state with others.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;
import com.hb.lib.base.view.XStaticRefreshLayout;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;
import com.pridatra.message.api.widget.MessageConstraintContentContainerLayout;
import com.pridatra.message.widget.AutoHidePanelRecyclerView;
import com.pridatra.message.widget.MessageGroupTopMarqueeView;
import com.pridatra.message.widget.official.GroupChatTopLevelLayout;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every field points
 * into the one tree rooted at rootLayout.
 */
public final class MessageOfficialGroupActivityChatBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout there; getRoot returns this same reference.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final MessageConstraintContentContainerLayout contentContainer;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final GroupChatTopLevelLayout topLevelLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView iconImageOne;

  @NonNull
  public final ImageView iconImageTwo;

  @NonNull
  public final ImageView iconImageThree;

  @NonNull
  public final ImageView iconImageFour;

  @NonNull
  public final ImageView iconImageFive;

  @NonNull
  public final ImageView iconImageSix;

  @NonNull
  public final ImageView iconImageSeven;

  @NonNull
  public final MessageGroupTopMarqueeView marqueeNotice;

  @NonNull
  public final LinearLayout bottomBarLayout;

  @NonNull
  public final PanelContainer panelContainer;

  @NonNull
  public final PanelView panelView;

  @NonNull
  public final PanelSwitchLayout panelSwitchLayout;

  @NonNull
  public final DynamicTextView titleText;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final LinearLayout listFooterLayout;

  @NonNull
  public final AutoHidePanelRecyclerView panelRecyclerView;

  @NonNull
  public final XStaticRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View dividerView;

  /**
   * A ViewStub is removed from its parent and replaced once inflated, so after that this reference
   * no longer sits in the visible tree; keep the view its inflate call returns instead.
   */
  @NonNull
  public final ViewStub loadingStub;

  @NonNull
  public final ConstraintLayout extraLayout;

  @NonNull
  public final DynamicTextView nameText;

  @NonNull
  public final DynamicTextView subtitleText;

  @NonNull
  public final DynamicTextView countText;

  @NonNull
  public final DynamicTextView badgeText;

  /** The group's education tools under the header (showKocGuideIfNeeded), and the view from the top to where they begin. */
  @NonNull
  public RecyclerView rvKocGuidePanel;

  /**
   * Like rvKocGuidePanel, this field is not final and has no constructor parameter, so a binding
   * built through the constructor alone leaves it unassigned until the caller sets it.
   */
  @NonNull
  public View guideAnchor;

  /**
   * Takes every view by position, and many parameters share a type: eight ImageView, five
   * DynamicTextView and four LinearLayout parameters. Swapping two of them compiles but binds the
   * wrong view to each field, so bind must pass them in exactly this order.
   */
  public MessageOfficialGroupActivityChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull MessageConstraintContentContainerLayout contentContainer,
      @NonNull LinearLayout footerLayout, @NonNull ConstraintLayout bodyLayout,
      @NonNull GroupChatTopLevelLayout topLevelLayout, @NonNull FrameLayout frameLayout,
      @NonNull ImageView iconImageOne, @NonNull ImageView iconImageTwo,
      @NonNull ImageView iconImageThree, @NonNull ImageView iconImageFour,
      @NonNull ImageView iconImageFive, @NonNull ImageView iconImageSix,
      @NonNull ImageView iconImageSeven, @NonNull MessageGroupTopMarqueeView marqueeNotice,
      @NonNull LinearLayout bottomBarLayout, @NonNull PanelContainer panelContainer,
      @NonNull PanelView panelView, @NonNull PanelSwitchLayout panelSwitchLayout,
      @NonNull DynamicTextView titleText, @NonNull ImageView actionImage,
      @NonNull LinearLayout listFooterLayout, @NonNull AutoHidePanelRecyclerView panelRecyclerView,
      @NonNull XStaticRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull View dividerView, @NonNull ViewStub loadingStub,
      @NonNull ConstraintLayout extraLayout, @NonNull DynamicTextView nameText,
      @NonNull DynamicTextView subtitleText, @NonNull DynamicTextView countText,
      @NonNull DynamicTextView badgeText) {
    // The constructor parameter rootView is stored as rootLayout, which getRoot returns.
    this.rootLayout = rootView;
    this.headerLayout = headerLayout;
    this.contentContainer = contentContainer;
    this.footerLayout = footerLayout;
    this.bodyLayout = bodyLayout;
    this.topLevelLayout = topLevelLayout;
    this.frameLayout = frameLayout;
    this.iconImageOne = iconImageOne;
    this.iconImageTwo = iconImageTwo;
    this.iconImageThree = iconImageThree;
    this.iconImageFour = iconImageFour;
    this.iconImageFive = iconImageFive;
    this.iconImageSix = iconImageSix;
    this.iconImageSeven = iconImageSeven;
    this.marqueeNotice = marqueeNotice;
    this.bottomBarLayout = bottomBarLayout;
    this.panelContainer = panelContainer;
    this.panelView = panelView;
    this.panelSwitchLayout = panelSwitchLayout;
    this.titleText = titleText;
    this.actionImage = actionImage;
    this.listFooterLayout = listFooterLayout;
    this.panelRecyclerView = panelRecyclerView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.dividerView = dividerView;
    this.loadingStub = loadingStub;
    this.extraLayout = extraLayout;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes a null parent and false, so the view is inflated without parent layout params and left
   * detached for the caller to place, for example with setContentView.
   */
  @NonNull
  public static MessageOfficialGroupActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOfficialGroupActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the layout's own root comes back,
    // as bind needs, rather than the parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.p4, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true and a null parent,
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks every required child here, so a layout lacking one fails at inflation rather
    // than later at first use.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only one from inflate.
   * ViewBindings.findChildViewById searches the root's children and their descendants and returns
   * null when nothing matches. The root itself must be a ConstraintLayout.
   */
  @NonNull
  public static MessageOfficialGroupActivityChatBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id left in 'id'.
    int id;
    // Control reaches the code after this block only through a break; the full set of successful
    // lookups ends at the return inside it.
    missingId: {
      // Lookups run in this order and stop at the first miss, so when several views are missing
      // only the earliest one is reported.
      id = R.id.d;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The user card binding also looks up R.id.N, as a ConstraintLayout. Ids are shared across
      // the app, but each bind searches only its own root, so one id can have different declared
      // types in different layouts.
      id = R.id.N;
      MessageConstraintContentContainerLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.P;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.x1;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.l2;
      GroupChatTopLevelLayout topLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLevelLayout == null) {
        break missingId;
      }

      id = R.id.o2;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.R4;
      ImageView iconImageOne = ViewBindings.findChildViewById(rootView, id);
      if (iconImageOne == null) {
        break missingId;
      }

      id = R.id.u5;
      ImageView iconImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconImageTwo == null) {
        break missingId;
      }

      id = R.id.y5;
      ImageView iconImageThree = ViewBindings.findChildViewById(rootView, id);
      if (iconImageThree == null) {
        break missingId;
      }

      id = R.id.J5;
      ImageView iconImageFour = ViewBindings.findChildViewById(rootView, id);
      if (iconImageFour == null) {
        break missingId;
      }

      id = R.id.U5;
      ImageView iconImageFive = ViewBindings.findChildViewById(rootView, id);
      if (iconImageFive == null) {
        break missingId;
      }

      id = R.id.X5;
      ImageView iconImageSix = ViewBindings.findChildViewById(rootView, id);
      if (iconImageSix == null) {
        break missingId;
      }

      id = R.id.h6;
      ImageView iconImageSeven = ViewBindings.findChildViewById(rootView, id);
      if (iconImageSeven == null) {
        break missingId;
      }

      // The generic result of findChildViewById is cast at this assignment, so a view of another
      // class under this id throws ClassCastException rather than returning null.
      id = R.id.D8;
      MessageGroupTopMarqueeView marqueeNotice = ViewBindings.findChildViewById(rootView, id);
      if (marqueeNotice == null) {
        break missingId;
      }

      id = R.id.f9;
      LinearLayout bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLayout == null) {
        break missingId;
      }

      id = R.id.C9;
      PanelContainer panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.D9;
      PanelView panelView = ViewBindings.findChildViewById(rootView, id);
      if (panelView == null) {
        break missingId;
      }

      id = R.id.F9;
      PanelSwitchLayout panelSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelSwitchLayout == null) {
        break missingId;
      }

      id = R.id.W9;
      DynamicTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.X9;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.Y9;
      LinearLayout listFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (listFooterLayout == null) {
        break missingId;
      }

      id = R.id.ma;
      AutoHidePanelRecyclerView panelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (panelRecyclerView == null) {
        break missingId;
      }

      id = R.id.ua;
      XStaticRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.Ta;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ib;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // A tree in which this stub has already been inflated no longer contains it, so bind is
      // meant for a fresh tree.
      id = R.id.qb;
      ViewStub loadingStub = ViewBindings.findChildViewById(rootView, id);
      if (loadingStub == null) {
        break missingId;
      }

      id = R.id.Vb;
      ConstraintLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.Dd;
      DynamicTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.ie;
      DynamicTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.ef;
      DynamicTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.kf;
      DynamicTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // These two lookups sit in the same fail-fast chain as the rest, so a layout without them
      // throws even though they are not constructor arguments.
      id = R.id.rv_koc_guide_panel;
      RecyclerView rvKocGuidePanel = ViewBindings.findChildViewById(rootView, id);
      if (rvKocGuidePanel == null) {
        break missingId;
      }

      id = R.id.guide_anchor;
      View guideAnchor = ViewBindings.findChildViewById(rootView, id);
      if (guideAnchor == null) {
        break missingId;
      }

      // The cast assumes rootView is a ConstraintLayout; any other root throws ClassCastException
      // here, after all the child lookups have passed.
      MessageOfficialGroupActivityChatBinding binding = new MessageOfficialGroupActivityChatBinding((ConstraintLayout) rootView, headerLayout,
          contentContainer, footerLayout, bodyLayout, topLevelLayout, frameLayout, iconImageOne,
          iconImageTwo, iconImageThree, iconImageFour, iconImageFive, iconImageSix, iconImageSeven,
          marqueeNotice, bottomBarLayout, panelContainer, panelView, panelSwitchLayout, titleText,
          actionImage, listFooterLayout, panelRecyclerView, refreshLayout, recyclerView,
          dividerView, loadingStub, extraLayout, nameText, subtitleText, countText, badgeText);
      // Set here because the constructor has no parameters for them; a binding returned from bind
      // always has both filled.
      binding.rvKocGuidePanel = rvKocGuidePanel;
      binding.guideAnchor = guideAnchor;
      return binding;
    }
    // getResourceName turns the numeric id into its "package:type/name" text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a layout that lacks a required view as this NullPointerException, with the
    // view's resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
