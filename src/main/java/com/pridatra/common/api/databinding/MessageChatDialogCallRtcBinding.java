/*
 * Binds the message_chat_dialog_call_rtc layout and exposes eight of its child views as public
 * fields next to the FrameLayout root. Either inflate overload inflates the layout with
 * attachToParent false, adds the root to parent by hand when asked, and passes it to bind. bind
 * looks the eight IDs up one by one in field order and builds the binding only when every lookup
 * succeeds. The first lookup that fails ends the search and is named in a NullPointerException.
 * The field names differ from the message_call_rtc_ resource IDs they come from, and bind is where
 * that mapping is kept.
 */
package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicTextView;
import com.hb.lib.widget.MarqueeTextView;
import com.pridatra.common.api.R;

/**
 * Binding of the chat's call choice sheet: the discount banner, the body with the video and voice rows, and cancel.
 */
public final class MessageChatDialogCallRtcBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MarqueeTextView marqueeTextView;

  @NonNull
  public final LinearLayout mainBody;

  /**
   * This is the holder of the video row. tvVideoCalling is looked up separately under the whole
   * root, so bind does not require it to sit inside this box.
   */
  @NonNull
  public final FrameLayout videoCallingBox;

  @NonNull
  public final DynamicTextView tvVideoCalling;

  /**
   * Typed as a plain View, so the layout may use any view class for the divider without bind
   * failing.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout voiceCallingBox;

  @NonNull
  public final DynamicTextView tvVoiceCalling;

  @NonNull
  public final DynamicTextView tvCancel;

  public MessageChatDialogCallRtcBinding(@NonNull FrameLayout rootView,
      @NonNull MarqueeTextView marqueeTextView,
      @NonNull LinearLayout mainBody,
      @NonNull FrameLayout videoCallingBox,
      @NonNull DynamicTextView tvVideoCalling,
      @NonNull View divider,
      @NonNull FrameLayout voiceCallingBox,
      @NonNull DynamicTextView tvVoiceCalling,
      @NonNull DynamicTextView tvCancel) {
    this.rootView = rootView;
    this.marqueeTextView = marqueeTextView;
    this.mainBody = mainBody;
    this.videoCallingBox = videoCallingBox;
    this.tvVideoCalling = tvVideoCalling;
    this.divider = divider;
    this.voiceCallingBox = voiceCallingBox;
    this.tvVoiceCalling = tvVoiceCalling;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatDialogCallRtcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatDialogCallRtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_chat_dialog_call_rtc, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The root is added without an index, so it
      // becomes the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatDialogCallRtcBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id holding the ID that failed. For example,
    // if message_call_rtc_divider is absent, the marquee, body, video box and video text have been
    // found, the voice views and cancel are never looked up, and the exception names the divider.
    missingId: {
      id = R.id.message_call_rtc_marquee;
      MarqueeTextView marqueeTextView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeTextView == null) {
        break missingId;
      }

      id = R.id.message_call_rtc_main_body;
      LinearLayout mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.message_call_rtc_video_box;
      FrameLayout videoCallingBox = ViewBindings.findChildViewById(rootView, id);
      if (videoCallingBox == null) {
        break missingId;
      }

      id = R.id.message_call_rtc_tv_video;
      DynamicTextView tvVideoCalling = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCalling == null) {
        break missingId;
      }

      id = R.id.message_call_rtc_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.message_call_rtc_voice_box;
      FrameLayout voiceCallingBox = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallingBox == null) {
        break missingId;
      }

      id = R.id.message_call_rtc_tv_voice;
      DynamicTextView tvVoiceCalling = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceCalling == null) {
        break missingId;
      }

      id = R.id.message_call_rtc_tv_cancel;
      DynamicTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new MessageChatDialogCallRtcBinding((FrameLayout) rootView, marqueeTextView, mainBody, videoCallingBox, tvVideoCalling, divider, voiceCallingBox, tvVoiceCalling, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
