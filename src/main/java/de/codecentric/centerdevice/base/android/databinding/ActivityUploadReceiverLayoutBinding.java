/*
 * Gives typed, non-null references to the eleven views of the activity_upload_receiver_layout
 * layout. The screen has a toolbar, a file list, tenant and destination choosers and cancel and
 * confirm buttons, all under a RelativeLayout root. inflate creates the tree and hands its root to
 * bind. bind checks the ids one after another, in a fixed order, and stops at the first that is
 * absent. It throws with that id's resource name, or else builds an instance holding the root and
 * every reference found. The references are final and set only in the private constructor. A
 * binding object therefore never changes after bind returns it.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ButtonCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ToolbarCustom;

public final class ActivityUploadReceiverLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like each public field below, it is assigned once in the constructor and never reassigned, so
   * a reference taken from it stays valid for the binding's lifetime.
   */
  @NonNull
  public final ButtonCustom uploadActionCancel;

  @NonNull
  public final ButtonCustom uploadActionConfirm;

  @NonNull
  public final AppCompatButton uploadChooseDestinationButton;

  /**
   * A separate view from uploadChooseDestinationButton, with its own id. A layout that has the
   * button but lacks this one still fails bind.
   */
  @NonNull
  public final AppCompatImageButton uploadChooseDestinationButtonReset;

  @NonNull
  public final TextViewCustom uploadChooseDestinationText;

  @NonNull
  public final AppCompatSpinner uploadChooseTenantSpinner;

  @NonNull
  public final TextViewCustom uploadChooseTenantText;

  /**
   * A RelativeLayout of its own, found by id like the others; it is distinct from the root, which
   * is reached only through getRoot.
   */
  @NonNull
  public final RelativeLayout uploadConfirmContainer;

  @NonNull
  public final RecyclerView uploadFilesList;

  @NonNull
  public final TextViewCustom uploadFilesText;

  @NonNull
  public final ToolbarCustom uploadToolbar;

  /**
   * Private and reached only from bind, so every argument has already been checked against null.
   */
  private ActivityUploadReceiverLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonCustom uploadActionCancel, @NonNull ButtonCustom uploadActionConfirm,
      @NonNull AppCompatButton uploadChooseDestinationButton,
      @NonNull AppCompatImageButton uploadChooseDestinationButtonReset,
      @NonNull TextViewCustom uploadChooseDestinationText,
      @NonNull AppCompatSpinner uploadChooseTenantSpinner,
      @NonNull TextViewCustom uploadChooseTenantText,
      @NonNull RelativeLayout uploadConfirmContainer, @NonNull RecyclerView uploadFilesList,
      @NonNull TextViewCustom uploadFilesText, @NonNull ToolbarCustom uploadToolbar) {
    this.rootView = rootView;
    this.uploadActionCancel = uploadActionCancel;
    this.uploadActionConfirm = uploadActionConfirm;
    this.uploadChooseDestinationButton = uploadChooseDestinationButton;
    this.uploadChooseDestinationButtonReset = uploadChooseDestinationButtonReset;
    this.uploadChooseDestinationText = uploadChooseDestinationText;
    this.uploadChooseTenantSpinner = uploadChooseTenantSpinner;
    this.uploadChooseTenantText = uploadChooseTenantText;
    this.uploadConfirmContainer = uploadConfirmContainer;
    this.uploadFilesList = uploadFilesList;
    this.uploadFilesText = uploadFilesText;
    this.uploadToolbar = uploadToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns RelativeLayout, the type bind casts the root to.
    return rootView;
  }

  @NonNull
  public static ActivityUploadReceiverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadReceiverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off, so the inflater hands back the layout root itself, which bind needs.
    // The parent only supplies matching layout params.
    View root = inflater.inflate(R.layout.activity_upload_receiver_layout, parent, false);
    // When attachToParent is true the root is added by hand, which requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadReceiverLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // The checks run in the order of the declared fields. Only the first missing view is
      // reported: if both upload_files_list and upload_toolbar are absent, the message names
      // upload_files_list, because it is checked earlier.
      id = R.id.upload_action_cancel;
      ButtonCustom uploadActionCancel = rootView.findViewById(id);
      if (uploadActionCancel == null) {
        break missingId;
      }
      id = R.id.upload_action_confirm;
      ButtonCustom uploadActionConfirm = rootView.findViewById(id);
      if (uploadActionConfirm == null) {
        break missingId;
      }
      id = R.id.upload_choose_destination_button;
      AppCompatButton uploadChooseDestinationButton = rootView.findViewById(id);
      if (uploadChooseDestinationButton == null) {
        break missingId;
      }
      id = R.id.upload_choose_destination_button_reset;
      AppCompatImageButton uploadChooseDestinationButtonReset = rootView.findViewById(id);
      if (uploadChooseDestinationButtonReset == null) {
        break missingId;
      }
      id = R.id.upload_choose_destination_text;
      TextViewCustom uploadChooseDestinationText = rootView.findViewById(id);
      if (uploadChooseDestinationText == null) {
        break missingId;
      }
      id = R.id.upload_choose_tenant_spinner;
      // Declared as AppCompatSpinner. findViewById's result is cast to this declared type, so a
      // view of an unrelated type under this id throws ClassCastException rather than the
      // missing-view exception.
      AppCompatSpinner uploadChooseTenantSpinner = rootView.findViewById(id);
      if (uploadChooseTenantSpinner == null) {
        break missingId;
      }
      id = R.id.upload_choose_tenant_text;
      TextViewCustom uploadChooseTenantText = rootView.findViewById(id);
      if (uploadChooseTenantText == null) {
        break missingId;
      }
      id = R.id.upload_confirm_container;
      RelativeLayout uploadConfirmContainer = rootView.findViewById(id);
      if (uploadConfirmContainer == null) {
        break missingId;
      }
      id = R.id.upload_files_list;
      RecyclerView uploadFilesList = rootView.findViewById(id);
      if (uploadFilesList == null) {
        break missingId;
      }
      id = R.id.upload_files_text;
      TextViewCustom uploadFilesText = rootView.findViewById(id);
      if (uploadFilesText == null) {
        break missingId;
      }
      id = R.id.upload_toolbar;
      ToolbarCustom uploadToolbar = rootView.findViewById(id);
      if (uploadToolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. It is reached only after all eleven
      // lookups succeeded.
      return new ActivityUploadReceiverLayoutBinding((RelativeLayout) rootView, uploadActionCancel,
          uploadActionConfirm, uploadChooseDestinationButton, uploadChooseDestinationButtonReset,
          uploadChooseDestinationText, uploadChooseTenantSpinner, uploadChooseTenantText,
          uploadConfirmContainer, uploadFilesList, uploadFilesText, uploadToolbar);
    }
    // id still holds the constant of the lookup that broke out of the block. getResourceName turns
    // it into a name of the form package:id/upload_toolbar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
