/*
 * Binds a layout whose root is itself the only bound view, a DocumentDetailsPdfView, so inflate
 * and bind do no child lookups; inflate builds the tree from R.layout.fragment_details_pdf_preview
 * and passes it to bind, which casts the root and stores it twice.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.details.pages.preview.custom.DocumentDetailsPdfView;

import java.util.Objects;

public final class FragmentDetailsPdfPreviewBinding implements ViewBinding {
  @NonNull
  private final DocumentDetailsPdfView rootView;

  @NonNull
  public final DocumentDetailsPdfView detailsPdfView;

  private FragmentDetailsPdfPreviewBinding(@NonNull DocumentDetailsPdfView rootView,
      @NonNull DocumentDetailsPdfView detailsPdfView) {
    this.rootView = rootView;
    this.detailsPdfView = detailsPdfView;
  }

  @Override
  @NonNull
  public DocumentDetailsPdfView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_details_pdf_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsPdfPreviewBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // A root of any other type fails here with a ClassCastException; otherwise rootView and
    // detailsPdfView end up as the same object.
    DocumentDetailsPdfView detailsPdfView = (DocumentDetailsPdfView) rootView;

    return new FragmentDetailsPdfPreviewBinding((DocumentDetailsPdfView) rootView, detailsPdfView);
  }
}
