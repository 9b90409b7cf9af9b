/*
 * Binds the upload list layout: a ConstraintLayout root holding a list with a placeholder, a
 * swipe-refresh container, and a toolbar row with two text actions, one for cancel-all and one for
 * clear-all. inflate produces the view tree and hands it to bind. bind resolves the five children
 * in a fixed order and returns a holder with every field non-null, or throws naming the first ID
 * that was not found.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder;

public final class FragmentUploadItemListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomListViewWithPlaceholder itemRecyclerView;

  @NonNull
  public final SwipeRefreshLayout listSwipeRefresh;

  @NonNull
  public final LinearLayout uploadBackgroundToolbar;

  @NonNull
  public final TextViewCustom uploadsCancelAll;

  @NonNull
  public final TextViewCustom uploadsClearAll;

  private FragmentUploadItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomListViewWithPlaceholder itemRecyclerView,
      @NonNull SwipeRefreshLayout listSwipeRefresh,
      @NonNull LinearLayout uploadBackgroundToolbar, @NonNull TextViewCustom uploadsCancelAll,
      @NonNull TextViewCustom uploadsClearAll) {
    this.rootView = rootView;
    this.itemRecyclerView = itemRecyclerView;
    this.listSwipeRefresh = listSwipeRefresh;
    this.uploadBackgroundToolbar = uploadBackgroundToolbar;
    this.uploadsCancelAll = uploadsCancelAll;
    this.uploadsClearAll = uploadsClearAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. Attaching happens by hand below, so passing
    // true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.fragment_upload_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadItemListBinding bind(@NonNull View rootView) {
    // The ID of the first missing view is reported after leaving the block.
    int id;
    // The order of the lookups decides which ID is reported. If both the list and the toolbar are
    // missing, the message names item_recycler_view, because the first break skips every later
    // step.
    missingId: {
      id = R.id.item_recycler_view;
      CustomListViewWithPlaceholder itemRecyclerView = (CustomListViewWithPlaceholder) rootView.findViewById(id);
      if (itemRecyclerView == null) {
        break missingId;
      }

      id = R.id.list_swipe_refresh;
      SwipeRefreshLayout listSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (listSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.upload_background_toolbar;
      LinearLayout uploadBackgroundToolbar = (LinearLayout) rootView.findViewById(id);
      if (uploadBackgroundToolbar == null) {
        break missingId;
      }

      id = R.id.uploads_cancel_all;
      TextViewCustom uploadsCancelAll = (TextViewCustom) rootView.findViewById(id);
      if (uploadsCancelAll == null) {
        break missingId;
      }

      id = R.id.uploads_clear_all;
      TextViewCustom uploadsClearAll = (TextViewCustom) rootView.findViewById(id);
      if (uploadsClearAll == null) {
        break missingId;
      }

      // This runs only after all five lookups succeeded. Casting the root throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentUploadItemListBinding((ConstraintLayout) rootView, itemRecyclerView,
          listSwipeRefresh, uploadBackgroundToolbar, uploadsCancelAll, uploadsClearAll);
    }
    // The resource name, not the raw integer ID, goes into the message, which makes the missing
    // view easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
