/*
 * Binds the chatroom user-info card layout to typed view fields. The inflate overloads build the
 * tree from R.layout.U0 and pass its root to bind, which looks up 37 required children by id in a
 * fixed order, throws on the first missing one with that id's resource name, and only then builds
 * the instance. bind then hands the instance to bindActions, which fills eight more action fields
 * and throws a NullPointerException with a fixed message if any is absent. The 37 views and the
 * root are final and set once in the constructor; the action fields are not final and are written
 * after it returns.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hb.lib.base.view.ChatLoadingBar;
import com.hb.lib.base.widget.CharmLevelView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.base.widget.GenderView;
import com.hb.lib.base.widget.NotionalFlagView;
import com.hb.lib.base.widget.VipTagView;
import com.hb.lib.base.widget.WealthLevelView;
import com.hb.lib.base.widget.bright.BrightNickNameView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.api.view.NewTitleView;
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.pridatra.chatroom.view.ChatRoomRoleView;
import com.pridatra.chatroom.view.ChatRoomUserCpInfoView;
import com.pridatra.chatroom.view.ChatRoomUserRelationView;
import com.pridatra.chatroom.view.ChatRoomUserTribeInfoCardView;
import com.pridatra.chatroom.view.MedalView;
import com.pridatra.tribe.api.view.TribeTalentStarView;

import hb.download.proxy.mulitypeView.HbMultiTypeView;

/**
 * An instance returned by bind holds a non-null reference to every view it names, so callers read
 * fields instead of searching the tree; an instance made with the public constructor alone gives
 * no such promise for the action fields.
 */
public final class ChatroomDialogUserInfoBinding implements ViewBinding {
  /**
   * Root of the card; bind casts the view it receives to ConstraintLayout only once every child
   * lookup has succeeded, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final DynamicTextView ageText;

  @NonNull
  public final MedalView medalView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final View dividerView;

  @NonNull
  public final BrightNickNameView nickNameSubView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final DynamicTextView signatureText;

  @NonNull
  public final CharmLevelView charmLevelView;

  @NonNull
  public final ChatRoomUserRelationView relationView;

  @NonNull
  public final DynamicTextView followText;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TribeTalentStarView talentStarView;

  @NonNull
  public final ChatRoomUserTribeInfoCardView tribeInfoCardView;

  /**
   * Holds the stub object itself; inflating a ViewStub replaces it in the hierarchy with its
   * layout, and this final field keeps pointing at the removed stub, not at the inflated view.
   */
  @NonNull
  public final ViewStub viewStub;

  @NonNull
  public final NotionalFlagView flagView;

  @NonNull
  public final DynamicTextView idText;

  @NonNull
  public final View lineView;

  @NonNull
  public final WealthLevelView wealthLevelView;

  @NonNull
  public final GenderView genderView;

  @NonNull
  public final ChatRoomRoleView roleView;

  @NonNull
  public final ChatRoomUserCpInfoView cpInfoView;

  @NonNull
  public final NewTitleView titleView;

  @NonNull
  public final BrightNickNameView nickNameView;

  @NonNull
  public final DynamicTextView fansText;

  @NonNull
  public final UserAvatarView avatarView;

  /**
   * A ConstraintLayout Group, so visibility set on it is applied to each view it references.
   */
  @NonNull
  public final Group extraGroup;

  @NonNull
  public final HbMultiTypeView multiTypeView;

  @NonNull
  public final ChatLoadingBar loadingBar;

  @NonNull
  public final ChatDraweeView draweeView;

  /**
   * Another Group, so hiding or showing it changes all its referenced views together rather than a
   * single view.
   */
  @NonNull
  public final Group userGroup;

  @NonNull
  public final DynamicTextView nicknameText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final VipTagView vipTagView;

  /**
   * The card's actions, found after the views above: the more button, the bottom bar (follow,
   * gift, mention) and the play info group, the gift and mention buttons, the dress worn, the
   * beautiful-id badge and the gift wall's picture.
   */
  @NonNull
  public ImageView mIvMore;

  /**
   * Like mIvMore and each action field after it, not final: the constructor leaves these null and
   * only bindActions assigns them, so an instance made with the public constructor alone still has
   * them null.
   */
  @NonNull
  public Group mBottomGroup;

  @NonNull
  public TextView mTvGift;

