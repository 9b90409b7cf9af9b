/*
 * Holds typed references to the collections sort sheet: a LinearLayoutCompat root with four
 * TextViewCustom rows, three sort choices and a cancel row. The inflate methods build the layout
 * and hand it to bind, and bind also accepts a view inflated elsewhere. Each row is found once and
 * kept in a final field.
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

public final class SortCollectionsBottomSheetMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustom cancelAction;

  @NonNull
  public final TextViewCustom sortByNameAscendingAction;

  @NonNull
  public final TextViewCustom sortByNameDescendingAction;

  @NonNull
  public final TextViewCustom sortByRelevanceAction;

  private SortCollectionsBottomSheetMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustom cancelAction, @NonNull TextViewCustom sortByNameAscendingAction,
      @NonNull TextViewCustom sortByNameDescendingAction,
      @NonNull TextViewCustom sortByRelevanceAction) {
    this.rootView = rootView;
    this.cancelAction = cancelAction;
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
  public static SortCollectionsBottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortCollectionsBottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. It only triggers the addView below, which
    // needs a non-null parent or it throws NullPointerException.
    View root = inflater.inflate(R.layout.sort_collections_bottom_sheet_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortCollectionsBottomSheetMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, so breaking out leaves id naming the first view not found. The
    // order is cancel, name ascending, name descending, relevance.
    missingId: {
      id = com.facebook.stetho.R.id.cancel_action;
      // The cancel id constant comes from com.facebook.stetho.R, so the layout's cancel row must
      // carry that integer for the lookup to succeed.
      TextViewCustom cancelAction = rootView.findViewById(com.facebook.stetho.R.id.cancel_action);
      if (cancelAction == null) {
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

      // A root that is not a LinearLayoutCompat fails here with ClassCastException, even after all
      // four rows were found.
      return new SortCollectionsBottomSheetMenuBinding((LinearLayoutCompat) rootView, cancelAction,
          sortByNameAscendingAction, sortByNameDescendingAction, sortByRelevanceAction);
    }
    // The message holds the resource name of the missing view, not its raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
