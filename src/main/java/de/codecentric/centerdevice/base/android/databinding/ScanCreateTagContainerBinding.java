/*
 * Binds a tag row for a new scan, whose LinearLayout root is itself the add-to container. It holds
 * an add-tag button and a text area with a title and a value. There is no inflate, so bind works
 * on an existing view. bind casts the root first, then resolves four children in a fixed order,
 * and returns a holder only when all of them are present. Otherwise it throws naming the first
 * missing ID.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class ScanCreateTagContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout scanCreateAddToContainer;

  @NonNull
  public final AppCompatImageView scanDocumentAddTagButton;

  @NonNull
  public final LinearLayout scanFileTagsTextContainer;

  @NonNull
  public final TextViewCustom scanFileTagsTitle;

  @NonNull
  public final TextViewCustom scanFileTagsValueTextView;

  private ScanCreateTagContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout scanCreateAddToContainer,
      @NonNull AppCompatImageView scanDocumentAddTagButton,
      @NonNull LinearLayout scanFileTagsTextContainer, @NonNull TextViewCustom scanFileTagsTitle,
      @NonNull TextViewCustom scanFileTagsValueTextView) {
    this.rootView = rootView;
    this.scanCreateAddToContainer = scanCreateAddToContainer;
    this.scanDocumentAddTagButton = scanDocumentAddTagButton;
    this.scanFileTagsTextContainer = scanFileTagsTextContainer;
    this.scanFileTagsTitle = scanFileTagsTitle;
    this.scanFileTagsValueTextView = scanFileTagsValueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanCreateTagContainerBinding bind(@NonNull View rootView) {
    // The root view is also the add-to container.
    LinearLayout scanCreateAddToContainer = (LinearLayout) rootView;

    // The root has already been cast at this point, so a root that is not a LinearLayout fails
    // with ClassCastException before any child lookup.
    int id;
    // Each step stores its ID before searching, so a break reports the first failure. If the title
    // and the value are both missing, the button and text container are found, the title lookup
    // breaks, and id names scan_file_tags_title.
    missingId: {
      id = R.id.scan_document_add_tag_button;
      AppCompatImageView scanDocumentAddTagButton = (AppCompatImageView) rootView.findViewById(id);
      if (scanDocumentAddTagButton == null) {
        break missingId;
      }

      id = R.id.scan_file_tags_text_container;
      LinearLayout scanFileTagsTextContainer = (LinearLayout) rootView.findViewById(id);
      if (scanFileTagsTextContainer == null) {
        break missingId;
      }

      id = R.id.scan_file_tags_title;
      TextViewCustom scanFileTagsTitle = (TextViewCustom) rootView.findViewById(id);
      if (scanFileTagsTitle == null) {
        break missingId;
      }

      id = R.id.scan_file_tags_value_text_view;
      TextViewCustom scanFileTagsValueTextView = (TextViewCustom) rootView.findViewById(id);
      if (scanFileTagsValueTextView == null) {
        break missingId;
      }

      // rootView and scanCreateAddToContainer are the same object. Of the five fields, only the
      // four other than the root come from lookups.
      return new ScanCreateTagContainerBinding((LinearLayout) rootView, scanCreateAddToContainer,
          scanDocumentAddTagButton, scanFileTagsTextContainer, scanFileTagsTitle,
          scanFileTagsValueTextView);
    }
    // The integer ID is converted to its resource name so the message names the missing child in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
