/*
 * Binds a layout whose root is a DocumentDetailsVideoView and exposes that same view under two
 * names; inflate builds the tree from R.layout.fragment_details_video_preview and passes it to
 * bind, which does no child lookups.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.preview.custom.DocumentDetailsVideoView;

import java.util.Objects;

public final class FragmentDetailsVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final DocumentDetailsVideoView rootView;

  @NonNull
  public final DocumentDetailsVideoView detailsVideoView;

  private FragmentDetailsVideoPreviewBinding(@NonNull DocumentDetailsVideoView rootView,
      @NonNull DocumentDetailsVideoView detailsVideoView) {
    this.rootView = rootView;
    this.detailsVideoView = detailsVideoView;
  }

  @Override
  @NonNull
  public DocumentDetailsVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_details_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsVideoPreviewBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before the
    // cast is tried.
    Objects.requireNonNull(rootView, "rootView");

    // Any root that isn't a DocumentDetailsVideoView throws ClassCastException; otherwise
    // detailsVideoView and rootView are the same object.
    DocumentDetailsVideoView detailsVideoView = (DocumentDetailsVideoView) rootView;

    return new FragmentDetailsVideoPreviewBinding((DocumentDetailsVideoView) rootView,
        detailsVideoView);
  }
}
