/*
 * Binds the scan-and-create-document screen: a toolbar, a RecyclerView, and four included
 * sub-layouts, each wrapped in its own nested binding. Callers either use one of the inflate
 * overloads, which ends by calling bind, or pass an existing tree to bind directly. bind resolves
 * the children in a fixed order and returns only when every one was found; otherwise it throws,
 * naming the first missing id. Each nested binding is created as soon as its include root is
 * found, before the later lookups run.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;

public final class ActivityScanCreateDocumentBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Nested binding for an included layout; its view is the include root found under the id of the
   * same name.
   */
  @NonNull
  public final ScanCreateDocumentNameContainerBinding scanCreateDocumentNameContainerInclude;

  @NonNull
  public final ScanDocumentUploadDestinationLayoutBinding scanCreateDocumentUploadDestinationLayoutInclude;

  @NonNull
  public final RecyclerView scanCreateRecyclerView;

  @NonNull
  public final ScanCreateTagContainerBinding scanCreateTagContainerInclude;

  @NonNull
  public final Toolbar scanCreateToolbar;

  @NonNull
  public final ScanCreateUploadContainerBinding scanCreateUploadContainerInclude;

  private ActivityScanCreateDocumentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ScanCreateDocumentNameContainerBinding scanCreateDocumentNameContainerInclude,
      @NonNull ScanDocumentUploadDestinationLayoutBinding scanCreateDocumentUploadDestinationLayoutInclude,
      @NonNull RecyclerView scanCreateRecyclerView,
      @NonNull ScanCreateTagContainerBinding scanCreateTagContainerInclude,
      @NonNull Toolbar scanCreateToolbar,
      @NonNull ScanCreateUploadContainerBinding scanCreateUploadContainerInclude) {
    this.rootView = rootView;
    this.scanCreateDocumentNameContainerInclude = scanCreateDocumentNameContainerInclude;
    this.scanCreateDocumentUploadDestinationLayoutInclude = scanCreateDocumentUploadDestinationLayoutInclude;
    this.scanCreateRecyclerView = scanCreateRecyclerView;
    this.scanCreateTagContainerInclude = scanCreateTagContainerInclude;
    this.scanCreateToolbar = scanCreateToolbar;
    this.scanCreateUploadContainerInclude = scanCreateUploadContainerInclude;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCreateDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCreateDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the parent only supplies layout params and
    // attaching is done separately below. Example: inflate(inflater, container, true) inflates
    // against container, adds the root to it, then binds.
    View root = inflater.inflate(R.layout.activity_scan_create_document, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a child is missing, the throw comes after the root
    // was already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityScanCreateDocumentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; after a break it identifies the missing view.
    int id;
    missingId: {
      // An include root is found by the include's own id as a plain View, then handed to the
      // nested binding's bind.
      id = R.id.scanCreateDocumentNameContainerInclude;
      View scanCreateDocumentNameContainerInclude = rootView.findViewById(id);
      if (scanCreateDocumentNameContainerInclude == null) {
        break missingId;
      }
      // The nested binding is built right away, before the remaining lookups for this screen run.
      ScanCreateDocumentNameContainerBinding binding_scanCreateDocumentNameContainerInclude = ScanCreateDocumentNameContainerBinding.bind(scanCreateDocumentNameContainerInclude);

      id = R.id.scanCreateDocumentUploadDestinationLayoutInclude;
      View scanCreateDocumentUploadDestinationLayoutInclude = rootView.findViewById(id);
      if (scanCreateDocumentUploadDestinationLayoutInclude == null) {
        break missingId;
      }
      ScanDocumentUploadDestinationLayoutBinding binding_scanCreateDocumentUploadDestinationLayoutInclude = ScanDocumentUploadDestinationLayoutBinding.bind(scanCreateDocumentUploadDestinationLayoutInclude);

      id = R.id.scan_create_recycler_view;
      RecyclerView scanCreateRecyclerView = rootView.findViewById(id);
      if (scanCreateRecyclerView == null) {
        break missingId;
      }

      id = R.id.scanCreateTagContainerInclude;
      View scanCreateTagContainerInclude = rootView.findViewById(id);
      if (scanCreateTagContainerInclude == null) {
        break missingId;
      }
      ScanCreateTagContainerBinding binding_scanCreateTagContainerInclude = ScanCreateTagContainerBinding.bind(scanCreateTagContainerInclude);

      id = R.id.scan_create_toolbar;
      Toolbar scanCreateToolbar = rootView.findViewById(id);
      if (scanCreateToolbar == null) {
        break missingId;
      }

      id = R.id.scanCreateUploadContainerInclude;
      View scanCreateUploadContainerInclude = rootView.findViewById(id);
      if (scanCreateUploadContainerInclude == null) {
        break missingId;
      }
      ScanCreateUploadContainerBinding binding_scanCreateUploadContainerInclude = ScanCreateUploadContainerBinding.bind(scanCreateUploadContainerInclude);

      // All six lookups succeeded; the cast to LinearLayoutCompat fails with ClassCastException
      // for any other root type.
      return new ActivityScanCreateDocumentBinding((LinearLayoutCompat) rootView,
          binding_scanCreateDocumentNameContainerInclude,
          binding_scanCreateDocumentUploadDestinationLayoutInclude, scanCreateRecyclerView,
          binding_scanCreateTagContainerInclude, scanCreateToolbar,
          binding_scanCreateUploadContainerInclude);
    }
    // Converts the last attempted id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
