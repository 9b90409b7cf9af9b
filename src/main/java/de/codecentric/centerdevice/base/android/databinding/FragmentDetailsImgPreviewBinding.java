/*
 * Binds the image preview layout, whose root is itself a zoomable PhotoView. inflate builds the
 * layout and passes its root to bind. bind does no id lookup and only wraps the root.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

import de.centerdevice.android.R;

import java.util.Objects;

@SuppressWarnings("all")
public final class FragmentDetailsImgPreviewBinding implements ViewBinding {
  @NonNull private final PhotoView rootView;

  @NonNull public final PhotoView detailsPreviewZoomImg;

  private FragmentDetailsImgPreviewBinding(@NonNull final PhotoView rootView,
      @NonNull final PhotoView detailsPreviewZoomImg) {
    this.rootView = rootView;
    this.detailsPreviewZoomImg = detailsPreviewZoomImg;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsImgPreviewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Returns the inflated PhotoView itself, since attachToRoot is false.
    View root = inflater.inflate(R.layout.fragment_details_img_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsImgPreviewBinding bind(@NonNull final View rootView) {
    // A null root fails here with a NullPointerException whose message is just "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // The zoomable image is the root view itself, so there is no missing-id path. A root of
    // another type throws ClassCastException, and both fields end up referring to the same object.
    final PhotoView detailsPreviewZoomImg = (PhotoView) rootView;

    return new FragmentDetailsImgPreviewBinding((PhotoView) rootView, detailsPreviewZoomImg);
  }
}
