/*
 * Binds one timeline entry: a ConstraintLayout root with five TextViewCustom fields and one
 * ImageView. The inflate method builds the layout and passes it to bind, which finds each child by
 * id in a fixed order and keeps it in a final field. A missing child stops binding with a
 * NullPointerException that names that child's resource.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class TimelineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustom eventTypeCreator;

  @NonNull
  public final TextViewCustom eventTypeDetails1;

  @NonNull
  public final TextViewCustom eventTypeDetails2;

  @NonNull
  public final ImageView eventTypeImageView;

  @NonNull
  public final TextViewCustom eventTypeName;

  @NonNull
  public final TextViewCustom eventTypeTime;

  private TimelineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustom eventTypeCreator, @NonNull TextViewCustom eventTypeDetails1,
      @NonNull TextViewCustom eventTypeDetails2, @NonNull ImageView eventTypeImageView,
      @NonNull TextViewCustom eventTypeName, @NonNull TextViewCustom eventTypeTime) {
    this.rootView = rootView;
    this.eventTypeCreator = eventTypeCreator;
    this.eventTypeDetails1 = eventTypeDetails1;
    this.eventTypeDetails2 = eventTypeDetails2;
    this.eventTypeImageView = eventTypeImageView;
    this.eventTypeName = eventTypeName;
    this.eventTypeTime = eventTypeTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the item the parent's layout params but
    // leaves attaching to the caller or to the addView below. addView needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing child. The order is
    // creator, details1, details2, image, name, time, and a layout lacking both details2 and time
    // reports details2.
    missingId: {
      id = R.id.eventTypeCreator;
      // findViewById searches the root and its descendants. A view with the right id but another
      // class throws ClassCastException at this assignment instead of reaching the null check.
      TextViewCustom eventTypeCreator = rootView.findViewById(R.id.eventTypeCreator);
      if (eventTypeCreator == null) {
        break missingId;
      }

      id = R.id.eventTypeDetails1;
      TextViewCustom eventTypeDetails1 = rootView.findViewById(R.id.eventTypeDetails1);
      if (eventTypeDetails1 == null) {
        break missingId;
      }

      id = R.id.eventTypeDetails2;
      TextViewCustom eventTypeDetails2 = rootView.findViewById(R.id.eventTypeDetails2);
      if (eventTypeDetails2 == null) {
        break missingId;
      }

      id = R.id.eventTypeImageView;
      ImageView eventTypeImageView = rootView.findViewById(R.id.eventTypeImageView);
      if (eventTypeImageView == null) {
        break missingId;
      }

      id = R.id.eventTypeName;
      TextViewCustom eventTypeName = rootView.findViewById(R.id.eventTypeName);
      if (eventTypeName == null) {
        break missingId;
      }

      id = R.id.eventTypeTime;
      TextViewCustom eventTypeTime = rootView.findViewById(R.id.eventTypeTime);
      if (eventTypeTime == null) {
        break missingId;
      }

      // All six children were found non-null before this point, so the @NonNull fields hold. The
      // root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new TimelineItemBinding((ConstraintLayout) rootView, eventTypeCreator,
          eventTypeDetails1, eventTypeDetails2, eventTypeImageView, eventTypeName, eventTypeTime);
    }
    // The int id is turned into a package:type/entry name so the message shows which child was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