  @NonNull
  public TextView mTvMention;

  @NonNull
  public Group groupPlayInfo;

  @NonNull
  public ImageView ivDress;

  @NonNull
  public ChatDraweeView ivBrightId;

  @NonNull
  public ImageView mIvGift;

  /**
   * Looks up all eight action views below rootView and stores each on b before checking any, so
   * every lookup runs even after an early miss. A single combined check follows, and unlike bind
   * it reports no id, only a fixed message. Returns b itself so bind can build, fill and return
   * the instance in one expression.
   */
  private static ChatroomDialogUserInfoBinding bindActions(ChatroomDialogUserInfoBinding b, View rootView) {
    b.mIvMore = ViewBindings.findChildViewById(rootView, R.id.mIvMore);
    b.mBottomGroup = ViewBindings.findChildViewById(rootView, R.id.mBottomGroup);
    b.mTvGift = ViewBindings.findChildViewById(rootView, R.id.mTvGift);
    b.mTvMention = ViewBindings.findChildViewById(rootView, R.id.mTvMention);
    b.groupPlayInfo = ViewBindings.findChildViewById(rootView, R.id.groupPlayInfo);
    b.ivDress = ViewBindings.findChildViewById(rootView, R.id.ivDress);
    b.ivBrightId = ViewBindings.findChildViewById(rootView, R.id.ivBrightId);
    b.mIvGift = ViewBindings.findChildViewById(rootView, R.id.mIvGift);
    // Any one null fails the whole card; the fields already assigned stay set on b, but b never
    // reaches a caller because bind returns only what this method returns.
    if (b.mIvMore == null || b.mBottomGroup == null || b.mTvGift == null || b.mTvMention == null
        || b.groupPlayInfo == null || b.ivDress == null || b.ivBrightId == null || b.mIvGift == null) {
      throw new NullPointerException("Missing required view of the user card's actions");
    }
    return b;
  }

