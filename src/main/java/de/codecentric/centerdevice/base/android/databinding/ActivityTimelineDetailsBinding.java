/*
 * Gives typed, non-null references to the twelve views of the timeline details layout, whose root
 * is a ConstraintLayout. The views are a creator line, four label and value pairs numbered one to
 * four, a header, and an app bar with its toolbar. Callers inflate the layout or bind an existing
 * tree; bind looks up each view by id in a fixed order and throws with the resource name of the
 * first one missing. Fields never change after construction.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import de.centerdevice.android.R;

public final class ActivityTimelineDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timelineCreatedBy;

  /**
   * Labels and values are separate fields per row, so each of the four rows needs both ids
   * present: row two lacking only its value still fails bind.
   */
  @NonNull
  public final TextView timelineDetails1Label;

  @NonNull
  public final TextView timelineDetails1Value;

  @NonNull
  public final TextView timelineDetails2Label;

  @NonNull
  public final TextView timelineDetails2Value;

  @NonNull
  public final TextView timelineDetails3Label;

  @NonNull
  public final TextView timelineDetails3Value;

  @NonNull
  public final TextView timelineDetails4Label;

  @NonNull
  public final TextView timelineDetails4Value;

  @NonNull
  public final AppBarLayout timelineDetailsAppBar;

  @NonNull
  public final TextView timelineDetailsHeader;

  /**
   * Typed as the appcompat Toolbar, so the view under this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar timelineDetailsToolbar;

  /**
   * Only bind calls this, after all twelve lookups returned non-null views.
   */
  private ActivityTimelineDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timelineCreatedBy, @NonNull TextView timelineDetails1Label,
      @NonNull TextView timelineDetails1Value, @NonNull TextView timelineDetails2Label,
      @NonNull TextView timelineDetails2Value, @NonNull TextView timelineDetails3Label,
      @NonNull TextView timelineDetails3Value, @NonNull TextView timelineDetails4Label,
      @NonNull TextView timelineDetails4Value, @NonNull AppBarLayout timelineDetailsAppBar,
      @NonNull TextView timelineDetailsHeader, @NonNull Toolbar timelineDetailsToolbar) {
    this.rootView = rootView;
    this.timelineCreatedBy = timelineCreatedBy;
    this.timelineDetails1Label = timelineDetails1Label;
    this.timelineDetails1Value = timelineDetails1Value;
    this.timelineDetails2Label = timelineDetails2Label;
    this.timelineDetails2Value = timelineDetails2Value;
    this.timelineDetails3Label = timelineDetails3Label;
    this.timelineDetails3Value = timelineDetails3Value;
    this.timelineDetails4Label = timelineDetails4Label;
    this.timelineDetails4Value = timelineDetails4Value;
    this.timelineDetailsAppBar = timelineDetailsAppBar;
    this.timelineDetailsHeader = timelineDetailsHeader;
    this.timelineDetailsToolbar = timelineDetailsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimelineDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimelineDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the parent instead of the layout root when attaching, so attach stays
    // false here and is done below.
    View root = inflater.inflate(R.layout.activity_timeline_details, parent, false);
    // Needs a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimelineDetailsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups follow field order, so with several views absent the message names the earliest,
      // e.g. timelineCreatedBy before any details row.
      id = R.id.timelineCreatedBy;
      // findViewById searches rootView and all its descendants; the assignment casts the result,
      // so a non-TextView under this id throws ClassCastException before the null check.
      TextView timelineCreatedBy = rootView.findViewById(id);
      if (timelineCreatedBy == null) {
        break missingId;
      }

      id = R.id.timelineDetails1Label;
      TextView timelineDetails1Label = rootView.findViewById(id);
      if (timelineDetails1Label == null) {
        break missingId;
      }

      id = R.id.timelineDetails1Value;
      TextView timelineDetails1Value = rootView.findViewById(id);
      if (timelineDetails1Value == null) {
        break missingId;
      }

      id = R.id.timelineDetails2Label;
      TextView timelineDetails2Label = rootView.findViewById(id);
      if (timelineDetails2Label == null) {
        break missingId;
      }

      id = R.id.timelineDetails2Value;
      TextView timelineDetails2Value = rootView.findViewById(id);
      if (timelineDetails2Value == null) {
        break missingId;
      }

      id = R.id.timelineDetails3Label;
      TextView timelineDetails3Label = rootView.findViewById(id);
      if (timelineDetails3Label == null) {
        break missingId;
      }

      id = R.id.timelineDetails3Value;
      TextView timelineDetails3Value = rootView.findViewById(id);
      if (timelineDetails3Value == null) {
        break missingId;
      }

      id = R.id.timelineDetails4Label;
      TextView timelineDetails4Label = rootView.findViewById(id);
      if (timelineDetails4Label == null) {
        break missingId;
      }

      id = R.id.timelineDetails4Value;
      TextView timelineDetails4Value = rootView.findViewById(id);
      if (timelineDetails4Value == null) {
        break missingId;
      }

      id = R.id.timeline_details_app_bar;
      AppBarLayout timelineDetailsAppBar = rootView.findViewById(id);
      if (timelineDetailsAppBar == null) {
        break missingId;
      }

      id = R.id.timelineDetailsHeader;
      TextView timelineDetailsHeader = rootView.findViewById(id);
      if (timelineDetailsHeader == null) {
        break missingId;
      }

      id = R.id.timeline_details_toolbar;
      Toolbar timelineDetailsToolbar = rootView.findViewById(id);
      if (timelineDetailsToolbar == null) {
        break missingId;
      }

      // The root cast happens last, so a root of another type surfaces as ClassCastException only
      // when every child view was found.
      return new ActivityTimelineDetailsBinding((ConstraintLayout) rootView, timelineCreatedBy,
          timelineDetails1Label, timelineDetails1Value, timelineDetails2Label, timelineDetails2Value,
          timelineDetails3Label, timelineDetails3Value, timelineDetails4Label, timelineDetails4Value,
          timelineDetailsAppBar, timelineDetailsHeader, timelineDetailsToolbar);
    }
    // Reached only through a break with id still set to the failed lookup, e.g. a missing header
    // gives a message ending in ":id/timelineDetailsHeader".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
