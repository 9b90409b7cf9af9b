/*
 * Binds the timeline fragment layout: a FrameLayout root with a swipe-refresh container, a list
 * with a placeholder, and a filter bar made of a row, a label and a close button. inflate creates
 * the tree and then calls bind. bind looks up five views in a fixed order and builds the holder
 * only when every lookup succeeds. Otherwise it throws and names the first ID it could not find,
 * so a caller never gets a partly filled binding.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder;

public final class FragmentTimelineLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout timelineFilterActiveView;

  @NonNull
  public final AppCompatImageButton timelineFilterClose;

  @NonNull
  public final CustomListViewWithPlaceholder timelineFilterEventRecyclerView;

  @NonNull
  public final TextViewCustom timelineFilterLabel;

  @NonNull
  public final SwipeRefreshLayout timelineSwipeRefresh;

  private FragmentTimelineLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout timelineFilterActiveView,
      @NonNull AppCompatImageButton timelineFilterClose,
      @NonNull CustomListViewWithPlaceholder timelineFilterEventRecyclerView,
      @NonNull TextViewCustom timelineFilterLabel,
      @NonNull SwipeRefreshLayout timelineSwipeRefresh) {
    this.rootView = rootView;
    this.timelineFilterActiveView = timelineFilterActiveView;
    this.timelineFilterClose = timelineFilterClose;
    this.timelineFilterEventRecyclerView = timelineFilterEventRecyclerView;
    this.timelineFilterLabel = timelineFilterLabel;
    this.timelineSwipeRefresh = timelineSwipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, while the parent still supplies layout
    // parameters. The view is then attached by hand only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_timeline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineLayoutBinding bind(@NonNull View rootView) {
    // The ID of the first missing view is reported after leaving the block.
    int id;
    // Each step writes its ID into id before the lookup, so a break leaves id holding exactly the
    // ID that failed. For example, if the close button is absent, id equals
    // R.id.timeline_filter_close and the three later lookups never run.
    missingId: {
      id = R.id.timeline_filter_active_view;
      LinearLayout timelineFilterActiveView = (LinearLayout) rootView.findViewById(id);
      if (timelineFilterActiveView == null) {
        break missingId;
      }

      id = R.id.timeline_filter_close;
      AppCompatImageButton timelineFilterClose = (AppCompatImageButton) rootView.findViewById(id);
      if (timelineFilterClose == null) {
        break missingId;
      }

      id = R.id.timeline_filter_event_recycler_view;
      CustomListViewWithPlaceholder timelineFilterEventRecyclerView = (CustomListViewWithPlaceholder) rootView.findViewById(id);
      if (timelineFilterEventRecyclerView == null) {
        break missingId;
      }

      id = R.id.timeline_filter_label;
      TextViewCustom timelineFilterLabel = (TextViewCustom) rootView.findViewById(id);
      if (timelineFilterLabel == null) {
        break missingId;
      }

      id = R.id.timeline_swipe_refresh;
      SwipeRefreshLayout timelineSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (timelineSwipeRefresh == null) {
        break missingId;
      }

      // This is reached only when all five lookups returned views. The root cast throws
      // ClassCastException if the layout root is not a FrameLayout.
      return new FragmentTimelineLayoutBinding((FrameLayout) rootView, timelineFilterActiveView,
          timelineFilterClose, timelineFilterEventRecyclerView, timelineFilterLabel,
          timelineSwipeRefresh);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message ends
    // with a readable name such as id/timeline_swipe_refresh rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