  public ChatroomDialogUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CharmLevelView charmLevelView, @NonNull GenderView genderView,
      @NonNull Group userGroup, @NonNull UserAvatarView avatarView,
      @NonNull ChatDraweeView draweeView, @NonNull AppCompatImageView imageView,
      @NonNull View backgroundView, @NonNull ChatLoadingBar loadingBar,
      @NonNull Group extraGroup, @NonNull ChatRoomUserCpInfoView cpInfoView,
      @NonNull View lineView, @NonNull ChatRoomUserTribeInfoCardView tribeInfoCardView,
      @NonNull ShapeableImageView avatarImage, @NonNull ImageView coverImage,
      @NonNull AppCompatImageView badgeImage, @NonNull AppCompatImageView iconImage,
      @NonNull ChatRoomUserRelationView relationView, @NonNull DynamicTextView nicknameText,
      @NonNull DynamicTextView idText, @NonNull DynamicTextView signatureText,
      @NonNull DynamicTextView ageText, @NonNull DynamicTextView followText,
      @NonNull DynamicTextView fansText, @NonNull ViewStub viewStub,
      @NonNull MedalView medalView, @NonNull HbMultiTypeView multiTypeView,
      @NonNull NotionalFlagView flagView, @NonNull BrightNickNameView nickNameView,
      @NonNull Space space, @NonNull LinearLayout linearLayout,
      @NonNull NewTitleView titleView, @NonNull TribeTalentStarView talentStarView,
      @NonNull BrightNickNameView nickNameSubView, @NonNull ChatRoomRoleView roleView,
      @NonNull View dividerView, @NonNull VipTagView vipTagView,
      @NonNull WealthLevelView wealthLevelView) {
    // Assignments follow the field order, not the parameter order; each final field is written
    // once here and cannot be replaced later.
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.ageText = ageText;
    this.medalView = medalView;
    this.linearLayout = linearLayout;
    this.badgeImage = badgeImage;
    this.space = space;
    this.iconImage = iconImage;
    this.dividerView = dividerView;
    this.nickNameSubView = nickNameSubView;
    this.imageView = imageView;
    this.signatureText = signatureText;
    this.charmLevelView = charmLevelView;
    this.relationView = relationView;
    this.followText = followText;
    this.avatarImage = avatarImage;
    this.talentStarView = talentStarView;
    this.tribeInfoCardView = tribeInfoCardView;
    this.viewStub = viewStub;
    this.flagView = flagView;
    this.idText = idText;
    this.lineView = lineView;
    this.wealthLevelView = wealthLevelView;
    this.genderView = genderView;
    this.roleView = roleView;
    this.cpInfoView = cpInfoView;
    this.titleView = titleView;
    this.nickNameView = nickNameView;
    this.fansText = fansText;
    this.avatarView = avatarView;
    this.extraGroup = extraGroup;
    this.multiTypeView = multiTypeView;
    this.loadingBar = loadingBar;
    this.draweeView = draweeView;
    this.userGroup = userGroup;
    this.nicknameText = nicknameText;
    this.coverImage = coverImage;
    this.vipTagView = vipTagView;
  }

  /**
   * Returns the ConstraintLayout given to the constructor, which for an instance from bind is the
   * very view bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params declared on the layout's root are not resolved
   * against any container, and the view comes back detached for the caller to place.
   */
  @NonNull
  public static ChatroomDialogUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The false flag keeps the null parent from ever reaching addView.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since the root is added through addView.
   * Binding runs after attaching, so if a view is missing the exception comes with the root
   * already added to parent.
   */
  @NonNull
  public static ChatroomDialogUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent build the root's layout params without
    // adding the view yet; adding is done separately below.
    View root = inflater.inflate(R.layout.U0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives only the root, so the parent plays no part in which views are found.
    return bind(root);
  }

  /**
   * Each lookup sits inside the success branch of the one before, and id is set before each
   * lookup, so when one returns null id still names that view. Example: if the lookup for R.id.J1
   * finds no GenderView, control leaves the block with id equal to R.id.J1, and the message is the
   * fixed prefix followed by that id's resource name. Lookups after the first miss never run, so
   * only the first missing view is reported.
   */
  @NonNull
  public static ChatroomDialogUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // The label is never the target of a break: every failed check simply falls out of the block
    // to the throw, because the only return sits in the innermost branch. The String of the same
    // name below does not clash, since labels have their own namespace.
    missingId: {
      id = R.id.O;
      // findChildViewById yields null on a miss, which is the case each check below tests; its
      // generic result is cast to the declared local type, so a view of the wrong class under this
      // id throws ClassCastException rather than being skipped.
      CharmLevelView charmLevelView = ViewBindings.findChildViewById(rootView, id);
      if (charmLevelView != null) {
        id = R.id.J1;
        GenderView genderView = ViewBindings.findChildViewById(rootView, id);
        if (genderView != null) {
          id = R.id.a2;
          // Group views are looked up like any other child, since they sit in the hierarchy as
          // helpers of the ConstraintLayout root.
          Group userGroup = ViewBindings.findChildViewById(rootView, id);
          if (userGroup != null) {
            id = R.id.v2;
            UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView != null) {
              id = R.id.U2;
              ChatDraweeView draweeView = ViewBindings.findChildViewById(rootView, id);
              if (draweeView != null) {
                id = R.id.G3;
                AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                  id = R.id.w6;
                  // A plain View lookup accepts any view class, so for this id and the other
                  // View-typed ones only presence is checked.
                  View backgroundView = ViewBindings.findChildViewById(rootView, id);
                  if (backgroundView != null) {
                    id = R.id.X6;
                    ChatLoadingBar loadingBar = ViewBindings.findChildViewById(rootView, id);
                    if (loadingBar != null) {
                      id = R.id.m7;
                      Group extraGroup = ViewBindings.findChildViewById(rootView, id);
                      if (extraGroup != null) {
                        id = R.id.C7;
                        ChatRoomUserCpInfoView cpInfoView = ViewBindings.findChildViewById(rootView, id);
                        if (cpInfoView != null) {
                          id = R.id.I7;
                          View lineView = ViewBindings.findChildViewById(rootView, id);
                          if (lineView != null) {
                            id = R.id.M7;
                            ChatRoomUserTribeInfoCardView tribeInfoCardView = ViewBindings.findChildViewById(rootView, id);
                            if (tribeInfoCardView != null) {
                              id = R.id.Q7;
                              ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
                              if (avatarImage != null) {
                                id = R.id.c8;
                                ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
                                if (coverImage != null) {
                                  id = R.id.x8;
                                  AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
                                  if (badgeImage != null) {
                                    id = R.id.P8;
                                    AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                                    if (iconImage != null) {
                                      id = R.id.U9;
                                      ChatRoomUserRelationView relationView = ViewBindings.findChildViewById(rootView, id);
                                      if (relationView != null) {
                                        id = R.id.Pa;
                                        DynamicTextView nicknameText = ViewBindings.findChildViewById(rootView, id);
                                        if (nicknameText != null) {
                                          id = R.id.Ra;
                                          DynamicTextView idText = ViewBindings.findChildViewById(rootView, id);
                                          if (idText != null) {
                                            id = R.id.Sa;
                                            DynamicTextView signatureText = ViewBindings.findChildViewById(rootView, id);
                                            if (signatureText != null) {
                                              id = R.id.Ta;
                                              DynamicTextView ageText = ViewBindings.findChildViewById(rootView, id);
                                              if (ageText != null) {
                                                id = R.id.nb;
                                                DynamicTextView followText = ViewBindings.findChildViewById(rootView, id);
                                                if (followText != null) {
                                                  id = R.id.ob;
                                                  DynamicTextView fansText = ViewBindings.findChildViewById(rootView, id);
                                                  if (fansText != null) {
                                                    id = R.id.mc;
                                                    // The stub must still be in the tree under R.id.mc
                                                    // when bind runs; if it is absent the whole bind
                                                    // fails with that id.
                                                    ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
                                                    if (viewStub != null) {
                                                      id = R.id.uc;
                                                      MedalView medalView = ViewBindings.findChildViewById(rootView, id);
                                                      if (medalView != null) {
                                                        id = R.id.yc;
                                                        HbMultiTypeView multiTypeView = ViewBindings.findChildViewById(rootView, id);
                                                        if (multiTypeView != null) {
                                                          id = R.id.Dc;
                                                          NotionalFlagView flagView = ViewBindings.findChildViewById(rootView, id);
                                                          if (flagView != null) {
                                                            id = R.id.Ic;
                                                            BrightNickNameView nickNameView = ViewBindings.findChildViewById(rootView, id);
                                                            if (nickNameView != null) {
                                                              id = R.id.he;
                                                              Space space = ViewBindings.findChildViewById(rootView, id);
                                                              if (space != null) {
                                                                id = R.id.se;
                                                                LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (linearLayout != null) {
                                                                  id = R.id.ye;
                                                                  NewTitleView titleView = ViewBindings.findChildViewById(rootView, id);
                                                                  if (titleView != null) {
                                                                    id = R.id.Xe;
                                                                    TribeTalentStarView talentStarView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (talentStarView != null) {
                                                                      id = R.id.og;
                                                                      BrightNickNameView nickNameSubView = ViewBindings.findChildViewById(rootView, id);
                                                                      if (nickNameSubView != null) {
                                                                        id = R.id.sj;
                                                                        ChatRoomRoleView roleView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (roleView != null) {
                                                                          id = R.id.Lj;
                                                                          View dividerView = ViewBindings.findChildViewById(rootView, id);
                                                                          if (dividerView != null) {
                                                                            id = R.id.Xk;
                                                                            VipTagView vipTagView = ViewBindings.findChildViewById(rootView, id);
                                                                            if (vipTagView != null) {
                                                                              id = R.id.cl;
                                                                              WealthLevelView wealthLevelView = ViewBindings.findChildViewById(rootView, id);
                                                                              if (wealthLevelView != null) {
                                                                                // Reached only when all 37 lookups succeeded; here
                                                                                // the root is cast and the instance built, then
                                                                                // bindActions runs, so a missing action view throws
                                                                                // a NullPointerException whose message names no id,
                                                                                // not the message below.
                                                                                return bindActions(new ChatroomDialogUserInfoBinding((ConstraintLayout) rootView, charmLevelView, genderView, userGroup, avatarView, draweeView, imageView, backgroundView, loadingBar, extraGroup, cpInfoView, lineView, tribeInfoCardView, avatarImage, coverImage, badgeImage, iconImage, relationView, nicknameText, idText, signatureText, ageText, followText, fansText, viewStub, medalView, multiTypeView, flagView, nickNameView, space, linearLayout, titleView, talentStarView, nickNameSubView, roleView, dividerView, vipTagView, wealthLevelView), rootView);
                                                                              }
                                                                            }
                                                                          }
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only after a null lookup; id still holds that lookup's id, and getResourceName turns
    // it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
