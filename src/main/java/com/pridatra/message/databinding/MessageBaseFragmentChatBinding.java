/*
 * Wraps one inflated chat-page layout and holds a direct reference to its root and to each of its
 * twenty-one required child views, so callers skip repeated id lookups. Control enters through
 * inflate, which inflates R.layout.C and hands the root to bind, or straight through bind with a
 * root that is already inflated. bind resolves every id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. The constructor stores every view and
 * fills four alias fields that point at the same objects as firstAlertView, secondAlertView,
 * thirdAlertView and contentContainerLayout.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;
import com.pridatra.message.R;
import com.pridatra.message.api.widget.MessageConstraintContentContainerLayout;
import com.pridatra.message.widget.AutoHidePanelRecyclerView;
import com.pridatra.message.widget.alert.MessageAlertView;
import com.pridatra.message.widget.chat.ChatFloatViewLayout;
import com.pridatra.message.widget.chat.ChatFunctionListView;
import com.pridatra.message.widget.chat.ChatSmartTextLayout;
import com.pridatra.message.widget.chat.ChatTopLevelLayout;
import com.pridatra.message.widget.chat.ChattingCardTipView;
import com.pridatra.message.widget.chat.ReplyNewbieGirlMsgRewardCounterView;

/**
 * All fields are final and set once in the constructor, so a binding stays tied to the view tree
 * it was built from; a new tree needs a new inflate or bind.
 */
public final class MessageBaseFragmentChatBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns; bind casts the view it receives to ConstraintLayout
   * and passes it here unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatFunctionListView chatFunctionListView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MessageAlertView firstAlertView;

  @NonNull
  public final MessageConstraintContentContainerLayout contentContainerLayout;

  @NonNull
  public final ChatFloatViewLayout chatFloatViewLayout;

  @NonNull
  public final ChattingCardTipView chattingCardTipView;

  @NonNull
  public final ChatTopLevelLayout chatTopLevelLayout;

  @NonNull
  public final FrameLayout firstFrameLayout;

  @NonNull
  public final MessageAlertView secondAlertView;

  @NonNull
  public final MessageAlertView thirdAlertView;

  /**
   * Typed as plain View, so bind accepts any view class under R.id.h4, and callers get no subclass
   * methods without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PanelContainer panelContainer;

  /**
   * firstPanelView and secondPanelView share the PanelView type and differ only by id, D9 and E9
   * in that order.
   */
  @NonNull
  public final PanelView firstPanelView;

  @NonNull
  public final PanelView secondPanelView;

  @NonNull
  public final PanelSwitchLayout panelSwitchLayout;

  @NonNull
  public final AutoHidePanelRecyclerView recyclerView;

  @NonNull
  public final ReplyNewbieGirlMsgRewardCounterView rewardCounterView;

  @NonNull
  public final FrameLayout secondFrameLayout;

  @NonNull
  public final ChatSmartTextLayout chatSmartTextLayout;

  @NonNull
  public final FrameLayout thirdFrameLayout;

  /** The alert bars under the names the chat page reads them: the server's alert text, the privacy tip, the chat task. */
  @NonNull
  public final MessageAlertView alertView;

  @NonNull
  public final MessageAlertView privacyAlertView;

  @NonNull
  public final MessageAlertView floatTaskView;

  /** The list's container (contentContainerLayout) under the name the page's extra views read it. */
  @NonNull
  public final MessageConstraintContentContainerLayout contentContainer;

  /**
   * Every parameter is stored as given; the last four assignments reuse firstAlertView,
   * secondAlertView, thirdAlertView and contentContainerLayout, so each alias and its source field
   * always hold the same instance, and a change made through one shows through the other.
   */
  public MessageBaseFragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatFunctionListView chatFunctionListView, @NonNull ConstraintLayout constraintLayout,
      @NonNull MessageAlertView firstAlertView,
      @NonNull MessageConstraintContentContainerLayout contentContainerLayout,
      @NonNull ChatFloatViewLayout chatFloatViewLayout,
      @NonNull ChattingCardTipView chattingCardTipView,
      @NonNull ChatTopLevelLayout chatTopLevelLayout, @NonNull FrameLayout firstFrameLayout,
      @NonNull MessageAlertView secondAlertView, @NonNull MessageAlertView thirdAlertView,
      @NonNull View view, @NonNull ImageView imageView, @NonNull PanelContainer panelContainer,
      @NonNull PanelView firstPanelView, @NonNull PanelView secondPanelView,
      @NonNull PanelSwitchLayout panelSwitchLayout, @NonNull AutoHidePanelRecyclerView recyclerView,
      @NonNull ReplyNewbieGirlMsgRewardCounterView rewardCounterView,
      @NonNull FrameLayout secondFrameLayout, @NonNull ChatSmartTextLayout chatSmartTextLayout,
      @NonNull FrameLayout thirdFrameLayout) {
    this.rootView = rootView;
    this.chatFunctionListView = chatFunctionListView;
    this.constraintLayout = constraintLayout;
    this.firstAlertView = firstAlertView;
    this.contentContainerLayout = contentContainerLayout;
    this.chatFloatViewLayout = chatFloatViewLayout;
    this.chattingCardTipView = chattingCardTipView;
    this.chatTopLevelLayout = chatTopLevelLayout;
    this.firstFrameLayout = firstFrameLayout;
    this.secondAlertView = secondAlertView;
    this.thirdAlertView = thirdAlertView;
    this.view = view;
    this.imageView = imageView;
    this.panelContainer = panelContainer;
    this.firstPanelView = firstPanelView;
    this.secondPanelView = secondPanelView;
    this.panelSwitchLayout = panelSwitchLayout;
    this.recyclerView = recyclerView;
    this.rewardCounterView = rewardCounterView;
    this.secondFrameLayout = secondFrameLayout;
    this.chatSmartTextLayout = chatSmartTextLayout;
    this.thirdFrameLayout = thirdFrameLayout;
    this.alertView = firstAlertView;
    this.privacyAlertView = secondAlertView;
    this.floatTaskView = thirdAlertView;
    this.contentContainer = contentContainerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout root, not any parent it was attached to; when inflate attached it, the
    // root already has a parent, and adding it to another container without removing it first
    // throws IllegalStateException.
    return rootView;
  }

  @NonNull
  public static MessageBaseFragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without parent layout params and comes back
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageBaseFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating with true returns
    // the parent rather than the layout root, and bind needs the root itself; a non-null parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.C, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    // bind throws for any required id it cannot find, so inflate either returns a complete binding
    // or fails.
    return bind(root);
  }

  @NonNull
  public static MessageBaseFragmentChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so after a break id still names the view that was not
    // found; lookups stop at the first miss, e.g. if R.id.b is found but R.id.e is not, the
    // exception reports R.id.e and no later id is checked.
    missingId: {
      id = R.id.b;
      // findChildViewById searches below rootView, and the result is cast to the declared type, so
      // a view found under this id with a different class throws ClassCastException instead of
      // reaching the null check.
      ChatFunctionListView chatFunctionListView = ViewBindings.findChildViewById(rootView, id);
      if (chatFunctionListView == null) {
        break missingId;
      }

      id = R.id.e;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.k;
      MessageAlertView firstAlertView = ViewBindings.findChildViewById(rootView, id);
      if (firstAlertView == null) {
        break missingId;
      }

      id = R.id.N;
      MessageConstraintContentContainerLayout contentContainerLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (contentContainerLayout == null) {
        break missingId;
      }

      id = R.id.Q;
      ChatFloatViewLayout chatFloatViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatFloatViewLayout == null) {
        break missingId;
      }

      id = R.id.J0;
      ChattingCardTipView chattingCardTipView = ViewBindings.findChildViewById(rootView, id);
      if (chattingCardTipView == null) {
        break missingId;
      }

      id = R.id.l2;
      ChatTopLevelLayout chatTopLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatTopLevelLayout == null) {
        break missingId;
      }

      id = R.id.o2;
      FrameLayout firstFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstFrameLayout == null) {
        break missingId;
      }

      id = R.id.B2;
      MessageAlertView secondAlertView = ViewBindings.findChildViewById(rootView, id);
      if (secondAlertView == null) {
        break missingId;
      }

      id = R.id.C2;
      MessageAlertView thirdAlertView = ViewBindings.findChildViewById(rootView, id);
      if (thirdAlertView == null) {
        break missingId;
      }

      id = R.id.h4;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.v5;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.C9;
      PanelContainer panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.D9;
      PanelView firstPanelView = ViewBindings.findChildViewById(rootView, id);
      if (firstPanelView == null) {
        break missingId;
      }

      id = R.id.E9;
      PanelView secondPanelView = ViewBindings.findChildViewById(rootView, id);
      if (secondPanelView == null) {
        break missingId;
      }

      id = R.id.F9;
      PanelSwitchLayout panelSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelSwitchLayout == null) {
        break missingId;
      }

      id = R.id.ma;
      AutoHidePanelRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ya;
      ReplyNewbieGirlMsgRewardCounterView rewardCounterView =
          ViewBindings.findChildViewById(rootView, id);
      if (rewardCounterView == null) {
        break missingId;
      }

      id = R.id.fb;
      FrameLayout secondFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondFrameLayout == null) {
        break missingId;
      }

      id = R.id.gb;
      ChatSmartTextLayout chatSmartTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatSmartTextLayout == null) {
        break missingId;
      }

      id = R.id.cc;
      FrameLayout thirdFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdFrameLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast throws ClassCastException if
      // the root passed in is not a ConstraintLayout.
      return new MessageBaseFragmentChatBinding((ConstraintLayout) rootView, chatFunctionListView,
          constraintLayout, firstAlertView, contentContainerLayout, chatFloatViewLayout,
          chattingCardTipView, chatTopLevelLayout, firstFrameLayout, secondAlertView,
          thirdAlertView, view, imageView, panelContainer, firstPanelView, secondPanelView,
          panelSwitchLayout, recyclerView, rewardCounterView, secondFrameLayout,
          chatSmartTextLayout, thirdFrameLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so callers that want to catch it must catch
    // that type; no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
