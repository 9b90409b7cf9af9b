/*
 * Wraps the activity_details_preview layout, whose only bound view is its FrameLayout root, so
 * bind() needs no child lookups and just casts the given view.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;

public final class ActivityDetailsPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout detailsPreviewRoot;

  private ActivityDetailsPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout detailsPreviewRoot) {
    this.rootView = rootView;
    this.detailsPreviewRoot = detailsPreviewRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_details_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailsPreviewBinding bind(@NonNull View rootView) {
    // With no findViewById call to fail, this explicit check is what rejects a null root; it
    // throws a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same reference as the root, so getRoot() and detailsPreviewRoot return one object; a root of
    // another type fails this cast with ClassCastException.
    FrameLayout detailsPreviewRoot = (FrameLayout) rootView;

    return new ActivityDetailsPreviewBinding((FrameLayout) rootView, detailsPreviewRoot);
  }
}
