/*
 * Wraps the sort bottom-sheet layout and holds typed references to its root LinearLayoutCompat and
 * six TextViewCustom rows: five sort choices and a cancel row. Callers either inflate the layout
 * through one of the two inflate methods or pass an already inflated view to bind. Both paths end
 * in bind, which looks each row up once and stores it in a final field. No lookup runs again, so
 * the fields stay tied to the view tree they were bound from.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class SortBottomSheetMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustom cancelAction;

  @NonNull
  public final TextViewCustom sortByDateNewestFirstAction;

  @NonNull
  public final TextViewCustom sortByDateOlderFirstAction;

  @NonNull
  public final TextViewCustom sortByNameAscendingAction;

  @NonNull
  public final TextViewCustom sortByNameDescendingAction;

  @NonNull
  public final TextViewCustom sortByRelevanceAction;

  private SortBottomSheetMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustom cancelAction, @NonNull TextViewCustom sortByDateNewestFirstAction,
      @NonNull TextViewCustom sortByDateOlderFirstAction,
      @NonNull TextViewCustom sortByNameAscendingAction,
      @NonNull TextViewCustom sortByNameDescendingAction,
      @NonNull TextViewCustom sortByRelevanceAction) {
    this.rootView = rootView;
    this.cancelAction = cancelAction;
    this.sortByDateNewestFirstAction = sortByDateNewestFirstAction;
    this.sortByDateOlderFirstAction = sortByDateOlderFirstAction;
    this.sortByNameAscendingAction = sortByNameAscendingAction;
    this.sortByNameDescendingAction = sortByNameDescendingAction;
    this.sortByRelevanceAction = sortByRelevanceAction;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SortBottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params, and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortBottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout params are built for it. Attaching
    // is always false here and is done by addView below, so the view is added at most once. If
    // attachToParent is true while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sort_bottom_sheet_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortBottomSheetMenuBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the view being looked up, so a break out of the labeled
    // block leaves it naming the first missing view. Lookups run in field order: if both the
    // cancel row and the relevance row are absent, the error reports the cancel row.
    int id;
    missingId: {
      // The cancel row's id constant is read from com.facebook.stetho.R, not from the app's R
      // class. The lookup succeeds only if the layout's view carries that same integer.
      id = com.facebook.stetho.R.id.cancel_action;
      TextViewCustom cancelAction = rootView.findViewById(com.facebook.stetho.R.id.cancel_action);
      if (cancelAction == null) {
        break missingId;
      }

      id = R.id.sort_by_date_newest_first_action;
      TextViewCustom sortByDateNewestFirstAction = rootView.findViewById(R.id.sort_by_date_newest_first_action);
      if (sortByDateNewestFirstAction == null) {
        break missingId;
      }

      id = R.id.sort_by_date_older_first_action;
      TextViewCustom sortByDateOlderFirstAction = rootView.findViewById(R.id.sort_by_date_older_first_action);
      if (sortByDateOlderFirstAction == null) {
        break missingId;
      }

      id = R.id.sort_by_name_ascending_action;
      TextViewCustom sortByNameAscendingAction = rootView.findViewById(R.id.sort_by_name_ascending_action);
      if (sortByNameAscendingAction == null) {
        break missingId;
      }

      id = R.id.sort_by_name_descending_action;
      TextViewCustom sortByNameDescendingAction = rootView.findViewById(R.id.sort_by_name_descending_action);
      if (sortByNameDescendingAction == null) {
        break missingId;
      }

      id = R.id.sort_by_relevance_action;
      TextViewCustom sortByRelevanceAction = rootView.findViewById(R.id.sort_by_relevance_action);
      if (sortByRelevanceAction == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayoutCompat, so bind
      // needs the sheet's own root, not a child or a wrapper.
      return new SortBottomSheetMenuBinding((LinearLayoutCompat) rootView, cancelAction,
          sortByDateNewestFirstAction, sortByDateOlderFirstAction, sortByNameAscendingAction,
          sortByNameDescendingAction, sortByRelevanceAction);
    }
    // getResourceName turns the int id into a qualified package:type/entry name for the message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
