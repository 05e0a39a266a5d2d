/*
 * Holds typed references to the views of one inflated layout, so callers reach them as fields
 * instead of repeating id lookups. inflate() builds the view tree from R.layout.b1 and hands its
 * root to bind(). bind() finds each required child by id, stops at the first absent one and throws
 * a NullPointerException naming that id. When every lookup succeeds, bind() passes the views to
 * the constructor, which fills the final fields, and then bindNamed() fills the remaining
 * non-final fields through requireView(), which fails the same way. A binding is complete only
 * once bind() has returned, so the non-final fields must not be read on an object built through
 * the constructor alone.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.base.view.XStaticRefreshLayout;
import com.hb.lib.base.widget.ChatAvatarView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.base.widget.VipTagView;
import com.hb.lib.base.widget.bright.BrightNickNameView;
import com.hb.lib.widget.DynamicTextView;
import com.hb.lib.widget.MarqueeTextView;
import com.pridatra.chatroom.api.view.PlatformBroadcastView;
import com.pridatra.common.api.widget.NewcomerDiscountTipsView;
import com.pridatra.mine.R;
import com.pridatra.mine.api.widget.MineDecoratorLayerView;
import com.pridatra.mine.widget.MineSkinBgView;

/**
 * There are two kinds of fields: final ones, set once by the constructor from views bind() has
 * already found, and non-final ones, assigned afterwards by bindNamed(). No method in this class
 * reassigns either kind after bind() returns, so a returned binding keeps pointing at the same
 * views for its whole life.
 */
