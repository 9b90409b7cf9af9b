/*
 * Gives typed, non-null references to the fourteen views of the timeline filter layout, whose root
 * is a ConstraintLayout: three arrow images, three labels, an actions container with confirm and
 * reset buttons, an app bar and toolbar, and three plain views. Callers inflate the layout or bind
 * an existing tree; bind runs fourteen id lookups in a fixed order and throws with the resource
 * name of the first one that finds nothing. A finished binding is immutable and only bind creates
 * one.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ButtonCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ToolbarCustom;

public final class ActivityTimelineFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three arrows are separate fields, so each of the ids filterTimelineArrow1 to
   * filterTimelineArrow3 must exist for bind to succeed.
   */
  @NonNull
  public final ImageView filterTimelineArrow1;

  @NonNull
  public final ImageView filterTimelineArrow2;

  @NonNull
  public final ImageView filterTimelineArrow3;

  /**
   * Typed as TextViewCustom, so the view under this id must be that class or a subclass, or bind
   * throws ClassCastException when assigning it.
   */
  @NonNull
  public final TextViewCustom filterTimelineEventLabel;

  @NonNull
  public final TextViewCustom filterTimelinePersonLabel;

  @NonNull
  public final TextViewCustom filterTimelineTimeLabel;

  @NonNull
  public final LinearLayout searchUsersOrGroupsActionsContainer;

  @NonNull
  public final AppBarLayout timelineFilterAppBar;

  @NonNull
  public final ButtonCustom timelineFilterConfirm;

  @NonNull
  public final ButtonCustom timelineFilterReset;

  @NonNull
  public final ToolbarCustom timelineFilterToolbar;

  /**
   * view, view2 and view3 are typed only as View, so their lookups can fail on null but never on
   * the cast; callers must cast for anything beyond View methods.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Reached only from bind, after every one of the fourteen lookups returned a view.
   */
  private ActivityTimelineFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView filterTimelineArrow1, @NonNull ImageView filterTimelineArrow2,
      @NonNull ImageView filterTimelineArrow3, @NonNull TextViewCustom filterTimelineEventLabel,
      @NonNull TextViewCustom filterTimelinePersonLabel,
      @NonNull TextViewCustom filterTimelineTimeLabel,
      @NonNull LinearLayout searchUsersOrGroupsActionsContainer,
      @NonNull AppBarLayout timelineFilterAppBar, @NonNull ButtonCustom timelineFilterConfirm,
      @NonNull ButtonCustom timelineFilterReset, @NonNull ToolbarCustom timelineFilterToolbar,
      @NonNull View view, @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.filterTimelineArrow1 = filterTimelineArrow1;
    this.filterTimelineArrow2 = filterTimelineArrow2;
    this.filterTimelineArrow3 = filterTimelineArrow3;
    this.filterTimelineEventLabel = filterTimelineEventLabel;
    this.filterTimelinePersonLabel = filterTimelinePersonLabel;
    this.filterTimelineTimeLabel = filterTimelineTimeLabel;
    this.searchUsersOrGroupsActionsContainer = searchUsersOrGroupsActionsContainer;
    this.timelineFilterAppBar = timelineFilterAppBar;
    this.timelineFilterConfirm = timelineFilterConfirm;
    this.timelineFilterReset = timelineFilterReset;
    this.timelineFilterToolbar = timelineFilterToolbar;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimelineFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach: the root is returned detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimelineFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root; attaching with true would return
    // the parent, which bind would then search and cast.
    View root = inflater.inflate(R.layout.activity_timeline_filter, parent, false);
    // A true flag with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimelineFilterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so the reported id is the earliest missing one: with only
      // view3 absent, the thirteen earlier lookups succeed and the message names view3.
      id = R.id.filterTimelineArrow1;
      ImageView filterTimelineArrow1 = rootView.findViewById(id);
      if (filterTimelineArrow1 == null) {
        break missingId;
      }

      id = R.id.filterTimelineArrow2;
      ImageView filterTimelineArrow2 = rootView.findViewById(id);
      if (filterTimelineArrow2 == null) {
        break missingId;
      }

      id = R.id.filterTimelineArrow3;
      ImageView filterTimelineArrow3 = rootView.findViewById(id);
      if (filterTimelineArrow3 == null) {
        break missingId;
      }

      id = R.id.filterTimelineEventLabel;
      TextViewCustom filterTimelineEventLabel = rootView.findViewById(id);
      if (filterTimelineEventLabel == null) {
        break missingId;
      }

      id = R.id.filterTimelinePersonLabel;
      TextViewCustom filterTimelinePersonLabel = rootView.findViewById(id);
      if (filterTimelinePersonLabel == null) {
        break missingId;
      }

      id = R.id.filterTimelineTimeLabel;
      TextViewCustom filterTimelineTimeLabel = rootView.findViewById(id);
      if (filterTimelineTimeLabel == null) {
        break missingId;
      }

      id = R.id.search_users_or_groups_actions_container;
      LinearLayout searchUsersOrGroupsActionsContainer = rootView.findViewById(id);
      if (searchUsersOrGroupsActionsContainer == null) {
        break missingId;
      }

      id = R.id.timeline_filter_app_bar;
      AppBarLayout timelineFilterAppBar = rootView.findViewById(id);
      if (timelineFilterAppBar == null) {
        break missingId;
      }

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

      id = R.id.timeline_filter_toolbar;
      ToolbarCustom timelineFilterToolbar = rootView.findViewById(id);
      if (timelineFilterToolbar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      return new ActivityTimelineFilterBinding((ConstraintLayout) rootView, filterTimelineArrow1,
          filterTimelineArrow2, filterTimelineArrow3, filterTimelineEventLabel,
          filterTimelinePersonLabel, filterTimelineTimeLabel, searchUsersOrGroupsActionsContainer,
          timelineFilterAppBar, timelineFilterConfirm, timelineFilterReset, timelineFilterToolbar,
          view, view2, view3);
    }
    // id still holds the failed lookup here; getResourceName turns it into a readable name such as
    // one ending in ":id/timeline_filter_reset", and throws Resources.NotFoundException if the id
    // is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
