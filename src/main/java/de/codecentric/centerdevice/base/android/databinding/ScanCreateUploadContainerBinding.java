/*
 * Wraps an inflated layout whose root is a LinearLayoutCompat and keeps a typed reference to its
 * one required child, so callers avoid repeated lookups. bind finds the child by resource ID,
 * casts the root, and either returns the binding or throws naming the missing ID. getRoot returns
 * that same root.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class ScanCreateUploadContainerBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final TextViewCustom scanCreateUpload;

  private ScanCreateUploadContainerBinding(LinearLayoutCompat rootView,
      TextViewCustom scanCreateUpload) {
    this.rootView = rootView;
    this.scanCreateUpload = scanCreateUpload;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ScanCreateUploadContainerBinding bind(View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      TextViewCustom scanCreateUpload = rootView.findViewById(R.id.scan_create_upload);
      if (scanCreateUpload == null) {
        id = R.id.scan_create_upload;
        break missingId;
      }
      // The root is cast only after the child is found, so a root of another type fails with
      // ClassCastException rather than the missing-ID message.
      return new ScanCreateUploadContainerBinding((LinearLayoutCompat) rootView, scanCreateUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
