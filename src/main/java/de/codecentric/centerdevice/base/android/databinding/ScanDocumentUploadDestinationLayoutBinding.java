/*
 * Binds a LinearLayout root to five typed view fields, one of which is the root itself. bind
 * checks four child IDs in a fixed order: button, text, label, then text container. It stops at
 * the first absent one and reports that ID in the thrown exception. The binding is built only when
 * all four resolve.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class ScanDocumentUploadDestinationLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView scanCreateAddToButton;

  /**
   * Holds the same object as rootView, because bind assigns it from the cast root rather than from
   * a lookup, so it is never null.
   */
  public final LinearLayout scanCreateAddToContainer;

  public final TextViewCustom scanCreateAddToText;

  public final TextViewCustom scanFileDestinationOptionalLabel;

  public final LinearLayout scanFileDestinationTextContainer;

  private ScanDocumentUploadDestinationLayoutBinding(LinearLayout rootView,
      AppCompatImageView scanCreateAddToButton, LinearLayout scanCreateAddToContainer,
      TextViewCustom scanCreateAddToText, TextViewCustom scanFileDestinationOptionalLabel,
      LinearLayout scanFileDestinationTextContainer) {
    this.rootView = rootView;
    this.scanCreateAddToButton = scanCreateAddToButton;
    this.scanCreateAddToContainer = scanCreateAddToContainer;
    this.scanCreateAddToText = scanCreateAddToText;
    this.scanFileDestinationOptionalLabel = scanFileDestinationOptionalLabel;
    this.scanFileDestinationTextContainer = scanFileDestinationTextContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScanDocumentUploadDestinationLayoutBinding bind(View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // The order of checks decides which ID is reported: if both the button and the text are
      // absent, only the button's ID appears in the message.
      AppCompatImageView scanCreateAddToButton = rootView.findViewById(R.id.scan_create_add_to_button);
      if (scanCreateAddToButton == null) {
        id = R.id.scan_create_add_to_button;
        break missingId;
      }
      // There is no null check here because the container is the root view itself, so this line
      // can only fail with ClassCastException, not through the missing-ID path.
      LinearLayout scanCreateAddToContainer = (LinearLayout) rootView;
      TextViewCustom scanCreateAddToText = rootView.findViewById(R.id.scan_create_add_to_text);
      if (scanCreateAddToText == null) {
        id = R.id.scan_create_add_to_text;
        break missingId;
      }
      TextViewCustom scanFileDestinationOptionalLabel = rootView.findViewById(R.id.scan_file_destination_optional_label);
      if (scanFileDestinationOptionalLabel == null) {
        id = R.id.scan_file_destination_optional_label;
        break missingId;
      }
      LinearLayout scanFileDestinationTextContainer = rootView.findViewById(R.id.scan_file_destination_text_container);
      if (scanFileDestinationTextContainer == null) {
        id = R.id.scan_file_destination_text_container;
        break missingId;
      }
      return new ScanDocumentUploadDestinationLayoutBinding((LinearLayout) rootView,
          scanCreateAddToButton, scanCreateAddToContainer, scanCreateAddToText,
          scanFileDestinationOptionalLabel, scanFileDestinationTextContainer);
    }
    // Resolves the integer ID recorded before the break to its resource name, so the message names
    // the absent view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
