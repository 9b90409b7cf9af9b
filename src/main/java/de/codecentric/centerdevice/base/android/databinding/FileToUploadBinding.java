/*
 * Holds typed references to the four views of the file_to_upload layout: a delete button, a
 * placeholder image and two custom text views under a RelativeLayout root. Callers either call
 * inflate, which builds the layout and passes its new root to bind, or call bind on a view tree
 * already built from that layout. bind creates an instance only after all four lookups succeed, so
 * every public field of an existing instance holds a found view.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

@SuppressWarnings("all")
public final class FileToUploadBinding implements ViewBinding{@NonNull private final RelativeLayout rootView;

  @NonNull public final AppCompatImageButton fileDeleteUploadButton;

  @NonNull public final TextViewCustom fileUploadName;

  @NonNull public final AppCompatImageView fileUploadPlaceholder;

  @NonNull public final TextViewCustom fileUploadSize;

  /**
   * Private, so instances come only from bind, after every view passed in has been found.
   */
  private FileToUploadBinding(@NonNull final RelativeLayout rootView,
      @NonNull final AppCompatImageButton fileDeleteUploadButton,
      @NonNull final TextViewCustom fileUploadName,
      @NonNull final AppCompatImageView fileUploadPlaceholder,
      @NonNull final TextViewCustom fileUploadSize) {
    this.rootView = rootView;
    this.fileDeleteUploadButton = fileDeleteUploadButton;
    this.fileUploadName = fileUploadName;
    this.fileUploadPlaceholder = fileUploadPlaceholder;
    this.fileUploadSize = fileUploadSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileToUploadBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, while
    // still using parent, when given, to build the root's layout params; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.file_to_upload, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileToUploadBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first view not
    // found. Lookups run in field order: if only the name view is absent, the button is found
    // first, then the break happens with id set to file_upload_name.
    missingId: {
      id = R.id.file_delete_upload_button;
      AppCompatImageButton fileDeleteUploadButton = rootView.findViewById(id);
      if (fileDeleteUploadButton == null) {
        break missingId;
      }

      id = R.id.file_upload_name;
      TextViewCustom fileUploadName = rootView.findViewById(id);
      if (fileUploadName == null) {
        break missingId;
      }

      id = R.id.file_upload_placeholder;
      AppCompatImageView fileUploadPlaceholder = rootView.findViewById(id);
      if (fileUploadPlaceholder == null) {
        break missingId;
      }

      id = R.id.file_upload_size;
      TextViewCustom fileUploadSize = rootView.findViewById(id);
      if (fileUploadSize == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // RelativeLayout.
      return new FileToUploadBinding((RelativeLayout) rootView, fileDeleteUploadButton,
          fileUploadName, fileUploadPlaceholder, fileUploadSize);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
