/*
 * Binds the chatroom_dialog_hall_hot_first_guide_layout layout to its ConstraintLayout root, two
 * plain View children and a PAGView from the libpag library. inflate builds the tree and passes it
 * to bind. bind looks up cropImageCoverViewHole, pagView and closeView in that order and throws
 * for the first one missing.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import org.libpag.PAGView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_hall_hot_first_guide_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogHallHotFirstGuideLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View cropImageCoverViewHole;

  /**
   * Typed as PAGView, so the view under this id must be that class, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final PAGView pagView;

  @NonNull
  public final View closeView;

  public ChatroomDialogHallHotFirstGuideLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View cropImageCoverViewHole, @NonNull PAGView pagView, @NonNull View closeView) {
    this.rootView = rootView;
    this.cropImageCoverViewHole = cropImageCoverViewHole;
    this.pagView = pagView;
    this.closeView = closeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogHallHotFirstGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogHallHotFirstGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the returned view is the layout root. The attachToParent branch
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_dialog_hall_hot_first_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogHallHotFirstGuideLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cropImageCoverViewHole;
      View cropImageCoverViewHole = ViewBindings.findChildViewById(rootView, id);
      if (cropImageCoverViewHole == null) {
        break missingId;
      }

      id = R.id.pagView;
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.closeView;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // The binding only collects references. It starts no animation on pagView and sets no
      // listeners.
      return new ChatroomDialogHallHotFirstGuideLayoutBinding((ConstraintLayout) rootView, cropImageCoverViewHole, pagView, closeView);
    }
    // getResourceName converts the id left by the break into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
