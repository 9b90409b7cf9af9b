/*
 * Wraps an existing view tree whose RelativeLayout root contains a TextViewCustom label and an
 * AppCompatImageView. Unlike the sibling bindings it offers no inflate method, so the only way in
 * is calling bind on a view the caller already has.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class DocumentDetailsNoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout detailsNoPreview;

  @NonNull
  public final TextViewCustom detailsPreviewText;

  @NonNull
  public final AppCompatImageView placeholderIcon;

  private DocumentDetailsNoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout detailsNoPreview, @NonNull TextViewCustom detailsPreviewText,
      @NonNull AppCompatImageView placeholderIcon) {
    this.rootView = rootView;
    this.detailsNoPreview = detailsNoPreview;
    this.detailsPreviewText = detailsPreviewText;
    this.placeholderIcon = placeholderIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentDetailsNoPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // detailsNoPreview is the root itself rather than a looked-up child, so it never reaches the
      // missing-id path and is the same object getRoot() returns. The cast runs before any lookup,
      // so a non-RelativeLayout root throws ClassCastException first.
      RelativeLayout detailsNoPreview = (RelativeLayout) rootView;

      // Only these two lookups can fail. id is set first so the exception below names whichever
      // one is absent.
      id = R.id.details_preview_text;
      TextViewCustom detailsPreviewText = rootView.findViewById(id);
      if (detailsPreviewText == null) {
        break missingId;
      }

      id = R.id.placeholder_icon;
      AppCompatImageView placeholderIcon = rootView.findViewById(id);
      if (placeholderIcon == null) {
        break missingId;
      }

      return new DocumentDetailsNoPreviewBinding((RelativeLayout) rootView, detailsNoPreview,
          detailsPreviewText, placeholderIcon);
    }
    // Reached only after a break from one of the two lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
