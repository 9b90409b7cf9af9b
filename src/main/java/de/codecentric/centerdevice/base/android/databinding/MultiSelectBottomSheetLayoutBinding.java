/*
 * Binds the multi-select bottom sheet layout: a LinearLayoutCompat root with eight text actions
 * covering adding to, cancel, delete, deselect, remove, save on device, share and tag. Both
 * inflate overloads end in bind. bind resolves the eight actions in declaration order and returns
 * a holder only when all eight are present. Otherwise it throws and names the first missing ID, so
 * code that wires click handlers can rely on every field being non-null.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class MultiSelectBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustom bottomSheetAddDocumentTo;

  @NonNull
  public final TextViewCustom bottomSheetCancel;

  @NonNull
  public final TextViewCustom bottomSheetDeleteSelected;

  @NonNull
  public final TextViewCustom bottomSheetDeselect;

  @NonNull
  public final TextViewCustom bottomSheetRemove;

  @NonNull
  public final TextViewCustom bottomSheetSaveOnDevice;

  @NonNull
  public final TextViewCustom bottomSheetShare;

  @NonNull
  public final TextViewCustom bottomSheetTagDocument;

  private MultiSelectBottomSheetLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustom bottomSheetAddDocumentTo,
      @NonNull TextViewCustom bottomSheetCancel,
      @NonNull TextViewCustom bottomSheetDeleteSelected,
      @NonNull TextViewCustom bottomSheetDeselect, @NonNull TextViewCustom bottomSheetRemove,
      @NonNull TextViewCustom bottomSheetSaveOnDevice, @NonNull TextViewCustom bottomSheetShare,
      @NonNull TextViewCustom bottomSheetTagDocument) {
    this.rootView = rootView;
    this.bottomSheetAddDocumentTo = bottomSheetAddDocumentTo;
    this.bottomSheetCancel = bottomSheetCancel;
    this.bottomSheetDeleteSelected = bottomSheetDeleteSelected;
    this.bottomSheetDeselect = bottomSheetDeselect;
    this.bottomSheetRemove = bottomSheetRemove;
    this.bottomSheetSaveOnDevice = bottomSheetSaveOnDevice;
    this.bottomSheetShare = bottomSheetShare;
    this.bottomSheetTagDocument = bottomSheetTagDocument;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSelectBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached. The
    // caller must place it, as the content of a sheet or a dialog for instance.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiSelectBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView below, which runs only on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.multi_select_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiSelectBottomSheetLayoutBinding bind(@NonNull View rootView) {
    // The ID of the first missing view is reported after leaving the block.
    int id;
    // Eight lookups share the single variable id, each overwriting it before its search. If the
    // share and tag actions are both missing, the first six succeed, the seventh breaks with id
    // set to R.id.bottom_sheet_share, and only that name is reported.
    missingId: {
      id = R.id.bottom_sheet_add_document_to;
      TextViewCustom bottomSheetAddDocumentTo = (TextViewCustom) rootView.findViewById(id);
      if (bottomSheetAddDocumentTo == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_cancel;
      TextViewCustom bottomSheetCancel = (TextViewCustom) rootView.findViewById(id);
      if (bottomSheetCancel == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_delete_selected;
      TextViewCustom bottomSheetDeleteSelected = (TextViewCustom) rootView.findViewById(id);
      if (bottomSheetDeleteSelected == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_deselect;
      TextViewCustom bottomSheetDeselect = (TextViewCustom) rootView.findViewById(id);
      if (bottomSheetDeselect == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_remove;
      TextViewCustom bottomSheetRemove = (TextViewCustom) rootView.findViewById(id);
      if (bottomSheetRemove == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_save_on_device;
      TextViewCustom bottomSheetSaveOnDevice = (TextViewCustom) rootView.findViewById(id);
      if (bottomSheetSaveOnDevice == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_share;
      TextViewCustom bottomSheetShare = (TextViewCustom) rootView.findViewById(id);
      if (bottomSheetShare == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_tag_document;
      TextViewCustom bottomSheetTagDocument = (TextViewCustom) rootView.findViewById(id);
      if (bottomSheetTagDocument == null) {
        break missingId;
      }

      // This is reached only when all eight actions were found. The root cast throws
      // ClassCastException if the layout root is not a LinearLayoutCompat.
      return new MultiSelectBottomSheetLayoutBinding((LinearLayoutCompat) rootView,
          bottomSheetAddDocumentTo, bottomSheetCancel, bottomSheetDeleteSelected,
          bottomSheetDeselect, bottomSheetRemove, bottomSheetSaveOnDevice, bottomSheetShare,
          bottomSheetTagDocument);
    }
    // The failure is reported as a NullPointerException carrying the readable resource name of the
    // missing view rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
