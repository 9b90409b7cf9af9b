/*
 * Binds the bottom sheet action menu, whose root is a LinearLayoutCompat, to typed fields for its
 * folder-creation, scan-to-PDF, camera, file and video entries and the scan container. inflate
 * turns the layout resource into a root view and forwards it to bind, which resolves the six
 * children by ID one after another and builds the instance only when all of them are present. A
 * missing child stops the lookup at that point and raises a NullPointerException naming its
 * resource ID.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class BottomSheetActionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustom actionCreateNewCollectionFolder;

  @NonNull
  public final TextViewCustom actionScanCreatePdfDocument;

  @NonNull
  public final TextViewCustom actionUploadMenuCamera;

  @NonNull
  public final TextViewCustom actionUploadMenuFile;

  @NonNull
  public final TextViewCustom actionUploadMenuVideo;

  /**
   * Looked up separately from the scan action text, so both must exist in the layout for binding
   * to succeed.
   */
  @NonNull
  public final LinearLayout scanDocumentContainer;

  /**
   * Private; bind is the caller here and passes views it has already checked for null.
   */
  private BottomSheetActionMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustom actionCreateNewCollectionFolder,
      @NonNull TextViewCustom actionScanCreatePdfDocument,
      @NonNull TextViewCustom actionUploadMenuCamera, @NonNull TextViewCustom actionUploadMenuFile,
      @NonNull TextViewCustom actionUploadMenuVideo, @NonNull LinearLayout scanDocumentContainer) {
    this.rootView = rootView;
    this.actionCreateNewCollectionFolder = actionCreateNewCollectionFolder;
    this.actionScanCreatePdfDocument = actionScanCreatePdfDocument;
    this.actionUploadMenuCamera = actionUploadMenuCamera;
    this.actionUploadMenuFile = actionUploadMenuFile;
    this.actionUploadMenuVideo = actionUploadMenuVideo;
    this.scanDocumentContainer = scanDocumentContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so nothing is attached and no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflater returns the
    // layout root itself; attaching is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetActionMenuBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // On a failed lookup, break jumps past the return with id naming that view, and the lookups
    // after it are not tried.
    missingId: {
      id = R.id.action_create_new_collection_folder;
      TextViewCustom actionCreateNewCollectionFolder = rootView.findViewById(id);
      if (actionCreateNewCollectionFolder == null) {
        break missingId;
      }

      id = R.id.action_scan_create_pdf_document;
      TextViewCustom actionScanCreatePdfDocument = rootView.findViewById(id);
      if (actionScanCreatePdfDocument == null) {
        break missingId;
      }

      id = R.id.action_upload_menu_camera;
      TextViewCustom actionUploadMenuCamera = rootView.findViewById(id);
      if (actionUploadMenuCamera == null) {
        break missingId;
      }

      id = R.id.action_upload_menu_file;
      TextViewCustom actionUploadMenuFile = rootView.findViewById(id);
      if (actionUploadMenuFile == null) {
        break missingId;
      }

      id = R.id.action_upload_menu_video;
      TextViewCustom actionUploadMenuVideo = rootView.findViewById(id);
      if (actionUploadMenuVideo == null) {
        break missingId;
      }

      id = R.id.scanDocumentContainer;
      LinearLayout scanDocumentContainer = rootView.findViewById(id);
      if (scanDocumentContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // LinearLayoutCompat.
      return new BottomSheetActionMenuBinding((LinearLayoutCompat) rootView,
          actionCreateNewCollectionFolder, actionScanCreatePdfDocument, actionUploadMenuCamera,
          actionUploadMenuFile, actionUploadMenuVideo, scanDocumentContainer);
    }
    // Example: with the camera entry present but action_upload_menu_file absent, id holds
    // R.id.action_upload_menu_file, the video and container lookups never run, and the message
    // ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
