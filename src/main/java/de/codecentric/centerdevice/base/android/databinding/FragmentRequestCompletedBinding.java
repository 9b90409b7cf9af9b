/*
 * Binds the fragment_request_completed layout: a LinearLayout root containing a SwipeRefreshLayout
 * and a CustomListViewWithPlaceholder list. inflate creates the view tree and gives its root to
 * bind. bind finds both children, refresh layout first, and builds the binding only if both exist.
 * Otherwise it throws, naming the first ID it could not find.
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

public final class FragmentRequestCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout listSwipeRefresh;

  @NonNull
  public final CustomListViewWithPlaceholder requestCompletedRecyclerView;

  private FragmentRequestCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout listSwipeRefresh,
      @NonNull CustomListViewWithPlaceholder requestCompletedRecyclerView) {
    this.rootView = rootView;
    this.listSwipeRefresh = listSwipeRefresh;
    this.requestCompletedRecyclerView = requestCompletedRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot false makes inflate return the LinearLayout root instead of the parent, which
    // bind casts. Attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_request_completed, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestCompletedBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the view that failed. For example, if list_swipe_refresh is present
    // but request_completed_recycler_view is absent, the message names
    // request_completed_recycler_view.
    missingId: {
      id = R.id.list_swipe_refresh;
      SwipeRefreshLayout listSwipeRefresh = rootView.findViewById(id);
      if (listSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.request_completed_recycler_view;
      CustomListViewWithPlaceholder requestCompletedRecyclerView = rootView.findViewById(id);
      if (requestCompletedRecyclerView == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another type throws ClassCastException rather than
      // the missing-view exception.
      return new FragmentRequestCompletedBinding((LinearLayout) rootView, listSwipeRefresh,
          requestCompletedRecyclerView);
    }
    // Builds the package:id/entry name of the missing view from the integer ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
