/*
 * Gives typed, non-null references to the views of the activity_timeline_filter_event_list layout,
 * so callers do not have to look them up by id again. Both inflate overloads build the layout and
 * pass its root to bind. bind finds each required view under that root and wraps the included
 * search toolbar in its own binding. It then either builds an instance or throws, naming the first
 * id it could not find. An instance holds only the root and the six references captured at bind
 * time, and none of them can be reassigned.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ButtonCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder;

public final class ActivityTimelineFilterEventListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding for the included toolbar layout rather than a plain View, so the toolbar's
   * inner views are reached through this object.
   */
  @NonNull
  public final SearchToolbarBinding searchToolbarInclude;

  @NonNull
  public final ButtonCustom timelineActionConfirm;

  @NonNull
  public final ButtonCustom timelineActionDeselectAll;

  @NonNull
  public final LinearLayout timelineActionsContainer;

  @NonNull
  public final AppBarLayout timelineAppBar;

  @NonNull
  public final CustomListViewWithPlaceholder timelineFilterEventRecyclerView;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private ActivityTimelineFilterEventListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchToolbarBinding searchToolbarInclude,
      @NonNull ButtonCustom timelineActionConfirm, @NonNull ButtonCustom timelineActionDeselectAll,
      @NonNull LinearLayout timelineActionsContainer, @NonNull AppBarLayout timelineAppBar,
      @NonNull CustomListViewWithPlaceholder timelineFilterEventRecyclerView) {
    this.rootView = rootView;
    this.searchToolbarInclude = searchToolbarInclude;
    this.timelineActionConfirm = timelineActionConfirm;
    this.timelineActionDeselectAll = timelineActionDeselectAll;
    this.timelineActionsContainer = timelineActionsContainer;
    this.timelineAppBar = timelineAppBar;
    this.timelineFilterEventRecyclerView = timelineFilterEventRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the ViewBinding return type to ConstraintLayout, the type the root is cast to in
    // bind.
    return rootView;
  }

  @NonNull
  public static ActivityTimelineFilterEventListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to derive the root's layout params from.
    // Adding the root to a hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimelineFilterEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the inflater returns the layout root itself and not the
    // parent. bind relies on receiving the layout root. The parent is still passed so the root
    // gets layout params that match it.
    View root = inflater.inflate(R.layout.activity_timeline_filter_event_list, parent, false);
    // Attaching happens by hand after inflation, so attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimelineFilterEventListBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.searchToolbarInclude;
      View searchToolbarInclude = rootView.findViewById(id);
      if (searchToolbarInclude == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a problem inside the included
      // toolbar surfaces first.
      SearchToolbarBinding binding_searchToolbarInclude = SearchToolbarBinding.bind(searchToolbarInclude);
      id = R.id.timeline_action_confirm;
      ButtonCustom timelineActionConfirm = rootView.findViewById(id);
      if (timelineActionConfirm == null) {
        break missingId;
      }
      id = R.id.timeline_action_deselect_all;
      ButtonCustom timelineActionDeselectAll = rootView.findViewById(id);
      if (timelineActionDeselectAll == null) {
        break missingId;
      }
      id = R.id.timeline_actions_container;
      LinearLayout timelineActionsContainer = rootView.findViewById(id);
      if (timelineActionsContainer == null) {
        break missingId;
      }
      id = R.id.timeline_app_bar;
      AppBarLayout timelineAppBar = rootView.findViewById(id);
      if (timelineAppBar == null) {
        break missingId;
      }
      id = R.id.timeline_filter_event_recycler_view;
      CustomListViewWithPlaceholder timelineFilterEventRecyclerView = rootView.findViewById(id);
      if (timelineFilterEventRecyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. It runs only after all six lookups
      // succeeded, so a wrong root type fails here with ClassCastException rather than with the
      // missing-view message.
      return new ActivityTimelineFilterEventListBinding((ConstraintLayout) rootView,
          binding_searchToolbarInclude, timelineActionConfirm, timelineActionDeselectAll,
          timelineActionsContainer, timelineAppBar, timelineFilterEventRecyclerView);
    }
    // Reached only through a break, while id still holds the constant that failed. For example, a
    // missing app bar produces a message ending in a resource name of the form
    // package:id/timeline_app_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
