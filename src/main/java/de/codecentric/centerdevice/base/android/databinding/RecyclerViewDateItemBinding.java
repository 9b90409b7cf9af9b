/*
 * Binds a list row that shows a date: a LinearLayout root with one TextViewCustom child. inflate
 * creates the row and passes it to bind. bind finds the date view by ID and either returns the
 * holder or throws naming that ID, so detailsItemDate is never null in a returned binding.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class RecyclerViewDateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustom detailsItemDate;

  private RecyclerViewDateItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustom detailsItemDate) {
    this.rootView = rootView;
    this.detailsItemDate = detailsItemDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching the row. It is attached only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewDateItemBinding bind(@NonNull View rootView) {
    // The ID of the missing view is reported after leaving the block.
    int id;
    // There is only one lookup, so a break here always means details_item_date is the missing
    // view.
    missingId: {
      id = R.id.details_item_date;
      TextViewCustom detailsItemDate = (TextViewCustom) rootView.findViewById(id);
      if (detailsItemDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the row root is not a LinearLayout.
      return new RecyclerViewDateItemBinding((LinearLayout) rootView, detailsItemDate);
    }
    // The integer ID is turned into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
