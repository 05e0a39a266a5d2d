/*
 * Binds an icon and a text view that a certification tag layout adds straight into a parent, so
 * the binding's root is that parent rather than a view of the layout's own. inflate requires the
 * parent, inflates the layout into it and then runs bind on the parent, which fails with a
 * NullPointerException naming the first of the two IDs it cannot find.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.widget.DynamicTextView;

public final class BaseCertificationTagViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView mIcPersonCert;

  @NonNull
  public final DynamicTextView mTvRealCert;

  public BaseCertificationTagViewBinding(@NonNull View rootView, @NonNull AppCompatImageView mIcPersonCert, @NonNull DynamicTextView mTvRealCert) {
    this.rootView = rootView;
    this.mIcPersonCert = mIcPersonCert;
    this.mTvRealCert = mTvRealCert;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseCertificationTagViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check gives a NullPointerException with the message parent before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's children to parent at once, which is why the
    // binding is built from parent.
    inflater.inflate(R.layout.base_certification_tag_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseCertificationTagViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m_ic_person_cert;
      AppCompatImageView mIcPersonCert = ViewBindings.findChildViewById(rootView, id);
      if (mIcPersonCert == null) {
        break missingId;
      }

      id = R.id.m_tv_real_cert;
      DynamicTextView mTvRealCert = ViewBindings.findChildViewById(rootView, id);
      if (mTvRealCert == null) {
        break missingId;
      }

      // No cast here: rootView is kept as a plain View, so any parent type is accepted.
      return new BaseCertificationTagViewBinding(rootView, mIcPersonCert, mTvRealCert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
