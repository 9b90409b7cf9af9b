/*
 * Binds a container for entering a document name, whose LinearLayoutCompat root is itself the name
 * container and holds the name field. There is no inflate, so bind takes a view that already
 * exists. bind treats the root as the container, looks up the name field by ID, and either returns
 * a holder with all three fields set or throws naming that ID.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.EditTextCustom;

public final class ScanCreateDocumentNameContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat scanCreateDocumentNameContainer;

  @NonNull
  public final EditTextCustom scanCreatePdfName;

  private ScanCreateDocumentNameContainerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat scanCreateDocumentNameContainer,
      @NonNull EditTextCustom scanCreatePdfName) {
    this.rootView = rootView;
    this.scanCreateDocumentNameContainer = scanCreateDocumentNameContainer;
    this.scanCreatePdfName = scanCreatePdfName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanCreateDocumentNameContainerBinding bind(@NonNull View rootView) {
    // The root view is also the name container.
    LinearLayoutCompat scanCreateDocumentNameContainer = (LinearLayoutCompat) rootView;

    // The root was cast before this point, so a root of the wrong type fails with
    // ClassCastException before any check for a missing view runs.
    int id;
    // A break leaves id as R.id.scan_create_pdf_name, the only ID this method looks up.
    missingId: {
      id = R.id.scan_create_pdf_name;
      EditTextCustom scanCreatePdfName = (EditTextCustom) rootView.findViewById(id);
      if (scanCreatePdfName == null) {
        break missingId;
      }

      // rootView and scanCreateDocumentNameContainer are the same object, so getRoot and the
      // container field return one view.
      return new ScanCreateDocumentNameContainerBinding((LinearLayoutCompat) rootView,
          scanCreateDocumentNameContainer, scanCreatePdfName);
    }
    // The resource name is used so the message identifies the missing name field by name instead
    // of by integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
