/*
 * Binds the document info screen: eight custom text views for file name, size, version, owner,
 * creation, update and original document dates, and a holder around the original-date row, all
 * under a LinearLayoutCompat root. inflate builds the layout and passes its root to bind. bind
 * looks up the nine views in a fixed order and creates the binding only after every lookup
 * succeeds. It throws an exception naming the first missing id otherwise.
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

@SuppressWarnings("all")
public final class FragmentDetailsInfoBinding implements ViewBinding {
  @NonNull private final LinearLayoutCompat rootView;

  @NonNull public final TextViewCustom detailsCreationDate;

  @NonNull public final TextViewCustom detailsFileSize;

  @NonNull public final TextViewCustom detailsFilename;

  @NonNull public final TextViewCustom detailsOriginalDocumentDate;

  @NonNull public final TextViewCustom detailsOwner;

  @NonNull public final TextViewCustom detailsUpdatedBy;

  @NonNull public final TextViewCustom detailsUpdatedOn;

  @NonNull public final TextViewCustom detailsVersion;

  @NonNull public final LinearLayoutCompat originalDocumentDateHolder;

  /**
   * Private, so every instance comes from bind with all nine views already found.
   */
  private FragmentDetailsInfoBinding(@NonNull final LinearLayoutCompat rootView,
      @NonNull final TextViewCustom detailsCreationDate,
      @NonNull final TextViewCustom detailsFileSize,
      @NonNull final TextViewCustom detailsFilename,
      @NonNull final TextViewCustom detailsOriginalDocumentDate,
      @NonNull final TextViewCustom detailsOwner,
      @NonNull final TextViewCustom detailsUpdatedBy,
      @NonNull final TextViewCustom detailsUpdatedOn,
      @NonNull final TextViewCustom detailsVersion,
      @NonNull final LinearLayoutCompat originalDocumentDateHolder) {
    this.rootView = rootView;
    this.detailsCreationDate = detailsCreationDate;
    this.detailsFileSize = detailsFileSize;
    this.detailsFilename = detailsFilename;
    this.detailsOriginalDocumentDate = detailsOriginalDocumentDate;
    this.detailsOwner = detailsOwner;
    this.detailsUpdatedBy = detailsUpdatedBy;
    this.detailsUpdatedOn = detailsUpdatedOn;
    this.detailsVersion = detailsVersion;
    this.originalDocumentDateHolder = originalDocumentDateHolder;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsInfoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflated root, not parent, is returned because attachToRoot is false; parent, when
    // present, only provides layout params.
    View root = inflater.inflate(R.layout.fragment_details_info, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsInfoBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup and read only after a break, so it always names the view
    // that failed. Example: if the first five views exist but details_updated_by does not, the
    // sixth check breaks with id equal to that id, and later views are never searched.
    missingId: {
      id = R.id.details_creation_date;
      TextViewCustom detailsCreationDate = rootView.findViewById(id);
      if (detailsCreationDate == null) {
        break missingId;
      }

      id = R.id.details_file_size;
      TextViewCustom detailsFileSize = rootView.findViewById(id);
      if (detailsFileSize == null) {
        break missingId;
      }

      id = R.id.details_filename;
      TextViewCustom detailsFilename = rootView.findViewById(id);
      if (detailsFilename == null) {
        break missingId;
      }

      // This text view and the holder further down are separate required views; both must be
      // present even though the holder wraps the original-date row.
      id = R.id.details_original_document_date;
      TextViewCustom detailsOriginalDocumentDate = rootView.findViewById(id);
      if (detailsOriginalDocumentDate == null) {
        break missingId;
      }

      id = R.id.details_owner;
      TextViewCustom detailsOwner = rootView.findViewById(id);
      if (detailsOwner == null) {
        break missingId;
      }

      id = R.id.details_updated_by;
      TextViewCustom detailsUpdatedBy = rootView.findViewById(id);
      if (detailsUpdatedBy == null) {
        break missingId;
      }

      id = R.id.details_updated_on;
      TextViewCustom detailsUpdatedOn = rootView.findViewById(id);
      if (detailsUpdatedOn == null) {
        break missingId;
      }

      id = R.id.details_version;
      TextViewCustom detailsVersion = rootView.findViewById(id);
      if (detailsVersion == null) {
        break missingId;
      }

      // The holder is searched last, so its absence is reported only after all eight text views
      // were found.
      id = R.id.original_document_date_holder;
      LinearLayoutCompat originalDocumentDateHolder = rootView.findViewById(id);
      if (originalDocumentDateHolder == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; any other type throws ClassCastException here,
      // after all lookups have passed.
      return new FragmentDetailsInfoBinding((LinearLayoutCompat) rootView, detailsCreationDate,
          detailsFileSize, detailsFilename, detailsOriginalDocumentDate, detailsOwner,
          detailsUpdatedBy, detailsUpdatedOn, detailsVersion, originalDocumentDateHolder);
    }
    // The resource name of the failing id goes into the exception text instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
