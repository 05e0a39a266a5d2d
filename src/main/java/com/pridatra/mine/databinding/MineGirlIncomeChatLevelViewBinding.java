/*
 * Gives typed access to the three child views of the chat-level layout, which is inflated straight
 * into a parent supplied by the caller. That parent then becomes the binding's root, so this class
 * has no detached inflate path. bind checks the views in a fixed order (background, text, marquee)
 * and stops at the first one that is absent.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.mine.R;
import com.pridatra.mine.widget.income.MineGirlLevelChangeMarqueeView;

public final class MineGirlIncomeChatLevelViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView chatLevelBgView;

  @NonNull
  public final TextView chatLevelTextView;

  @NonNull
  public final MineGirlLevelChangeMarqueeView chatLevelMarqueeView;

  private MineGirlIncomeChatLevelViewBinding(@NonNull View rootView, @NonNull ImageView chatLevelBgView, @NonNull TextView chatLevelTextView, @NonNull MineGirlLevelChangeMarqueeView chatLevelMarqueeView) {
    this.rootView = rootView;
    this.chatLevelBgView = chatLevelBgView;
    this.chatLevelTextView = chatLevelTextView;
    this.chatLevelMarqueeView = chatLevelMarqueeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent that was passed to inflate, not a view created by the inflation.
    return rootView;
  }

  @NonNull
  public static MineGirlIncomeChatLevelViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with a
    // NullPointerException whose message is just "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the inflated views to parent and returns parent, so the result
    // is ignored and parent itself is searched by bind.
    inflater.inflate(R.layout.mine_girl_income_chat_level_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MineGirlIncomeChatLevelViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break leaves the first missing view's
    // id for the message. For example, with the background and text found but no marquee view, the
    // error names chat_level_marquee_view.
    missingId: {
      id = R.id.chat_level_bg_view;
      ImageView chatLevelBgView = ViewBindings.findChildViewById(rootView, id);
      if (chatLevelBgView == null) {
        break missingId;
      }

      id = R.id.chat_level_text_view;
      TextView chatLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatLevelTextView == null) {
        break missingId;
      }

      id = R.id.chat_level_marquee_view;
      MineGirlLevelChangeMarqueeView chatLevelMarqueeView = ViewBindings.findChildViewById(rootView, id);
      if (chatLevelMarqueeView == null) {
        break missingId;
      }

      return new MineGirlIncomeChatLevelViewBinding((View) rootView, chatLevelBgView, chatLevelTextView, chatLevelMarqueeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
