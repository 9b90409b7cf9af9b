/*
 * Binds the views of the activity_add_to_collection layout to typed fields, so callers can reach
 * them without repeated lookups. inflate() inflates the layout and hands the root to bind().
 * bind() looks up each required id in a fixed order, wraps the included toolbar in its own
 * HomeToolbarBinding, and builds the binding only if every view is found. Otherwise it throws with
 * the name of the first missing id. The root must be a RelativeLayout, since bind() casts it.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ButtonCustom;
import de.codecentric.centerdevice.base.android.presentation.view.home.pagers.HomePager;

public final class ActivityAddToCollectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonCustom addToActionCancel;

  @NonNull
  public final ButtonCustom addToActionConfirm;

  @NonNull
  public final LinearLayout addToActionContainer;

  @NonNull
  public final AppBarLayout addToAppBar;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Held as the nested binding of the included toolbar layout rather than as a View; reach the
   * toolbar's own views through it.
   */
  @NonNull
  public final HomeToolbarBinding homeToolbarInclude;

  @NonNull
  public final HomePager viewPager;

  private ActivityAddToCollectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonCustom addToActionCancel, @NonNull ButtonCustom addToActionConfirm,
      @NonNull LinearLayout addToActionContainer, @NonNull AppBarLayout addToAppBar,
      @NonNull FloatingActionButton fab, @NonNull HomeToolbarBinding homeToolbarInclude,
      @NonNull HomePager viewPager) {
    this.rootView = rootView;
    this.addToActionCancel = addToActionCancel;
    this.addToActionConfirm = addToActionConfirm;
    this.addToActionContainer = addToActionContainer;
    this.addToAppBar = addToAppBar;
    this.fab = fab;
    this.homeToolbarInclude = homeToolbarInclude;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddToCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddToCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from
    // it, while adding the view is done by hand below; if attachToParent is true the parent must
    // be non-null, or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_to_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddToCollectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_to_action_cancel;
      ButtonCustom addToActionCancel = rootView.findViewById(id);
      if (addToActionCancel == null) {
        break missingId;
      }

      id = R.id.add_to_action_confirm;
      ButtonCustom addToActionConfirm = rootView.findViewById(id);
      if (addToActionConfirm == null) {
        break missingId;
      }

      id = R.id.add_to_action_container;
      LinearLayout addToActionContainer = rootView.findViewById(id);
      if (addToActionContainer == null) {
        break missingId;
      }

      id = R.id.add_to_app_bar;
      AppBarLayout addToAppBar = rootView.findViewById(id);
      if (addToAppBar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.homeToolbarInclude;
      View homeToolbarInclude = rootView.findViewById(id);
      if (homeToolbarInclude == null) {
        break missingId;
      }
      // Only the include's root view is looked up here; HomeToolbarBinding.bind resolves the views
      // inside it.
      HomeToolbarBinding binding_homeToolbarInclude = HomeToolbarBinding.bind(homeToolbarInclude);

      id = R.id.viewPager;
      HomePager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityAddToCollectionBinding((RelativeLayout) rootView, addToActionCancel,
          addToActionConfirm, addToActionContainer, addToAppBar, fab, binding_homeToolbarInclude,
          viewPager);
    }
    // Reached only through a break; with both fab and viewPager missing, the message names fab,
    // because fab is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
