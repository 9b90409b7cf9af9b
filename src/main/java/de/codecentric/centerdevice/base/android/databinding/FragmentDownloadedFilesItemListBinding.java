/*
 * Binds a downloads list layout: a clear-all text, a list with a placeholder, a swipe-refresh
 * container and a multi-select bar. inflate builds the tree from
 * R.layout.fragment_downloaded_files_item_list and passes it to bind. bind resolves the four
 * children under the root and then builds the binding. All fields are final and set once by the
 * private constructor.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder;
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.multiselectview.MultiSelectBar;

public final class FragmentDownloadedFilesItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewCustom downloadsClearAll;

  @NonNull
  public final CustomListViewWithPlaceholder itemRecyclerView;

  @NonNull
  public final SwipeRefreshLayout listSwipeRefresh;

  @NonNull
  public final MultiSelectBar multiSelectBar;

  private FragmentDownloadedFilesItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewCustom downloadsClearAll,
      @NonNull CustomListViewWithPlaceholder itemRecyclerView,
      @NonNull SwipeRefreshLayout listSwipeRefresh,
      @NonNull MultiSelectBar multiSelectBar) {
    this.rootView = rootView;
    this.downloadsClearAll = downloadsClearAll;
    this.itemRecyclerView = itemRecyclerView;
    this.listSwipeRefresh = listSwipeRefresh;
    this.multiSelectBar = multiSelectBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadedFilesItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only for layout parameters; the tree is added to it below when
    // asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_downloaded_files_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadedFilesItemListBinding bind(@NonNull View rootView) {
    // On an early exit from the block, id names the first missing view.
    int id;
    // Lookups go clear-all, list, refresh, bar, and the first missing one breaks out with id
    // naming it. Example: if list_swipe_refresh is absent, id is R.id.list_swipe_refresh,
    // multi_select_bar is never searched, and the exception names the refresh view.
    missingId: {
      id = R.id.downloads_clear_all;
      TextViewCustom downloadsClearAll = rootView.findViewById(id);
      if (downloadsClearAll == null) {
        break missingId;
      }

      id = R.id.item_recycler_view;
      CustomListViewWithPlaceholder itemRecyclerView = rootView.findViewById(id);
      if (itemRecyclerView == null) {
        break missingId;
      }

      id = R.id.list_swipe_refresh;
      SwipeRefreshLayout listSwipeRefresh = rootView.findViewById(id);
      if (listSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.multi_select_bar;
      MultiSelectBar multiSelectBar = rootView.findViewById(id);
      if (multiSelectBar == null) {
        break missingId;
      }

      return new FragmentDownloadedFilesItemListBinding((RelativeLayout) rootView,
          downloadsClearAll, itemRecyclerView, listSwipeRefresh, multiSelectBar);
    }
    // Reached only through a break; the message gets the resource name rather than the raw integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
