/*
 * Wraps the upload-options bottom-sheet layout and keeps typed references to its two option views
 * so callers need no repeated lookups. Callers get an instance from either inflate overload, which
 * builds the view tree and passes it to bind, or by calling bind directly on a tree they already
 * have. bind resolves each child by id once, and the private constructor stores the results in
 * final fields. getRoot returns the top-level LinearLayoutCompat.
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

public final class BottomSheetUploadOptionsActionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustom actionUploadOptionMenuCamera;

  @NonNull
  public final TextViewCustom actionUploadOptionMenuPicture;

  private BottomSheetUploadOptionsActionMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustom actionUploadOptionMenuCamera,
      @NonNull TextViewCustom actionUploadOptionMenuPicture) {
    this.rootView = rootView;
    this.actionUploadOptionMenuCamera = actionUploadOptionMenuCamera;
    this.actionUploadOptionMenuPicture = actionUploadOptionMenuPicture;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetUploadOptionsActionMenuBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetUploadOptionsActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so that matching layout params can be derived.
    // Attaching is always false here and is done by hand below, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_upload_options_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetUploadOptionsActionMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labelled block
    // leaves id naming exactly the first view that was not found.
    missingId: {
      id = R.id.action_upload_option_menu_camera;
      TextViewCustom actionUploadOptionMenuCamera = rootView.findViewById(id);
      if (actionUploadOptionMenuCamera == null) {
        break missingId;
      }

      id = R.id.action_upload_option_menu_picture;
      TextViewCustom actionUploadOptionMenuPicture = rootView.findViewById(id);
      if (actionUploadOptionMenuPicture == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayoutCompat. Any other root type
      // throws ClassCastException here rather than the missing-view error.
      return new BottomSheetUploadOptionsActionMenuBinding((LinearLayoutCompat) rootView,
          actionUploadOptionMenuCamera, actionUploadOptionMenuPicture);
    }
    // Reached only after a break. The numeric id is turned into its resource name so the exception
    // message shows which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
