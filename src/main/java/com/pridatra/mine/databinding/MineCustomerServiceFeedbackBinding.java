/*
 * Binds a form-like layout rooted in a NestedScrollView to fifteen required children: text fields,
 * labels, images, a RecyclerView and several plain Views. inflate builds the tree and passes it to
 * bind. bind resolves the children one at a time in declaration order and either constructs the
 * binding or throws naming the first ID it could not find. The binding only holds references and
 * sets no listeners, text or visibility.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.mine.R;

/**
 * Instances are immutable holders. Every field is final and set once in the private constructor.
 */
public final class MineCustomerServiceFeedbackBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Declared as View rather than a subclass, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewProblemType;

  @NonNull
  public final TextView tvProblemType;

  @NonNull
  public final ImageView ivSelectProblemType;

  /**
   * Also typed as a plain View. Like every other field, it is required, so the layout must contain
   * it for bind to succeed.
   */
  @NonNull
  public final View groupProblemTypeSecond;

  @NonNull
  public final View viewProblemTypeSecond;

  @NonNull
  public final TextView tvProblemTypeSecond;

  /**
   * An EditText, so callers can read and edit its text directly through the binding.
   */
  @NonNull
  public final EditText editProblemDesc;

  @NonNull
  public final TextView tvDescCount;

  @NonNull
  public final TextView tvOptional;

  @NonNull
  public final TextView tvPhotoCount;

  /**
   * Only the RecyclerView itself is bound. Its adapter and layout manager are not set by this
   * class.
   */
  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final View groupExample;

  @NonNull
  public final ImageView ivExample;

  @NonNull
  public final EditText editEmailAddress;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so instances come only from bind, after all fifteen lookups have returned non-null.
   */
  private MineCustomerServiceFeedbackBinding(@NonNull NestedScrollView rootView, @NonNull View viewProblemType, @NonNull TextView tvProblemType, @NonNull ImageView ivSelectProblemType, @NonNull View groupProblemTypeSecond, @NonNull View viewProblemTypeSecond, @NonNull TextView tvProblemTypeSecond, @NonNull EditText editProblemDesc, @NonNull TextView tvDescCount, @NonNull TextView tvOptional, @NonNull TextView tvPhotoCount, @NonNull RecyclerView rvPhotos, @NonNull View groupExample, @NonNull ImageView ivExample, @NonNull EditText editEmailAddress, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.viewProblemType = viewProblemType;
    this.tvProblemType = tvProblemType;
    this.ivSelectProblemType = ivSelectProblemType;
    this.groupProblemTypeSecond = groupProblemTypeSecond;
    this.viewProblemTypeSecond = viewProblemTypeSecond;
    this.tvProblemTypeSecond = tvProblemTypeSecond;
    this.editProblemDesc = editProblemDesc;
    this.tvDescCount = tvDescCount;
    this.tvOptional = tvOptional;
    this.tvPhotoCount = tvPhotoCount;
    this.rvPhotos = rvPhotos;
    this.groupExample = groupExample;
    this.ivExample = ivExample;
    this.editEmailAddress = editEmailAddress;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MineCustomerServiceFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineCustomerServiceFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done explicitly below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.k0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineCustomerServiceFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the fields. If, say, the first six are found but
    // edit_problem_desc is not, id holds R.id.edit_problem_desc when the block is left, and that
    // name goes into the message.
    missingId: {
      id = R.id.view_problem_type;
      // findChildViewById looks through the children of rootView and below, never at rootView
      // itself.
      View viewProblemType = ViewBindings.findChildViewById(rootView, id);
      if (viewProblemType == null) {
        break missingId;
      }

      id = R.id.tv_problem_type;
      TextView tvProblemType = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemType == null) {
        break missingId;
      }

      id = R.id.iv_select_problem_type;
      ImageView ivSelectProblemType = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectProblemType == null) {
        break missingId;
      }

      id = R.id.group_problem_type_second;
      View groupProblemTypeSecond = ViewBindings.findChildViewById(rootView, id);
      if (groupProblemTypeSecond == null) {
        break missingId;
      }

      id = R.id.view_problem_type_second;
      View viewProblemTypeSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewProblemTypeSecond == null) {
        break missingId;
      }

      id = R.id.tv_problem_type_second;
      TextView tvProblemTypeSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemTypeSecond == null) {
        break missingId;
      }

      id = R.id.edit_problem_desc;
      EditText editProblemDesc = ViewBindings.findChildViewById(rootView, id);
      if (editProblemDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc_count;
      TextView tvDescCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDescCount == null) {
        break missingId;
      }

      id = R.id.tv_optional;
      TextView tvOptional = ViewBindings.findChildViewById(rootView, id);
      if (tvOptional == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.rv_photos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.group_example;
      View groupExample = ViewBindings.findChildViewById(rootView, id);
      if (groupExample == null) {
        break missingId;
      }

      id = R.id.iv_example;
      ImageView ivExample = ViewBindings.findChildViewById(rootView, id);
      if (ivExample == null) {
        break missingId;
      }

      id = R.id.edit_email_address;
      EditText editEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (editEmailAddress == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the inflated root to be a
      // NestedScrollView, or it throws ClassCastException.
      return new MineCustomerServiceFeedbackBinding((NestedScrollView) rootView, viewProblemType, tvProblemType, ivSelectProblemType, groupProblemTypeSecond, viewProblemTypeSecond, tvProblemTypeSecond, editProblemDesc, tvDescCount, tvOptional, tvPhotoCount, rvPhotos, groupExample, ivExample, editEmailAddress, tvSubmit);
    }
    // getResourceName converts the numeric ID of the first missing view into its
    // package:type/entry name for the message. Any later missing views go unreported until this
    // one is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
