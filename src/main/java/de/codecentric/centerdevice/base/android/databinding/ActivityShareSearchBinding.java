/*
 * Binds the share-search screen on a CoordinatorLayout root. Its children are an included search
 * toolbar, two ButtonCustom views, a LinearLayout, an AppBarLayout and a
 * CustomListViewWithPlaceholder. inflate loads the layout and delegates to bind, which finds each
 * child by id in a fixed order and throws on the first one absent. shareCoordinatorLayout is the
 * root view itself, so that field and getRoot return the same object.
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

public final class ActivityShareSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SearchToolbarBinding searchToolbarInclude;

  @NonNull
  public final ButtonCustom shareActionConfirm;

  @NonNull
  public final ButtonCustom shareActionDeselectAll;

  @NonNull
  public final LinearLayout shareActionsContainer;

  @NonNull
  public final AppBarLayout shareAppBar;

  /**
   * Assigned from the root in bind rather than looked up, so it is identical to rootView.
   */
  @NonNull
  public final CoordinatorLayout shareCoordinatorLayout;

  @NonNull
  public final CustomListViewWithPlaceholder shareRecyclerView;

  private ActivityShareSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SearchToolbarBinding searchToolbarInclude,
      @NonNull ButtonCustom shareActionConfirm,
      @NonNull ButtonCustom shareActionDeselectAll,
      @NonNull LinearLayout shareActionsContainer,
      @NonNull AppBarLayout shareAppBar,
      @NonNull CoordinatorLayout shareCoordinatorLayout,
      @NonNull CustomListViewWithPlaceholder shareRecyclerView) {
    this.rootView = rootView;
    this.searchToolbarInclude = searchToolbarInclude;
    this.shareActionConfirm = shareActionConfirm;
    this.shareActionDeselectAll = shareActionDeselectAll;
    this.shareActionsContainer = shareActionsContainer;
    this.shareAppBar = shareAppBar;
    this.shareCoordinatorLayout = shareCoordinatorLayout;
    this.shareRecyclerView = shareRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only; the attach step below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareSearchBinding bind(@NonNull View rootView) {
    // Id of the lookup under way; left pointing at the failed one after a break.
    int id;
    missingId: {
      // Include lookups return the included layout's root, which the nested binding then wraps.
      id = R.id.searchToolbarInclude;
      View searchToolbarInclude = rootView.findViewById(id);
      if (searchToolbarInclude == null) {
        break missingId;
      }
      SearchToolbarBinding binding_searchToolbarInclude = SearchToolbarBinding.bind(searchToolbarInclude);

      id = R.id.share_action_confirm;
      ButtonCustom shareActionConfirm = rootView.findViewById(id);
      if (shareActionConfirm == null) {
        break missingId;
      }

      id = R.id.share_action_deselect_all;
      ButtonCustom shareActionDeselectAll = rootView.findViewById(id);
      if (shareActionDeselectAll == null) {
        break missingId;
      }

      id = R.id.share_actions_container;
      LinearLayout shareActionsContainer = rootView.findViewById(id);
      if (shareActionsContainer == null) {
        break missingId;
      }

      id = R.id.share_app_bar;
      AppBarLayout shareAppBar = rootView.findViewById(id);
      if (shareAppBar == null) {
        break missingId;
      }

      // No id lookup: the root is cast directly, so a wrong root type raises ClassCastException
      // rather than the missing-id error.
      CoordinatorLayout shareCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.share_recycler_view;
      CustomListViewWithPlaceholder shareRecyclerView = rootView.findViewById(id);
      if (shareRecyclerView == null) {
        break missingId;
      }

      // The first argument and shareCoordinatorLayout are the same root view.
      return new ActivityShareSearchBinding((CoordinatorLayout) rootView,
          binding_searchToolbarInclude, shareActionConfirm, shareActionDeselectAll,
          shareActionsContainer, shareAppBar, shareCoordinatorLayout, shareRecyclerView);
    }
    // Example: if share_app_bar is absent, the four lookups before it succeed, the break fires
    // with id equal to R.id.share_app_bar, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
