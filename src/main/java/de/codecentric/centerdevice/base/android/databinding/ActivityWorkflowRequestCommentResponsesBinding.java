/*
 * Gives typed, non-null references to the activity_workflow_request_comment_responses layout: a
 * ConstraintLayout root holding tabs, an app bar with a toolbar, a scroll view and a LinearLayout
 * of user items. inflate builds the tree and gives its root to bind. bind resolves the five ids in
 * a fixed order and builds an immutable instance. It throws as soon as one of those views is
 * missing. Unlike the other ids, the scroll view's id constant comes from a library's R class, not
 * the app's own.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.SlidingTabLayout;

public final class ActivityWorkflowRequestCommentResponsesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SlidingTabLayout detailsBaseTabs;

  /**
   * Found under an id constant from the library's R class; the lookup uses that int value like any
   * other id.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppBarLayout workflowRequestDetails;

  @NonNull
  public final Toolbar workflowRequestToolbar;

  @NonNull
  public final LinearLayout workflowUsersItemsHolder;

  /**
   * Private, so only bind creates instances, after all five lookups have succeeded.
   */
  private ActivityWorkflowRequestCommentResponsesBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlidingTabLayout detailsBaseTabs, @NonNull ScrollView scrollView,
      @NonNull AppBarLayout workflowRequestDetails, @NonNull Toolbar workflowRequestToolbar,
      @NonNull LinearLayout workflowUsersItemsHolder) {
    this.rootView = rootView;
    this.detailsBaseTabs = detailsBaseTabs;
    this.scrollView = scrollView;
    this.workflowRequestDetails = workflowRequestDetails;
    this.workflowRequestToolbar = workflowRequestToolbar;
    this.workflowUsersItemsHolder = workflowUsersItemsHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout because bind casts the root to that type.
    return rootView;
  }

  @NonNull
  public static ActivityWorkflowRequestCommentResponsesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflated with no parent: the root gets no parent-based layout params and stays detached for
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkflowRequestCommentResponsesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off so the inflater returns the layout root itself, which is what bind
    // needs. The parent only provides layout params.
    View root = inflater.inflate(R.layout.activity_workflow_request_comment_responses, parent, false);
    // Attaching happens by hand afterwards, which requires a non-null parent when attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkflowRequestCommentResponsesBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.details_base_tabs;
      SlidingTabLayout detailsBaseTabs = rootView.findViewById(id);
      if (detailsBaseTabs == null) {
        break missingId;
      }
      // The id constant is read from com.facebook.stetho.R rather than the app's R. findViewById
      // still searches this layout's tree by that int value. If no view under the root carries it,
      // the exception names that resource.
      id = com.facebook.stetho.R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.workflow_request_details;
      AppBarLayout workflowRequestDetails = rootView.findViewById(id);
      if (workflowRequestDetails == null) {
        break missingId;
      }
      id = R.id.workflow_request_toolbar;
      Toolbar workflowRequestToolbar = rootView.findViewById(id);
      if (workflowRequestToolbar == null) {
        break missingId;
      }
      id = R.id.workflow_users_items_holder;
      LinearLayout workflowUsersItemsHolder = rootView.findViewById(id);
      if (workflowUsersItemsHolder == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout. A different root type throws
      // ClassCastException here once all lookups have passed.
      return new ActivityWorkflowRequestCommentResponsesBinding((ConstraintLayout) rootView,
          detailsBaseTabs, scrollView, workflowRequestDetails, workflowRequestToolbar,
          workflowUsersItemsHolder);
    }
    // Reached only through a break, with id holding the failed constant. A missing holder of user
    // items, for instance, yields a message ending in a name of the form
    // package:id/workflow_users_items_holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
