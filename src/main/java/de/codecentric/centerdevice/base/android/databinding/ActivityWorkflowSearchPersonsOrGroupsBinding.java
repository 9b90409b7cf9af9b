/*
 * Wraps the inflated workflow person-or-group search screen, whose root is a CoordinatorLayout,
 * and exposes its toolbar, action container, list, confirm and reset buttons and app bar as final
 * fields. Callers can inflate the layout resource through inflate, which hands the new root to
 * bind, or pass a root inflated elsewhere straight to bind. bind looks up each required child by
 * ID in a fixed order and throws on the first one that is absent, so a constructed instance holds
 * a non-null reference for every field. The toolbar entry is wrapped in its own nested
 * SearchToolbarBinding rather than kept as a raw view.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ButtonCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder;

public final class ActivityWorkflowSearchPersonsOrGroupsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding built from the included toolbar view, so the toolbar's own children are reached
   * through this object instead of through the raw view.
   */
  @NonNull
  public final SearchToolbarBinding searchToolbarInclude;

  @NonNull
  public final LinearLayout searchUsersOrGroupsActionsContainer;

  @NonNull
  public final CustomListViewWithPlaceholder searchUsersOrGroupsRecyclerView;

  /**
   * Same object as the root view; bind fills it by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final CoordinatorLayout shareCoordinatorLayout;

  @NonNull
  public final ButtonCustom timelineFilterConfirm;

  @NonNull
  public final ButtonCustom timelineFilterReset;

  @NonNull
  public final AppBarLayout workflowAppBar;

  /**
   * Private, so only bind in this class constructs instances, and only after every view has been
   * found.
   */
  private ActivityWorkflowSearchPersonsOrGroupsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SearchToolbarBinding searchToolbarInclude, @NonNull LinearLayout searchUsersOrGroupsActionsContainer,
      @NonNull CustomListViewWithPlaceholder searchUsersOrGroupsRecyclerView,
      @NonNull CoordinatorLayout shareCoordinatorLayout, @NonNull ButtonCustom timelineFilterConfirm,
      @NonNull ButtonCustom timelineFilterReset, @NonNull AppBarLayout workflowAppBar) {
    this.rootView = rootView;
    this.searchToolbarInclude = searchToolbarInclude;
    this.searchUsersOrGroupsActionsContainer = searchUsersOrGroupsActionsContainer;
    this.searchUsersOrGroupsRecyclerView = searchUsersOrGroupsRecyclerView;
    this.shareCoordinatorLayout = shareCoordinatorLayout;
    this.timelineFilterConfirm = timelineFilterConfirm;
    this.timelineFilterReset = timelineFilterReset;
    this.workflowAppBar = workflowAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkflowSearchPersonsOrGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkflowSearchPersonsOrGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from parent without adding it, so the returned view is the layout's own root; attaching is
    // done in the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_workflow_search_persons_or_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkflowSearchPersonsOrGroupsBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Labelled block: each failed lookup breaks out with id still set to the missing view's ID,
    // skipping the return and falling through to the exception below.
    missingId: {
      id = R.id.searchToolbarInclude;
      View searchToolbarInclude = rootView.findViewById(id);
      // If the toolbar include is absent, the block ends without any break, but id still names
      // searchToolbarInclude, so the same exception path reports it.
      if (searchToolbarInclude != null) {
        SearchToolbarBinding binding_searchToolbarInclude = SearchToolbarBinding.bind(searchToolbarInclude);
        id = R.id.search_users_or_groups_actions_container;
        LinearLayout searchUsersOrGroupsActionsContainer = rootView.findViewById(id);
        if (searchUsersOrGroupsActionsContainer == null) {
          break missingId;
        }

        id = R.id.search_users_or_groups_recycler_view;
        CustomListViewWithPlaceholder searchUsersOrGroupsRecyclerView = rootView.findViewById(id);
        if (searchUsersOrGroupsRecyclerView == null) {
          break missingId;
        }

        // The root itself serves as the share coordinator layout; this cast throws
        // ClassCastException if the root is not a CoordinatorLayout.
        CoordinatorLayout shareCoordinatorLayout = (CoordinatorLayout) rootView;

        id = R.id.timeline_filter_confirm;
        ButtonCustom timelineFilterConfirm = rootView.findViewById(id);
        if (timelineFilterConfirm == null) {
          break missingId;
        }

        id = R.id.timeline_filter_reset;
        ButtonCustom timelineFilterReset = rootView.findViewById(id);
        if (timelineFilterReset == null) {
          break missingId;
        }

        id = R.id.workflow_app_bar;
        AppBarLayout workflowAppBar = rootView.findViewById(id);
        if (workflowAppBar == null) {
          break missingId;
        }

        return new ActivityWorkflowSearchPersonsOrGroupsBinding((CoordinatorLayout) rootView,
            binding_searchToolbarInclude, searchUsersOrGroupsActionsContainer, searchUsersOrGroupsRecyclerView,
            shareCoordinatorLayout, timelineFilterConfirm, timelineFilterReset, workflowAppBar);
      }
    }
    // Example: if timeline_filter_reset is absent, id equals R.id.timeline_filter_reset,
    // getResourceName expands it to the full package:id/timeline_filter_reset name, and that name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
