/*
 * Binds the views of the activity_details_base layout, whose root is a LinearLayoutCompat holding
 * an app bar, tab layout, toolbar and a SavingStateViewPager. bind() checks the children in a
 * fixed order and throws a NullPointerException naming the first missing id. The root itself needs
 * no lookup and is exposed twice, as getRoot() and as detailsBaseRoot. inflate() builds the layout
 * and passes its root to bind().
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.SavingStateViewPager;
import de.codecentric.centerdevice.base.android.presentation.view.custom.SlidingTabLayout;

public final class ActivityDetailsBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppBarLayout detailsBaseAppBar;

  /**
   * Always the same object as rootView; bind() takes it from the root instead of searching for it.
   */
  @NonNull
  public final LinearLayoutCompat detailsBaseRoot;

  @NonNull
  public final SlidingTabLayout detailsBaseTabs;

  @NonNull
  public final Toolbar detailsBaseToolbar;

  @NonNull
  public final SavingStateViewPager detailsRootPager;

  private ActivityDetailsBaseBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppBarLayout detailsBaseAppBar, @NonNull LinearLayoutCompat detailsBaseRoot,
      @NonNull SlidingTabLayout detailsBaseTabs, @NonNull Toolbar detailsBaseToolbar,
      @NonNull SavingStateViewPager detailsRootPager) {
    this.rootView = rootView;
    this.detailsBaseAppBar = detailsBaseAppBar;
    this.detailsBaseRoot = detailsBaseRoot;
    this.detailsBaseTabs = detailsBaseTabs;
    this.detailsBaseToolbar = detailsBaseToolbar;
    this.detailsRootPager = detailsRootPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; the view is attached separately so that
    // bind() receives the inflated root itself. A true attachToParent with a null parent throws in
    // addView.
    View root = inflater.inflate(R.layout.activity_details_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailsBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.details_base_app_bar;
      AppBarLayout detailsBaseAppBar = rootView.findViewById(id);
      if (detailsBaseAppBar == null) {
        break missingId;
      }

      // No lookup or null check here: the root is the view itself, so this cast fails with
      // ClassCastException rather than a missing-id error if the root has another type.
      LinearLayoutCompat detailsBaseRoot = (LinearLayoutCompat) rootView;

      id = R.id.details_base_tabs;
      SlidingTabLayout detailsBaseTabs = rootView.findViewById(id);
      if (detailsBaseTabs == null) {
        break missingId;
      }

      id = R.id.details_base_toolbar;
      Toolbar detailsBaseToolbar = rootView.findViewById(id);
      if (detailsBaseToolbar == null) {
        break missingId;
      }

      id = R.id.details_root_pager;
      SavingStateViewPager detailsRootPager = rootView.findViewById(id);
      if (detailsRootPager == null) {
        break missingId;
      }

      // Casting rootView again yields the same reference as detailsBaseRoot.
      return new ActivityDetailsBaseBinding((LinearLayoutCompat) rootView, detailsBaseAppBar,
          detailsBaseRoot, detailsBaseTabs, detailsBaseToolbar, detailsRootPager);
    }
    // Only the child ids can reach this point; a missing app bar is reported before the tabs,
    // toolbar or pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