public final class MineFragmentMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind() casts the view it receives to FrameLayout, so a root of
   * another type ends in ClassCastException before this field is ever set. getRoot() returns this
   * same object.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from R.id.a, the first id bind() tries. If that view is absent, the error names R.id.a
   * and no later id is looked up at all.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Bound from R.id.g. It has the same class as the non-final avatar field, but the two come from
   * different ids and separate lookups.
   */
  @NonNull
  public final ChatAvatarView avatarView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Bound from R.id.U0. The declared class sets the cast in bind(), so a view of another class
   * under that id fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final MineDecoratorLayerView decoratorLayerView;

  @NonNull
  public final NewcomerDiscountTipsView newcomerDiscountTipsView;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ChatDraweeView draweeView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ChatDraweeView draweeView2;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatImageView imageView5;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final DynamicTextView textView;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  /**
   * Bound from R.id.C9. broadcastView has the same class but is filled later by bindNamed() from
   * R.id.broadcastView.
   */
  @NonNull
  public final PlatformBroadcastView platformBroadcastView;

  @NonNull
  public final XStaticRefreshLayout refreshLayout;

  /**
   * Bound from R.id.Ja. userInfoview is also a NestedScrollView but comes from its own id in
   * bindNamed().
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final DynamicTextView textView2;

  @NonNull
  public final DynamicTextView textView3;

  @NonNull
  public final DynamicTextView textView4;

  @NonNull
  public final DynamicTextView textView5;

  @NonNull
  public final DynamicTextView textView6;

  @NonNull
  public final DynamicTextView textView7;

  @NonNull
  public final DynamicTextView textView8;

  @NonNull
  public final DynamicTextView textView9;

  @NonNull
  public final DynamicTextView textView10;

  @NonNull
  public final DynamicTextView textView11;

  @NonNull
  public final DynamicTextView textView12;

  /**
   * Bound from R.id.Od. nickNameView2 has the same class and is found separately under R.id.qe.
   */
  @NonNull
  public final BrightNickNameView nickNameView;

  @NonNull
  public final DynamicTextView textView13;

  @NonNull
  public final DynamicTextView textView14;

  @NonNull
  public final DynamicTextView textView15;

  @NonNull
  public final MarqueeTextView marqueeTextView;

  @NonNull
  public final DynamicTextView textView16;

  @NonNull
  public final DynamicTextView textView17;

  @NonNull
  public final DynamicTextView textView18;

  @NonNull
  public final DynamicTextView textView19;

  @NonNull
  public final BrightNickNameView nickNameView2;

  @NonNull
  public final DynamicTextView textView20;

  @NonNull
  public final DynamicTextView textView21;

  @NonNull
  public final DynamicTextView textView22;

  @NonNull
  public final DynamicTextView textView23;

  @NonNull
  public final DynamicTextView textView24;

  @NonNull
  public final DynamicTextView textView25;

  /**
   * Typed as plain View, so any view class under R.id.Ng satisfies the lookup; only its absence
   * makes bind() fail.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final View view5;

  /**
   * Bound from R.id.oi, the last id bind() checks. The constructor runs only after this lookup
   * succeeds.
   */
  @NonNull
  public final VipTagView vipTagView;

  // Views of the Me tab's layout (R.layout.mine_fragment_main) that MineMainFragment reads by name;
  // bind() looks them up after the views above.
  @NonNull
  public ChatDraweeView ipvIcon;

  /**
   * Declared as TextView. requireView's type is inferred from this field, so a view of another
   * class under R.id.userId makes bindNamed() throw ClassCastException rather than the
   * missing-view message.
   */
  @NonNull
  public TextView userId;

  @NonNull
  public TextView tvInvitationSmallTitle;

  @NonNull
  public TextView tvFriendCount;

  @NonNull
  public TextView tvFollowCount;

  @NonNull
  public MineSkinBgView topBg;

  /**
   * Typed as plain View, so any view class under R.id.timeOpenBtn is accepted; only a missing id
   * fails.
   */
  @NonNull
  public View timeOpenBtn;

  @NonNull
  public View oneOnOneBtn;

  @NonNull
  public LinearLayout llInviteCode;

  @NonNull
  public ChatAvatarView avatar;

  @NonNull
  public View vipCentre;

  @NonNull
  public View membershipGuideDot;

  @NonNull
  public ConstraintLayout clContainer;

  /**
   * Filled from R.id.userInfoview, separately from the final scrollView field, which bind() takes
   * from R.id.Ja.
   */
  @NonNull
  public NestedScrollView userInfoview;

  @NonNull
  public TextView tvTitleName;

  @NonNull
  public TextView timeOpenNumText;

  @NonNull
  public View timeOpenNumBadge;

  @NonNull
  public View invitationContainer;

  @NonNull
  public View hostEntrance;

  /**
   * Filled from R.id.broadcastView. It has the same class as platformBroadcastView, which comes
   * from R.id.C9.
   */
  @NonNull
  public PlatformBroadcastView broadcastView;

  @NonNull
  public View agencyEntrance;

  @NonNull
  public View verifyExchangeBtn;

  @NonNull
  public View userLevelBtn;

  @NonNull
  public View share;

  @NonNull
  public View settingBtn;

  @NonNull
  public ImageView realManIcon;

  @NonNull
  public TextView nick;

  @NonNull
  public View membershipGuide;

  @NonNull
  public View medalBtn;

  @NonNull
  public LinearLayout llFunContainer;

  @NonNull
  public LinearLayout llCenterFunction;

  @NonNull
  public LinearLayout llBottomFunction;

  /**
   * Declared as TextView, so the view under R.id.intimateTimesText must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public TextView intimateTimesText;

  @NonNull
  public View intimateTimesBadge;

  @NonNull
  public View intimatePartnerBtn;

  @NonNull
  public View helpBtn;

  @NonNull
  public View friendCountBadge;

  @NonNull
  public View followCountBadge;

  @NonNull
  public View feedback;

  @NonNull
  public View editBtn;

  @NonNull
  public View dataResetBtn;

  @NonNull
  public TextView customerServiceHotline;

  @NonNull
  public View customerService;

  @NonNull
  public View copyIconBtn;

  @NonNull
  public View collectionsBtn;

  /**
   * Declared as FrameLayout, so the view under R.id.childFragmentContainer must be a FrameLayout
   * or a subclass of it.
   */
  @NonNull
  public FrameLayout childFragmentContainer;

  /**
   * Last field bindNamed() assigns. Once it is set, every non-final field holds a found view.
   */
  @NonNull
  public TextView timeOpenText;


  public MineFragmentMainBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout relativeLayout,
      @NonNull ChatAvatarView avatarView, @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayout2, @NonNull MineDecoratorLayerView decoratorLayerView,
      @NonNull NewcomerDiscountTipsView newcomerDiscountTipsView, @NonNull RelativeLayout relativeLayout2,
      @NonNull RelativeLayout relativeLayout3, @NonNull RelativeLayout relativeLayout4, @NonNull ConstraintLayout constraintLayout3,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout constraintLayout4, @NonNull ChatDraweeView draweeView,
      @NonNull AppCompatImageView imageView, @NonNull ChatDraweeView draweeView2,
      @NonNull AppCompatImageView imageView2, @NonNull AppCompatImageView imageView3,
      @NonNull AppCompatImageView imageView4, @NonNull AppCompatImageView imageView5,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout5, @NonNull DynamicTextView textView, @NonNull ImageView imageView6,
      @NonNull ConstraintLayout constraintLayout5, @NonNull PlatformBroadcastView platformBroadcastView,
      @NonNull XStaticRefreshLayout refreshLayout, @NonNull NestedScrollView scrollView,
      @NonNull DynamicTextView textView2, @NonNull DynamicTextView textView3, @NonNull DynamicTextView textView4,
      @NonNull DynamicTextView textView5, @NonNull DynamicTextView textView6, @NonNull DynamicTextView textView7,
      @NonNull DynamicTextView textView8, @NonNull DynamicTextView textView9, @NonNull DynamicTextView textView10,
      @NonNull DynamicTextView textView11, @NonNull DynamicTextView textView12, @NonNull BrightNickNameView nickNameView,
      @NonNull DynamicTextView textView13, @NonNull DynamicTextView textView14, @NonNull DynamicTextView textView15,
      @NonNull MarqueeTextView marqueeTextView, @NonNull DynamicTextView textView16, @NonNull DynamicTextView textView17,
      @NonNull DynamicTextView textView18, @NonNull DynamicTextView textView19,
      @NonNull BrightNickNameView nickNameView2, @NonNull DynamicTextView textView20,
      @NonNull DynamicTextView textView21, @NonNull DynamicTextView textView22, @NonNull DynamicTextView textView23,
      @NonNull DynamicTextView textView24, @NonNull DynamicTextView textView25, @NonNull View view,
      @NonNull View view2, @NonNull View view3, @NonNull View view4, @NonNull FrameLayout frameLayout2,
      @NonNull View view5, @NonNull VipTagView vipTagView) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.avatarView = avatarView;
    this.frameLayout = frameLayout;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.decoratorLayerView = decoratorLayerView;
    this.newcomerDiscountTipsView = newcomerDiscountTipsView;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout3 = relativeLayout3;
    this.relativeLayout4 = relativeLayout4;
    this.constraintLayout3 = constraintLayout3;
    this.linearLayout = linearLayout;
    this.constraintLayout4 = constraintLayout4;
    this.draweeView = draweeView;
    this.imageView = imageView;
    this.draweeView2 = draweeView2;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.textView = textView;
    this.imageView6 = imageView6;
    this.constraintLayout5 = constraintLayout5;
    this.platformBroadcastView = platformBroadcastView;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.nickNameView = nickNameView;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.marqueeTextView = marqueeTextView;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.nickNameView2 = nickNameView2;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.frameLayout2 = frameLayout2;
    this.view5 = view5;
    // Last final field. At this point every non-final field is still null.
    this.vipTagView = vipTagView;
  }

  /**
   * Returns the FrameLayout held since construction, which is the same object bind() received and
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root element gets no layout params from a parent and the
   * tree stays detached until the caller attaches it.
   */
  @NonNull
  public static MineFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.b1 and binds it. When parent is given, it is used only to build the root's
   * layout params during inflation; attaching is done afterwards with addView, so the method keeps
   * the layout's own root.
   */
  @NonNull
  public static MineFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops LayoutInflater from attaching the tree itself, so root is the layout's
    // root. With true, inflate() would return parent instead, and bind() would receive parent
    // rather than the new tree.
    View root = inflater.inflate(R.layout.b1, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind() throws here after the tree has already been inflated.
    // When attachToParent is true, the tree has also already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a FrameLayout holding every required id; it does no
   * inflating itself. Lookups run in a fixed order, and the first failure decides which id the
   * exception reports, so when several views are missing only one is named. Example: if R.id.a and
   * R.id.g are found but R.id.e0 is not, id holds R.id.e0 at the break, no later id is tried, and
   * the message carries R.id.e0's resource name.
   */
  @NonNull
  public static MineFragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A labelled block instead of early returns. Each break jumps to the code after the block with
    // id still holding the failing id, so a single throw serves every lookup.
    missingId: {
      // Each step sets id before its lookup, so id is correct whichever lookup breaks out.
      id = R.id.a;
      // findChildViewById returns null when no view has this id. The local's declared class sets
      // the cast, so a view of another class here throws ClassCastException instead of reaching
      // the missing-view message.
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.g;
      ChatAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.e0;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.E0;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.F0;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.U0;
      MineDecoratorLayerView decoratorLayerView = ViewBindings.findChildViewById(rootView, id);
      if (decoratorLayerView == null) {
        break missingId;
      }

      id = R.id.Y0;
      NewcomerDiscountTipsView newcomerDiscountTipsView = ViewBindings.findChildViewById(rootView, id);
      if (newcomerDiscountTipsView == null) {
        break missingId;
      }

      id = R.id.D1;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.P1;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.R1;
      RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = R.id.C2;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.D2;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.R2;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.S2;
      ChatDraweeView draweeView = ViewBindings.findChildViewById(rootView, id);
      if (draweeView == null) {
        break missingId;
      }

      id = R.id.W2;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.g3;
      ChatDraweeView draweeView2 = ViewBindings.findChildViewById(rootView, id);
      if (draweeView2 == null) {
        break missingId;
      }

      id = R.id.i3;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.p3;
      AppCompatImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.T3;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.U3;
      AppCompatImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.c5;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.d5;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.e5;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.f5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.Z7;
      DynamicTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.W8;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.x9;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.C9;
      PlatformBroadcastView platformBroadcastView = ViewBindings.findChildViewById(rootView, id);
      if (platformBroadcastView == null) {
        break missingId;
      }

      // XStaticRefreshLayout is cast the same way: a view of another class under R.id.ia fails
      // with ClassCastException, not a missing-id error.
      id = R.id.ia;
      XStaticRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.Ja;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.cc;
      DynamicTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.dc;
      DynamicTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.Kc;
      DynamicTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.kd;
      DynamicTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.ld;
      DynamicTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.md;
      DynamicTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.sd;
      DynamicTextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.td;
      DynamicTextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.ud;
      DynamicTextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.vd;
      DynamicTextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.Md;
      DynamicTextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.Od;
      BrightNickNameView nickNameView = ViewBindings.findChildViewById(rootView, id);
      if (nickNameView == null) {
        break missingId;
      }

      id = R.id.Ud;
      DynamicTextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.Vd;
      DynamicTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.Wd;
      DynamicTextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.Xd;
      MarqueeTextView marqueeTextView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeTextView == null) {
        break missingId;
      }

      id = R.id.ke;
      DynamicTextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.ne;
      DynamicTextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.oe;
      DynamicTextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.pe;
      DynamicTextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.qe;
      BrightNickNameView nickNameView2 = ViewBindings.findChildViewById(rootView, id);
      if (nickNameView2 == null) {
        break missingId;
      }

      id = R.id.Se;
      DynamicTextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.We;
      DynamicTextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.tf;
      DynamicTextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.Mf;
      DynamicTextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.ig;
      DynamicTextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.jg;
      DynamicTextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      // Declared as plain View, so at this step and at view2 through view5 only absence can fail;
      // the class of the view is never checked.
      id = R.id.Ng;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.jh;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.kh;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.lh;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.Mh;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.fi;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // Last required lookup. Getting past it means every local above is non-null.
      id = R.id.oi;
      VipTagView vipTagView = ViewBindings.findChildViewById(rootView, id);
      if (vipTagView == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument is non-null. The root's class is
      // checked only now, after all lookups, so a non-FrameLayout root with every id present still
      // throws ClassCastException here.
      MineFragmentMainBinding binding = new MineFragmentMainBinding((FrameLayout) rootView, relativeLayout, avatarView, frameLayout,
          constraintLayout, constraintLayout2, decoratorLayerView, newcomerDiscountTipsView,
          relativeLayout2, relativeLayout3, relativeLayout4, constraintLayout3, linearLayout, constraintLayout4,
          draweeView, imageView, draweeView2, imageView2, imageView3, imageView4, imageView5, linearLayout2,
          linearLayout3, linearLayout4, linearLayout5, textView, imageView6, constraintLayout5,
          platformBroadcastView, refreshLayout, scrollView, textView2, textView3, textView4, textView5,
          textView6, textView7, textView8, textView9, textView10, textView11, textView12, nickNameView,
          textView13, textView14, textView15, marqueeTextView, textView16, textView17, textView18, textView19,
          nickNameView2, textView20, textView21, textView22, textView23, textView24, textView25, view, view2,
          view3, view4, frameLayout2, view5, vipTagView);
      // The named views are looked up after construction. A missing one throws after the object
      // exists, so the binding is never returned and the partly filled object is dropped.
      binding.bindNamed(rootView);
      // Returned only once bindNamed() has filled every non-final field.
      return binding;
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message, and it throws Resources.NotFoundException itself if the id has no name in
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so bind() and inflate() declare nothing and callers need no try
    // block to use them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Looks up the named views; a missing one throws like bind(). */
  private void bindNamed(@NonNull View rootView) {
    // Each line throws on its own missing id, in field-declaration order. The fields before a
    // failing line are set and the ones after it stay null. Example: if R.id.share is missing,
    // ipvIcon through userLevelBtn are assigned, share and every later field remain null, and the
    // exception names R.id.share.
    ipvIcon = requireView(rootView, R.id.ipvIcon);
    userId = requireView(rootView, R.id.userId);
    tvInvitationSmallTitle = requireView(rootView, R.id.tvInvitationSmallTitle);
    tvFriendCount = requireView(rootView, R.id.tvFriendCount);
    tvFollowCount = requireView(rootView, R.id.tvFollowCount);
    topBg = requireView(rootView, R.id.topBg);
    timeOpenBtn = requireView(rootView, R.id.timeOpenBtn);
    oneOnOneBtn = requireView(rootView, R.id.oneOnOneBtn);
    llInviteCode = requireView(rootView, R.id.llInviteCode);
    avatar = requireView(rootView, R.id.avatar);
    vipCentre = requireView(rootView, R.id.vipCentre);
    membershipGuideDot = requireView(rootView, R.id.membershipGuideDot);
    clContainer = requireView(rootView, R.id.clContainer);
    userInfoview = requireView(rootView, R.id.userInfoview);
    tvTitleName = requireView(rootView, R.id.tvTitleName);
    timeOpenNumText = requireView(rootView, R.id.timeOpenNumText);
    timeOpenNumBadge = requireView(rootView, R.id.timeOpenNumBadge);
    invitationContainer = requireView(rootView, R.id.invitationContainer);
    hostEntrance = requireView(rootView, R.id.hostEntrance);
    broadcastView = requireView(rootView, R.id.broadcastView);
    agencyEntrance = requireView(rootView, R.id.agencyEntrance);
    verifyExchangeBtn = requireView(rootView, R.id.verifyExchangeBtn);
    userLevelBtn = requireView(rootView, R.id.userLevelBtn);
    share = requireView(rootView, R.id.share);
    settingBtn = requireView(rootView, R.id.settingBtn);
    // realManIcon is declared as ImageView, so the inferred V here is ImageView and the cast is
    // checked at this assignment.
    realManIcon = requireView(rootView, R.id.realManIcon);
    nick = requireView(rootView, R.id.nick);
    membershipGuide = requireView(rootView, R.id.membershipGuide);
    medalBtn = requireView(rootView, R.id.medalBtn);
    llFunContainer = requireView(rootView, R.id.llFunContainer);
    llCenterFunction = requireView(rootView, R.id.llCenterFunction);
    llBottomFunction = requireView(rootView, R.id.llBottomFunction);
    intimateTimesText = requireView(rootView, R.id.intimateTimesText);
    intimateTimesBadge = requireView(rootView, R.id.intimateTimesBadge);
    intimatePartnerBtn = requireView(rootView, R.id.intimatePartnerBtn);
    helpBtn = requireView(rootView, R.id.helpBtn);
    friendCountBadge = requireView(rootView, R.id.friendCountBadge);
    followCountBadge = requireView(rootView, R.id.followCountBadge);
    feedback = requireView(rootView, R.id.feedback);
    editBtn = requireView(rootView, R.id.editBtn);
    dataResetBtn = requireView(rootView, R.id.dataResetBtn);
    customerServiceHotline = requireView(rootView, R.id.customerServiceHotline);
    customerService = requireView(rootView, R.id.customerService);
    copyIconBtn = requireView(rootView, R.id.copyIconBtn);
    collectionsBtn = requireView(rootView, R.id.collectionsBtn);
    childFragmentContainer = requireView(rootView, R.id.childFragmentContainer);
    // Last lookup. Only after it succeeds does bind() return the binding.
    timeOpenText = requireView(rootView, R.id.timeOpenText);
  }

  /**
   * Generic helper. V is inferred from the assignment target in bindNamed(), and findChildViewById
   * hands the view back through an unchecked cast, so the class check happens at the caller's
   * assignment. It returns the found view or throws NullPointerException carrying the full
   * resource name.
   */
  private static <V extends View> V requireView(@NonNull View rootView, int id) {
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // Builds the same message text as bind(), so missing views from either stage read alike in
      // logs and traces.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Never null here, because the check above has already thrown for a missing view.
    return view;
  }
}
