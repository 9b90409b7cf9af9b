/*
 * Binds the document context bottom sheet, a LinearLayoutCompat root, to fourteen typed child
 * references covering the document's name, open, tag, collection, link, delete, share, remove,
 * rename, on-device, copy and workflow entries plus a divider. inflate builds the root from the
 * layout resource and hands it to bind, which can also wrap a root inflated elsewhere. bind
 * resolves each child by ID one after another and constructs the binding only once all are found;
 * the first absent ID ends the lookup and is reported through a NullPointerException.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class BottomSheetMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustom documentActionOpenExternally;

  @NonNull
  public final TextViewCustom documentAddTags;

  @NonNull
  public final TextViewCustom documentAddToCollection;

  /**
   * Image view rather than text; bind looks it up as AppCompatImageView, so the layout element
   * must be of that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView documentCopyLink;

  @NonNull
  public final TextViewCustom documentDelete;

  @NonNull
  public final TextViewCustom documentDetailsShare;

  @NonNull
  public final TextViewCustom documentExternalLink;

  @NonNull
  public final TextViewCustom documentMenuName;

  @NonNull
  public final TextViewCustom documentRemove;

  /**
   * Typed as a plain View, so any view class at document_remove_divider satisfies the lookup; only
   * its presence is checked.
   */
  @NonNull
  public final View documentRemoveDivider;

  @NonNull
  public final TextViewCustom documentRename;

  @NonNull
  public final TextViewCustom documentSaveDeleteOnDevice;

  @NonNull
  public final TextViewCustom documentSendCopy;

  @NonNull
  public final TextViewCustom documentWorkflow;

  /**
   * Private; bind is the path that creates instances, after all fourteen lookups succeed.
   */
  private BottomSheetMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustom documentActionOpenExternally, @NonNull TextViewCustom documentAddTags,
      @NonNull TextViewCustom documentAddToCollection,
      @NonNull AppCompatImageView documentCopyLink, @NonNull TextViewCustom documentDelete,
      @NonNull TextViewCustom documentDetailsShare, @NonNull TextViewCustom documentExternalLink,
      @NonNull TextViewCustom documentMenuName, @NonNull TextViewCustom documentRemove,
      @NonNull View documentRemoveDivider, @NonNull TextViewCustom documentRename,
      @NonNull TextViewCustom documentSaveDeleteOnDevice,
      @NonNull TextViewCustom documentSendCopy, @NonNull TextViewCustom documentWorkflow) {
    this.rootView = rootView;
    this.documentActionOpenExternally = documentActionOpenExternally;
    this.documentAddTags = documentAddTags;
    this.documentAddToCollection = documentAddToCollection;
    this.documentCopyLink = documentCopyLink;
    this.documentDelete = documentDelete;
    this.documentDetailsShare = documentDetailsShare;
    this.documentExternalLink = documentExternalLink;
    this.documentMenuName = documentMenuName;
    this.documentRemove = documentRemove;
    this.documentRemoveDivider = documentRemoveDivider;
    this.documentRename = documentRename;
    this.documentSaveDeleteOnDevice = documentSaveDeleteOnDevice;
    this.documentSendCopy = documentSendCopy;
    this.documentWorkflow = documentWorkflow;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and receives no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the menu's own root; attaching happens below
    // and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMenuBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // A break from any failed check skips the constructor call and falls to the exception, with id
    // holding that view's ID.
    missingId: {
      id = R.id.document_action_open_externally;
      TextViewCustom documentActionOpenExternally = rootView.findViewById(id);
      if (documentActionOpenExternally == null) {
        break missingId;
      }

      id = R.id.document_add_tags;
      TextViewCustom documentAddTags = rootView.findViewById(id);
      if (documentAddTags == null) {
        break missingId;
      }

      id = R.id.document_add_to_collection;
      TextViewCustom documentAddToCollection = rootView.findViewById(id);
      if (documentAddToCollection == null) {
        break missingId;
      }

      id = R.id.document_copy_link;
      AppCompatImageView documentCopyLink = rootView.findViewById(id);
      if (documentCopyLink == null) {
        break missingId;
      }

      id = R.id.document_delete;
      TextViewCustom documentDelete = rootView.findViewById(id);
      if (documentDelete == null) {
        break missingId;
      }

      id = R.id.document_details_share;
      TextViewCustom documentDetailsShare = rootView.findViewById(id);
      if (documentDetailsShare == null) {
        break missingId;
      }

      id = R.id.document_external_link;
      TextViewCustom documentExternalLink = rootView.findViewById(id);
      if (documentExternalLink == null) {
        break missingId;
      }

      id = R.id.document_menu_name;
      TextViewCustom documentMenuName = rootView.findViewById(id);
      if (documentMenuName == null) {
        break missingId;
      }

      id = R.id.document_remove;
      TextViewCustom documentRemove = rootView.findViewById(id);
      if (documentRemove == null) {
        break missingId;
      }

      // The divider is required just like the menu entries: its absence aborts binding even though
      // it is not an action entry.
      id = R.id.document_remove_divider;
      View documentRemoveDivider = rootView.findViewById(id);
      if (documentRemoveDivider == null) {
        break missingId;
      }

      id = R.id.document_rename;
      TextViewCustom documentRename = rootView.findViewById(id);
      if (documentRename == null) {
        break missingId;
      }

      id = R.id.document_save_delete_on_device;
      TextViewCustom documentSaveDeleteOnDevice = rootView.findViewById(id);
      if (documentSaveDeleteOnDevice == null) {
        break missingId;
      }

      id = R.id.document_send_copy;
      TextViewCustom documentSendCopy = rootView.findViewById(id);
      if (documentSendCopy == null) {
        break missingId;
      }

      id = R.id.document_workflow;
      TextViewCustom documentWorkflow = rootView.findViewById(id);
      if (documentWorkflow == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; two adjacent TextViewCustom
      // values swapped here would still compile but wire the wrong views to fields. The cast
      // requires the root to be a LinearLayoutCompat.
      return new BottomSheetMenuBinding((LinearLayoutCompat) rootView, documentActionOpenExternally,
          documentAddTags, documentAddToCollection, documentCopyLink, documentDelete,
          documentDetailsShare, documentExternalLink, documentMenuName, documentRemove,
          documentRemoveDivider, documentRename, documentSaveDeleteOnDevice, documentSendCopy,
          documentWorkflow);
    }
    // Example: with document_send_copy absent, id holds R.id.document_send_copy, document_workflow
    // is never looked up, and the message carries the send-copy ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
