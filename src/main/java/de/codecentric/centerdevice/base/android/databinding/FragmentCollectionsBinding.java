/*
 * Binds the collections screen, whose SwipeRefreshLayout root holds a list view with a
 * placeholder. inflate builds the layout and passes its root to bind. bind needs only one lookup,
 * because the refresh layout is the root itself.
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

@SuppressWarnings("all")
public final class FragmentCollectionsBinding implements ViewBinding {
  @NonNull private final SwipeRefreshLayout rootView;

  @NonNull public final CustomListViewWithPlaceholder collectionsRecyclerView;

  @NonNull public final SwipeRefreshLayout collectionsSwipeRefresh;

  private FragmentCollectionsBinding(@NonNull final SwipeRefreshLayout rootView,
      @NonNull final CustomListViewWithPlaceholder collectionsRecyclerView,
      @NonNull final SwipeRefreshLayout collectionsSwipeRefresh) {
    this.rootView = rootView;
    this.collectionsRecyclerView = collectionsRecyclerView;
    this.collectionsSwipeRefresh = collectionsSwipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectionsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToRoot false the result is the inflated root, not parent, so bind always receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.fragment_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionsBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Only the list is searched for; if it is missing, the break leaves id set to
      // collections_recycler_view.
      id = R.id.collections_recycler_view;
      CustomListViewWithPlaceholder collectionsRecyclerView = rootView.findViewById(id);
      if (collectionsRecyclerView == null) {
        break missingId;
      }

      // The refresh layout is the root view itself, so it needs no lookup and cannot be missing;
      // this field and getRoot() return the same object. A root of another type throws
      // ClassCastException here.
      final SwipeRefreshLayout collectionsSwipeRefresh = (SwipeRefreshLayout) rootView;

      return new FragmentCollectionsBinding((SwipeRefreshLayout) rootView, collectionsRecyclerView,
          collectionsSwipeRefresh);
    }
    // The full resource name makes the exception message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
