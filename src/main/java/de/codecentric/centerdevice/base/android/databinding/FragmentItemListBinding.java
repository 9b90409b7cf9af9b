/*
 * Binds the fragment_item_list layout to typed final fields. The layout has a FrameLayout root
 * containing a SwipeRefreshLayout, a CustomListViewWithPlaceholder list and a MultiSelectBar.
 * inflate creates the view tree and hands its root to bind. bind requires all three children and
 * throws on the first one it cannot find, so a returned binding never holds null fields. getRoot
 * gives back the FrameLayout for use as the fragment's view.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder;
import de.codecentric.centerdevice.base.android.presentation.view.home.foldersanddocuments.multiselectview.MultiSelectBar;

public final class FragmentItemListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomListViewWithPlaceholder itemRecyclerView;

  @NonNull
  public final SwipeRefreshLayout listSwipeRefresh;

  @NonNull
  public final MultiSelectBar multiSelectBar;

  private FragmentItemListBinding(@NonNull FrameLayout rootView,
      @NonNull CustomListViewWithPlaceholder itemRecyclerView,
      @NonNull SwipeRefreshLayout listSwipeRefresh, @NonNull MultiSelectBar multiSelectBar) {
    this.rootView = rootView;
    this.itemRecyclerView = itemRecyclerView;
    this.listSwipeRefresh = listSwipeRefresh;
    this.multiSelectBar = multiSelectBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot is kept false here so the inflater returns the FrameLayout root rather than the
    // parent. Attaching, if requested, happens through addView afterwards.
    View root = inflater.inflate(R.layout.fragment_item_list, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemListBinding bind(@NonNull View rootView) {
    int id;
    // The ID is assigned before each search, so a break leaves id set to the missing view. For
    // example, if item_recycler_view is found but list_swipe_refresh is not, the multi_select_bar
    // search never runs and the message names list_swipe_refresh.
    missingId: {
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

      // The cast relies on the layout root being a FrameLayout; another root type raises
      // ClassCastException instead.
      return new FragmentItemListBinding((FrameLayout) rootView, itemRecyclerView, listSwipeRefresh,
          multiSelectBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
