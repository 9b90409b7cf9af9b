/*
 * Binds a versions layout with an upload entry, its container and a list of versions. inflate
 * builds the tree from R.layout.fragment_details_versions and passes it to bind, which finds the
 * three children under the root. The resulting object only holds references to those views and to
 * the root.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder;

public final class FragmentDetailsVersionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewCustom detailsVersionUpload;

  @NonNull
  public final LinearLayoutCompat detailsVersionUploadContainer;

  @NonNull
  public final CustomListViewWithPlaceholder detailsVersionsList;

  private FragmentDetailsVersionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewCustom detailsVersionUpload,
      @NonNull LinearLayoutCompat detailsVersionUploadContainer,
      @NonNull CustomListViewWithPlaceholder detailsVersionsList) {
    this.rootView = rootView;
    this.detailsVersionUpload = detailsVersionUpload;
    this.detailsVersionUploadContainer = detailsVersionUploadContainer;
    this.detailsVersionsList = detailsVersionsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsVersionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment forced off and adding the root afterwards means a null parent is
    // accepted unless attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_details_versions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsVersionsBinding bind(@NonNull View rootView) {
    // On an early exit from the block, id names the first missing view.
    int id;
    // Lookups run upload entry, container, list; the first null breaks out with id still set to
    // that view, so the error names exactly one missing view even when several are absent.
    missingId: {
      id = R.id.details_version_upload;
      TextViewCustom detailsVersionUpload = rootView.findViewById(id);
      if (detailsVersionUpload == null) {
        break missingId;
      }

      id = R.id.details_version_upload_container;
      LinearLayoutCompat detailsVersionUploadContainer = rootView.findViewById(id);
      if (detailsVersionUploadContainer == null) {
        break missingId;
      }

      id = R.id.details_versions_list;
      CustomListViewWithPlaceholder detailsVersionsList = rootView.findViewById(id);
      if (detailsVersionsList == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; casting the root requires it to be a
      // RelativeLayout.
      return new FragmentDetailsVersionsBinding((RelativeLayout) rootView, detailsVersionUpload,
          detailsVersionUploadContainer, detailsVersionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
