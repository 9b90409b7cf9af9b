/*
 * Gives typed, non-null references to the views of the activity_timeline_filter_time layout, a
 * date-and-time filter screen with a toolbar, a date picker section and cancel and confirm
 * buttons. The inflate overloads build the view tree and send the root to bind. bind resolves each
 * id under that root and turns the date picker include into its own nested binding. A successful
 * bind yields an object holding the root and six references that never change. A failed lookup
 * aborts with an exception naming the id that was absent.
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
import de.codecentric.centerdevice.base.android.presentation.view.custom.ToolbarCustom;

public final class ActivityTimelineFilterTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout timelineActionsContainer;

  @NonNull
  public final AppBarLayout timelineFilterDateTimeAppBar;

  @NonNull
  public final ToolbarCustom timelineFilterDateTimeToolbar;

  /**
   * Nested binding for the included date picker layout, so its views are reached through this
   * field rather than looked up again.
   */
  @NonNull
  public final SearchDatePickerBinding timelineFilterDates;

  @NonNull
  public final ButtonCustom timelineFilterTimeCancel;

  @NonNull
  public final ButtonCustom timelineFilterTimeConfirm;

  /**
   * Only bind calls this, once every lookup has returned a non-null view.
   */
  private ActivityTimelineFilterTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout timelineActionsContainer,
      @NonNull AppBarLayout timelineFilterDateTimeAppBar,
      @NonNull ToolbarCustom timelineFilterDateTimeToolbar,
      @NonNull SearchDatePickerBinding timelineFilterDates,
      @NonNull ButtonCustom timelineFilterTimeCancel,
      @NonNull ButtonCustom timelineFilterTimeConfirm) {
    this.rootView = rootView;
    this.timelineActionsContainer = timelineActionsContainer;
    this.timelineFilterDateTimeAppBar = timelineFilterDateTimeAppBar;
    this.timelineFilterDateTimeToolbar = timelineFilterDateTimeToolbar;
    this.timelineFilterDates = timelineFilterDates;
    this.timelineFilterTimeCancel = timelineFilterTimeCancel;
    this.timelineFilterTimeConfirm = timelineFilterTimeConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returned as ConstraintLayout because bind casts the root to that type.
    return rootView;
  }

  @NonNull
  public static ActivityTimelineFilterTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the returned root has no parent-derived layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimelineFilterTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off makes the call return the layout's own root, which bind
    // expects. The parent is passed only so the root gets layout params matching it.
    View root = inflater.inflate(R.layout.activity_timeline_filter_time, parent, false);
    if (attachToParent) {
      // Manual attach after inflation; this step needs parent to be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimelineFilterTimeBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.timeline_actions_container;
      LinearLayout timelineActionsContainer = rootView.findViewById(id);
      if (timelineActionsContainer == null) {
        break missingId;
      }
      id = R.id.timeline_filter_date_time_app_bar;
      AppBarLayout timelineFilterDateTimeAppBar = rootView.findViewById(id);
      if (timelineFilterDateTimeAppBar == null) {
        break missingId;
      }
      id = R.id.timeline_filter_date_time_toolbar;
      ToolbarCustom timelineFilterDateTimeToolbar = rootView.findViewById(id);
      if (timelineFilterDateTimeToolbar == null) {
        break missingId;
      }
      id = R.id.timeline_filter_dates;
      View timelineFilterDates = rootView.findViewById(id);
      if (timelineFilterDates == null) {
        break missingId;
      }
      // The nested binding is created as soon as its container view is found. Any failure in it is
      // raised before the cancel and confirm buttons are checked.
      SearchDatePickerBinding binding_timelineFilterDates = SearchDatePickerBinding.bind(timelineFilterDates);
      id = R.id.timeline_filter_time_cancel;
      ButtonCustom timelineFilterTimeCancel = rootView.findViewById(id);
      if (timelineFilterTimeCancel == null) {
        break missingId;
      }
      id = R.id.timeline_filter_time_confirm;
      ButtonCustom timelineFilterTimeConfirm = rootView.findViewById(id);
      if (timelineFilterTimeConfirm == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout. A different root type throws
      // ClassCastException at this cast, after all lookups passed.
      return new ActivityTimelineFilterTimeBinding((ConstraintLayout) rootView,
          timelineActionsContainer, timelineFilterDateTimeAppBar, timelineFilterDateTimeToolbar,
          binding_timelineFilterDates, timelineFilterTimeCancel, timelineFilterTimeConfirm);
    }
    // Only a break leads here, so id is the constant of the view that was not found. A missing
    // cancel button, for instance, gives a message ending in a resource name of the form
    // package:id/timeline_filter_time_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
