/*
 * Binds the fragment_request_started layout: a LinearLayout root containing a SwipeRefreshLayout
 * and a CustomListViewWithPlaceholder list. inflate creates the view tree and then binds its root.
 * bind returns a binding only when both children are found. If either is missing, it throws with
 * the resource name of the first missing ID, checking the refresh layout before the list.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder;

public final class FragmentRequestStartedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout listSwipeRefresh;

  @NonNull
  public final CustomListViewWithPlaceholder requestStartedRecyclerView;

  private FragmentRequestStartedBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout listSwipeRefresh,
      @NonNull CustomListViewWithPlaceholder requestStartedRecyclerView) {
    this.rootView = rootView;
    this.listSwipeRefresh = listSwipeRefresh;
    this.requestStartedRecyclerView = requestStartedRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent supplies layout parameters, but because attachToRoot is false the LinearLayout
    // root comes back, which bind relies on.
    View root = inflater.inflate(R.layout.fragment_request_started, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestStartedBinding bind(@NonNull View rootView) {
    int id;
    // The ID is stored before each search, so a failed lookup exits with id identifying that view.
    // For example, if list_swipe_refresh is absent, the list is never searched and the message
    // names list_swipe_refresh.
    missingId: {
      id = R.id.list_swipe_refresh;
      SwipeRefreshLayout listSwipeRefresh = rootView.findViewById(id);
      if (listSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.request_started_recycler_view;
      CustomListViewWithPlaceholder requestStartedRecyclerView = rootView.findViewById(id);
      if (requestStartedRecyclerView == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other type raises ClassCastException.
      return new FragmentRequestStartedBinding((LinearLayout) rootView, listSwipeRefresh,
          requestStartedRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
