/*
 * Binds a scanned-page tile: a FrameLayout root holding the page image and a delete button.
 * inflate builds the tile and hands it to bind. bind resolves the image first and the button
 * second. It returns a holder only when both exist, and otherwise throws naming the first missing
 * ID.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;

public final class ScanCreateImageHolderLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView scanCreatePageImage;

  @NonNull
  public final AppCompatImageButton scanDocumentDeletePage;

  private ScanCreateImageHolderLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView scanCreatePageImage,
      @NonNull AppCompatImageButton scanDocumentDeletePage) {
    this.rootView = rootView;
    this.scanCreatePageImage = scanCreatePageImage;
    this.scanDocumentDeletePage = scanDocumentDeletePage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanCreateImageHolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.scan_create_image_holder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanCreateImageHolderLayoutBinding bind(@NonNull View rootView) {
    // The ID of the first missing view is reported after leaving the block.
    int id;
    // Lookup order matters for the message. If both views are missing, id still holds
    // R.id.scan_create_page_image when the block is left, because the button lookup never runs.
    missingId: {
      id = R.id.scan_create_page_image;
      AppCompatImageView scanCreatePageImage = (AppCompatImageView) rootView.findViewById(id);
      if (scanCreatePageImage == null) {
        break missingId;
      }

      id = R.id.scan_document_delete_page;
      AppCompatImageButton scanDocumentDeletePage = (AppCompatImageButton) rootView.findViewById(id);
      if (scanDocumentDeletePage == null) {
        break missingId;
      }

      // This is reached only with both views found. The root cast throws ClassCastException when
      // the layout root is not a FrameLayout.
      return new ScanCreateImageHolderLayoutBinding((FrameLayout) rootView, scanCreatePageImage,
          scanDocumentDeletePage);
    }
    // The exception carries the readable resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
