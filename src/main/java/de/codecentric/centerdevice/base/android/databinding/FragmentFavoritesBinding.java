/*
 * Binds the fragment_favorites layout, whose root is itself a SwipeRefreshLayout wrapping one
 * CustomListViewWithPlaceholder. inflate creates the view tree and passes its root to bind. bind
 * looks up only the list and takes the refresh layout straight from the root, so
 * favoritesSwipeRefresh and getRoot return the same object.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CustomListViewWithPlaceholder favoritesRecyclerView;

  @NonNull
  public final SwipeRefreshLayout favoritesSwipeRefresh;

  private FragmentFavoritesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CustomListViewWithPlaceholder favoritesRecyclerView,
      @NonNull SwipeRefreshLayout favoritesSwipeRefresh) {
    this.rootView = rootView;
    this.favoritesRecyclerView = favoritesRecyclerView;
    this.favoritesSwipeRefresh = favoritesSwipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflating with attachToRoot false returns the SwipeRefreshLayout itself rather than the
    // parent, which the root cast in bind depends on.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // Only the list lookup can fail. If it is missing, id still holds R.id.favorites_recycler_view
    // and the exception names it.
    missingId: {
      id = R.id.favorites_recycler_view;
      CustomListViewWithPlaceholder favoritesRecyclerView = rootView.findViewById(id);
      if (favoritesRecyclerView == null) {
        break missingId;
      }

      // No search is needed because the refresh layout is the root. A root of another type throws
      // ClassCastException rather than the missing-view exception.
      SwipeRefreshLayout favoritesSwipeRefresh = (SwipeRefreshLayout) rootView;

      return new FragmentFavoritesBinding((SwipeRefreshLayout) rootView, favoritesRecyclerView,
          favoritesSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
