/*
 * Gives typed access to the close button and the scrolling text inside a view that is already
 * built. It has no inflate method, so the caller inflates the layout and passes the view that
 * holds its children.
 */
package com.pridatra.message.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;
import com.pridatra.message.widget.MessageMarqueeScrollText;

/** Binding of message_view_group_marquee, merged into MessageGroupTopMarqueeView: its close button and scrolling line. */
public final class MessageViewGroupMarqueeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MessageMarqueeScrollText tvMarquee;

  private MessageViewGroupMarqueeBinding(@NonNull View rootView, @NonNull ImageView btnClose,
      @NonNull MessageMarqueeScrollText tvMarquee) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvMarquee = tvMarquee;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageViewGroupMarqueeBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so the throw below names the one that failed: with
    // the button found and the text missing, the message names message_group_marquee_text.
    int id = R.id.message_group_marquee_close;
    ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
    if (btnClose != null) {
      id = R.id.message_group_marquee_text;
      MessageMarqueeScrollText tvMarquee = ViewBindings.findChildViewById(rootView, id);
      if (tvMarquee != null) {
        return new MessageViewGroupMarqueeBinding(rootView, btnClose, tvMarquee);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
