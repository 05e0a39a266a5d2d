/*
 * Gives typed, non-null access to the twenty-one required child views of a ConstraintLayout root.
 * It mixes platform views, RecyclerViews, the panel library's PanelSwitchLayout, PanelContainer
 * and PanelView, and several custom views. inflate creates the tree and passes the root to bind.
 * bind looks each id up in a fixed order, from the notice views through the panel views to the
 * quick-function list and the badge. It stops at the first id not found, throwing a
 * NullPointerException that names it; otherwise it casts the root and builds the binding.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.hb.lib.base.widget.OperateActivityBannerView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;
import com.pridatra.message.ui.tribe.view.TribeQuickFunctionListView;
import com.pridatra.message.api.widget.MessageConstraintContentContainerLayout;
import com.pridatra.message.widget.AutoHidePanelRecyclerView;

/**
 * Binding for R.layout.Z4, the tribe chat page (TribeChatFragment): the notice bar, the panel
 * switcher with the message list (its banner, air drop button and new-messages hint over it), the
 * input's frame and the panel grid, and the emoji panel.
 */
public final class MessageTribeFragmentChatBinding implements ViewBinding {
  /**
   * getRoot returns this view. A root that is not a ConstraintLayout fails on bind's cast only
   * after all child lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mNoticeLayout;

  @NonNull
  public final ImageView mIvNotice;

  @NonNull
  public final TextView mTvNotice;

  @NonNull
  public final ImageView mIvNoticeClose;

  /**
   * Bound from R.id.tribe_chat_panel_switch. Because lookups search the whole subtree, views
   * nested inside it are found from the root just as directly.
   */
  @NonNull
  public final PanelSwitchLayout panelLayout;

  /**
   * Bound from R.id.tribe_chat_content, typed as MessageConstraintContentContainerLayout.
   */
  @NonNull
  public final MessageConstraintContentContainerLayout inputLayout;

  @NonNull
  public final XStaticRefreshLayout refreshLayout;

  /**
   * Bound from R.id.ma. The generic lookup assigns it as AutoHidePanelRecyclerView, so a plain
   * RecyclerView at that id fails with ClassCastException.
   */
  @NonNull
  public final AutoHidePanelRecyclerView recyclerView;

  @NonNull
  public final OperateActivityBannerView bannerView;

  @NonNull
  public final FrameLayout airDropLayout;

  @NonNull
  public final DynamicTextView airDropCountText;

  @NonNull
  public final LinearLayout newMsgView;

  @NonNull
  public final ImageView newMsgIcon;

  @NonNull
  public final DynamicTextView newMsgText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout inputContainer;

  /**
   * A plain RecyclerView bound from R.id.tribe_chat_panel_list, separate from the
   * AutoHidePanelRecyclerView above.
   */
  @NonNull
  public final RecyclerView panelRecyclerView;

  @NonNull
  public final PanelContainer panelContainer;

  /**
   * Bound from R.id.D9, typed as the panel library's PanelView.
   */
  @NonNull
  public final PanelView emojiPanel;

  /**
   * Bound from R.id.tribe_chat_quick_function and looked up after the emoji panel, so a layout
   * missing both reports R.id.D9.
   */
  @NonNull
  public final TribeQuickFunctionListView quickFunctionList;

  /** The number of air drops waiting (shown from two on). */
  @NonNull
  public final TextView airDropBadge;

  private MessageTribeFragmentChatBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout mNoticeLayout, @NonNull ImageView mIvNotice, @NonNull TextView mTvNotice, @NonNull ImageView mIvNoticeClose, @NonNull PanelSwitchLayout panelLayout, @NonNull MessageConstraintContentContainerLayout inputLayout, @NonNull XStaticRefreshLayout refreshLayout, @NonNull AutoHidePanelRecyclerView recyclerView, @NonNull OperateActivityBannerView bannerView, @NonNull FrameLayout airDropLayout, @NonNull DynamicTextView airDropCountText, @NonNull LinearLayout newMsgView, @NonNull ImageView newMsgIcon, @NonNull DynamicTextView newMsgText, @NonNull LinearLayout bottomLayout, @NonNull FrameLayout inputContainer, @NonNull RecyclerView panelRecyclerView, @NonNull PanelContainer panelContainer, @NonNull PanelView emojiPanel, @NonNull TribeQuickFunctionListView quickFunctionList, @NonNull TextView airDropBadge) {
    this.rootView = rootView;
    this.mNoticeLayout = mNoticeLayout;
    this.mIvNotice = mIvNotice;
    this.mTvNotice = mTvNotice;
    this.mIvNoticeClose = mIvNoticeClose;
    this.panelLayout = panelLayout;
    this.inputLayout = inputLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.bannerView = bannerView;
    this.airDropLayout = airDropLayout;
    this.airDropCountText = airDropCountText;
    this.newMsgView = newMsgView;
    this.newMsgIcon = newMsgIcon;
    this.newMsgText = newMsgText;
    this.bottomLayout = bottomLayout;
    this.inputContainer = inputContainer;
    this.panelRecyclerView = panelRecyclerView;
    this.panelContainer = panelContainer;
    this.emojiPanel = emojiPanel;
    this.quickFunctionList = quickFunctionList;
    this.airDropBadge = airDropBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTribeFragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attach, leaving the root's layout params to whatever
    // container later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTribeFragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, parent must be
    // non-null, or addView throws before bind runs.
    View root = inflater.inflate(R.layout.Z4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTribeFragmentChatBinding bind(@NonNull View rootView) {
    // id always holds the id of the current lookup, so after any break it names the view that was
    // absent.
    int id;
    // The labeled block gives all twenty-one lookups one shared exit. Any null result breaks out,
    // and the lookups after it are skipped.
    missingId: {
      // Each lookup uses findChildViewById, which walks the root's children in order and returns
      // the first descendant with that id. Duplicate ids therefore bind the earliest one in child
      // order.
      id = R.id.tribe_chat_notice;
      LinearLayout mNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mNoticeLayout == null) {
        break missingId;
      }

      id = R.id.tribe_chat_notice_icon;
      ImageView mIvNotice = ViewBindings.findChildViewById(rootView, id);
      if (mIvNotice == null) {
        break missingId;
      }

      id = R.id.tribe_chat_notice_text;
      TextView mTvNotice = ViewBindings.findChildViewById(rootView, id);
      if (mTvNotice == null) {
        break missingId;
      }

      id = R.id.tribe_chat_notice_close;
      ImageView mIvNoticeClose = ViewBindings.findChildViewById(rootView, id);
      if (mIvNoticeClose == null) {
        break missingId;
      }

      id = R.id.tribe_chat_panel_switch;
      PanelSwitchLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.tribe_chat_content;
      MessageConstraintContentContainerLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.tribe_chat_refresh;
      XStaticRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.ma;
      AutoHidePanelRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Example: if tribe_chat_banner and tribe_chat_air_drop_badge are both absent, the loop
      // breaks here with id set to R.id.tribe_chat_banner, and only that name is reported.
      id = R.id.tribe_chat_banner;
      OperateActivityBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.tribe_chat_air_drop;
      FrameLayout airDropLayout = ViewBindings.findChildViewById(rootView, id);
      if (airDropLayout == null) {
        break missingId;
      }

      id = R.id.tribe_chat_air_drop_count;
      DynamicTextView airDropCountText = ViewBindings.findChildViewById(rootView, id);
      if (airDropCountText == null) {
        break missingId;
      }

      id = R.id.tribe_chat_new_msg;
      LinearLayout newMsgView = ViewBindings.findChildViewById(rootView, id);
      if (newMsgView == null) {
        break missingId;
      }

      id = R.id.tribe_chat_new_msg_icon;
      ImageView newMsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (newMsgIcon == null) {
        break missingId;
      }

      id = R.id.tribe_chat_new_msg_text;
      DynamicTextView newMsgText = ViewBindings.findChildViewById(rootView, id);
      if (newMsgText == null) {
        break missingId;
      }

      id = R.id.tribe_chat_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tribe_chat_input;
      FrameLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.tribe_chat_panel_list;
      RecyclerView panelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (panelRecyclerView == null) {
        break missingId;
      }

      id = R.id.tribe_chat_panel_container;
      PanelContainer panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.D9;
      PanelView emojiPanel = ViewBindings.findChildViewById(rootView, id);
      if (emojiPanel == null) {
        break missingId;
      }
      id = R.id.tribe_chat_quick_function;
      TribeQuickFunctionListView quickFunctionList = ViewBindings.findChildViewById(rootView, id);
      if (quickFunctionList == null) {
        break missingId;
      }
      // The final lookup. A layout missing only this id passes the twenty earlier checks and still
      // throws, naming R.id.tribe_chat_air_drop_badge.
      id = R.id.tribe_chat_air_drop_badge;
      TextView airDropBadge = ViewBindings.findChildViewById(rootView, id);
      if (airDropBadge == null) {
        break missingId;
      }

      // Constructor arguments follow field order. Swapping two of the same type, such as the two
      // DynamicTextViews, would compile yet bind the wrong views.
      return new MessageTribeFragmentChatBinding((ConstraintLayout) rootView, mNoticeLayout, mIvNotice, mTvNotice, mIvNoticeClose, panelLayout, inputLayout, refreshLayout, recyclerView, bannerView, airDropLayout, airDropCountText, newMsgView, newMsgIcon, newMsgText, bottomLayout, inputContainer, panelRecyclerView, panelContainer, emojiPanel, quickFunctionList, airDropBadge);
    }
    // getResourceName expands the numeric id into its full package:type/name form, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
