/*
 * Binds a tags layout made of a list, a text label and a manage entry with its container. inflate
 * builds the tree from R.layout.fragment_details_tags and hands it to bind. bind resolves the four
 * children under the root in order and constructs the binding only when all of them are found, so
 * a returned binding has no null field.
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

public final class FragmentDetailsTagsBinding implements ViewBinding {
  /**
   * The root; bind supplies it by casting the given view, so that view must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomListViewWithPlaceholder detailsTagsList;

  @NonNull
  public final TextViewCustom detailsTagsManage;

  @NonNull
  public final LinearLayoutCompat detailsTagsManageContainer;

  @NonNull
  public final TextViewCustom detailsTagsText;

  private FragmentDetailsTagsBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomListViewWithPlaceholder detailsTagsList,
      @NonNull TextViewCustom detailsTagsManage,
      @NonNull LinearLayoutCompat detailsTagsManageContainer,
      @NonNull TextViewCustom detailsTagsText) {
    this.rootView = rootView;
    this.detailsTagsList = detailsTagsList;
    this.detailsTagsManage = detailsTagsManage;
    this.detailsTagsManageContainer = detailsTagsManageContainer;
    this.detailsTagsText = detailsTagsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_details_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsTagsBinding bind(@NonNull View rootView) {
    // On an early exit from the block, id names the first missing view.
    int id;
    // A break from this block carries the id of the first view not found, and no later lookups are
    // made. If only details_tags_text is missing, the first three lookups succeed and the message
    // names that fourth id.
    missingId: {
      id = R.id.details_tags_list;
      CustomListViewWithPlaceholder detailsTagsList = rootView.findViewById(id);
      if (detailsTagsList == null) {
        break missingId;
      }

      id = R.id.details_tags_manage;
      TextViewCustom detailsTagsManage = rootView.findViewById(id);
      if (detailsTagsManage == null) {
        break missingId;
      }

      id = R.id.details_tags_manage_container;
      LinearLayoutCompat detailsTagsManageContainer = rootView.findViewById(id);
      if (detailsTagsManageContainer == null) {
        break missingId;
      }

      id = R.id.details_tags_text;
      TextViewCustom detailsTagsText = rootView.findViewById(id);
      if (detailsTagsText == null) {
        break missingId;
      }

      // The root cast comes last, after every child was found; a root that isn't a RelativeLayout
      // fails here with ClassCastException.
      return new FragmentDetailsTagsBinding((RelativeLayout) rootView, detailsTagsList,
          detailsTagsManage, detailsTagsManageContainer, detailsTagsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
