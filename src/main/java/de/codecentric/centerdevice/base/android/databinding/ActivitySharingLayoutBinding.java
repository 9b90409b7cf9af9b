/*
 * Gives typed, non-null references to the views of the sharing screen layout, so callers skip
 * repeated lookups. Callers either inflate the layout, which hands the new root straight to bind,
 * or call bind on a view tree that already exists. bind searches the tree by id in a fixed order,
 * wraps the included toolbar in its own binding, and throws with the resource name of the first
 * view it cannot find. A finished instance never changes, and only bind creates one.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ButtonCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.LoadingProgressBar;

public final class ActivitySharingLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the nested binding built from the included toolbar view, not the raw view found under
   * its id.
   */
  @NonNull
  public final HomeToolbarBinding homeToolbarInclude;

  @NonNull
  public final LoadingProgressBar progressBar;

  @NonNull
  public final ButtonCustom shareActionConfirm;

  @NonNull
  public final ButtonCustom shareActionDeselectAll;

  @NonNull
  public final LinearLayout shareActionsContainer;

  @NonNull
  public final AppBarLayout shareAppBar;

  /**
   * Refers to the same object as rootView: bind takes the root itself for this field instead of
   * searching by id, so it can never be the reported missing view.
   */
  @NonNull
  public final CoordinatorLayout shareCoordinatorLayout;

  @NonNull
  public final RecyclerView shareRecyclerView;

  private ActivitySharingLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull HomeToolbarBinding homeToolbarInclude, @NonNull LoadingProgressBar progressBar,
      @NonNull ButtonCustom shareActionConfirm, @NonNull ButtonCustom shareActionDeselectAll,
      @NonNull LinearLayout shareActionsContainer, @NonNull AppBarLayout shareAppBar,
      @NonNull CoordinatorLayout shareCoordinatorLayout, @NonNull RecyclerView shareRecyclerView) {
    this.rootView = rootView;
    this.homeToolbarInclude = homeToolbarInclude;
    this.progressBar = progressBar;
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
  public static ActivitySharingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot apply parent layout params to the root, and the result
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, because attach true would make the inflater
    // return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_sharing_layout, parent, false);
    // Attaching requires a non-null parent; with a null parent this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharingLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.homeToolbarInclude;
      View homeToolbarInclude = rootView.findViewById(id);
      if (homeToolbarInclude == null) {
        break missingId;
      }
      // Wrapping happens before the remaining lookups, so the toolbar binding is built even if a
      // later view turns out missing.
      HomeToolbarBinding binding_homeToolbarInclude = HomeToolbarBinding.bind(homeToolbarInclude);

      id = R.id.progressBar;
      LoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the root is not a CoordinatorLayout; the same cast
      // is repeated below for rootView.
      CoordinatorLayout shareCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.share_recycler_view;
      RecyclerView shareRecyclerView = rootView.findViewById(id);
      if (shareRecyclerView == null) {
        break missingId;
      }

      return new ActivitySharingLayoutBinding((CoordinatorLayout) rootView,
          binding_homeToolbarInclude, progressBar, shareActionConfirm, shareActionDeselectAll,
          shareActionsContainer, shareAppBar, shareCoordinatorLayout, shareRecyclerView);
    }
    // Turns the numeric id into its full resource name, so a missing progress bar yields a message
    // ending in "<package>:id/progressBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
