/*
 * Binds a sharing layout made of two labelled lists, one for groups and one for persons, plus a
 * manage entry and its container. inflate builds the tree from R.layout.fragment_details_sharings
 * and gives it to bind. bind looks up six children in a fixed order, stops at the first missing
 * one and otherwise builds the binding. The seventh public field is the root itself, so
 * documentDetailsShareContainer and getRoot return the same RelativeLayout.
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

public final class FragmentDetailsSharingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewCustom detailsShareManage;

  @NonNull
  public final CustomListViewWithPlaceholder detailsSharedGroupsList;

  @NonNull
  public final TextViewCustom detailsSharedGroupsText;

  @NonNull
  public final CustomListViewWithPlaceholder detailsSharedPersonsList;

  @NonNull
  public final TextViewCustom detailsSharedPersonsText;

  @NonNull
  public final LinearLayoutCompat detailsSharingManageContainer;

  /**
   * Filled by casting the root rather than by a lookup, so this reference never differs from
   * rootView.
   */
  @NonNull
  public final RelativeLayout documentDetailsShareContainer;

  private FragmentDetailsSharingsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewCustom detailsShareManage,
      @NonNull CustomListViewWithPlaceholder detailsSharedGroupsList,
      @NonNull TextViewCustom detailsSharedGroupsText,
      @NonNull CustomListViewWithPlaceholder detailsSharedPersonsList,
      @NonNull TextViewCustom detailsSharedPersonsText,
      @NonNull LinearLayoutCompat detailsSharingManageContainer,
      @NonNull RelativeLayout documentDetailsShareContainer) {
    this.rootView = rootView;
    this.detailsShareManage = detailsShareManage;
    this.detailsSharedGroupsList = detailsSharedGroupsList;
    this.detailsSharedGroupsText = detailsSharedGroupsText;
    this.detailsSharedPersonsList = detailsSharedPersonsList;
    this.detailsSharedPersonsText = detailsSharedPersonsText;
    this.detailsSharingManageContainer = detailsSharingManageContainer;
    this.documentDetailsShareContainer = documentDetailsShareContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsSharingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; attachment happens below through
    // addView, which is why a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_details_sharings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsSharingsBinding bind(@NonNull View rootView) {
    // On an early exit from the block, id names the first missing view.
    int id;
    // Each step stores the id before searching, so a break leaves id pointing at the exact view
    // that was not found; once one view is missing, the later views are not searched.
    missingId: {
      id = R.id.details_share_manage;
      TextViewCustom detailsShareManage = rootView.findViewById(id);
      if (detailsShareManage == null) {
        break missingId;
      }

      // Example: with the manage text present but the groups list absent, the block exits here and
      // the exception message ends with the resource name of details_shared_groups_list.
      id = R.id.details_shared_groups_list;
      CustomListViewWithPlaceholder detailsSharedGroupsList = rootView.findViewById(id);
      if (detailsSharedGroupsList == null) {
        break missingId;
      }

      id = R.id.details_shared_groups_text;
      TextViewCustom detailsSharedGroupsText = rootView.findViewById(id);
      if (detailsSharedGroupsText == null) {
        break missingId;
      }

      id = R.id.details_shared_persons_list;
      CustomListViewWithPlaceholder detailsSharedPersonsList = rootView.findViewById(id);
      if (detailsSharedPersonsList == null) {
        break missingId;
      }

      id = R.id.details_shared_persons_text;
      TextViewCustom detailsSharedPersonsText = rootView.findViewById(id);
      if (detailsSharedPersonsText == null) {
        break missingId;
      }

      id = R.id.details_sharing_manage_container;
      LinearLayoutCompat detailsSharingManageContainer = rootView.findViewById(id);
      if (detailsSharingManageContainer == null) {
        break missingId;
      }

      // The cast happens only after all six lookups succeed; a root of another type throws
      // ClassCastException instead of the missing-view exception.
      RelativeLayout documentDetailsShareContainer = (RelativeLayout) rootView;

      return new FragmentDetailsSharingsBinding((RelativeLayout) rootView, detailsShareManage,
          detailsSharedGroupsList, detailsSharedGroupsText, detailsSharedPersonsList,
          detailsSharedPersonsText, detailsSharingManageContainer, documentDetailsShareContainer);
    }
    // getResourceName turns the integer id into its full resource name; this line is reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
