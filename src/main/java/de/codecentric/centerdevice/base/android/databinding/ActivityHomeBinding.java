/*
 * Binds the views of the activity_home layout, whose root is a DrawerLayout and whose children
 * include a coordinator layout, app bar, tabs, pager, floating action button and two included
 * layouts. bind() checks each required id in a fixed order and wraps the two includes in their own
 * bindings (ActivityHomeDrawerContentBinding and HomeToolbarBinding). Only then does it cast and
 * return. The first missing id ends the search with a NullPointerException naming it. inflate()
 * inflates the layout and hands the root to bind().
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.SlidingTabLayout;
import de.codecentric.centerdevice.base.android.presentation.view.home.pagers.HomePager;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Holds the nested ActivityHomeDrawerContentBinding of the include with this id, not a View; the
   * DrawerLayout root is homeDrawerLayout.
   */
  @NonNull
  public final ActivityHomeDrawerContentBinding drawerLayout;

  @NonNull
  public final AppBarLayout homeAppBar;

  @NonNull
  public final CoordinatorLayout homeCoordinatorLayout;

  /**
   * The same object as rootView; bind() takes it from the root rather than by lookup.
   */
  @NonNull
  public final DrawerLayout homeDrawerLayout;

  @NonNull
  public final FloatingActionButton homeFab;

  @NonNull
  public final SlidingTabLayout homeTabs;

  @NonNull
  public final HomePager homeViewPager;

  @NonNull
  public final HomeToolbarBinding includedHomeToolbar;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull ActivityHomeDrawerContentBinding drawerLayout, @NonNull AppBarLayout homeAppBar,
      @NonNull CoordinatorLayout homeCoordinatorLayout, @NonNull DrawerLayout homeDrawerLayout,
      @NonNull FloatingActionButton homeFab, @NonNull SlidingTabLayout homeTabs,
      @NonNull HomePager homeViewPager, @NonNull HomeToolbarBinding includedHomeToolbar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.homeAppBar = homeAppBar;
    this.homeCoordinatorLayout = homeCoordinatorLayout;
    this.homeDrawerLayout = homeDrawerLayout;
    this.homeFab = homeFab;
    this.homeTabs = homeTabs;
    this.homeViewPager = homeViewPager;
    this.includedHomeToolbar = includedHomeToolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the DrawerLayout itself, which bind() needs;
    // attaching is done by addView, so a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.drawerLayout;
      View drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }
      // The nested binding is created right after its include is found, before later ids are
      // checked, so an exception from it surfaces ahead of any missing-id report.
      ActivityHomeDrawerContentBinding binding_drawerLayout = ActivityHomeDrawerContentBinding.bind(drawerLayout);

      id = R.id.home_app_bar;
      AppBarLayout homeAppBar = rootView.findViewById(id);
      if (homeAppBar == null) {
        break missingId;
      }

      id = R.id.home_coordinator_layout;
      CoordinatorLayout homeCoordinatorLayout = rootView.findViewById(id);
      if (homeCoordinatorLayout == null) {
        break missingId;
      }

      // The root needs no lookup; a root that is not a DrawerLayout fails this cast with
      // ClassCastException, though only after the three earlier ids were found.
      DrawerLayout homeDrawerLayout = (DrawerLayout) rootView;

      id = R.id.home_fab;
      FloatingActionButton homeFab = rootView.findViewById(id);
      if (homeFab == null) {
        break missingId;
      }

      id = R.id.home_tabs;
      SlidingTabLayout homeTabs = rootView.findViewById(id);
      if (homeTabs == null) {
        break missingId;
      }

      id = R.id.home_view_pager;
      HomePager homeViewPager = rootView.findViewById(id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.includedHomeToolbar;
      View includedHomeToolbar = rootView.findViewById(id);
      if (includedHomeToolbar == null) {
        break missingId;
      }
      HomeToolbarBinding binding_includedHomeToolbar = HomeToolbarBinding.bind(includedHomeToolbar);

      return new ActivityHomeBinding((DrawerLayout) rootView, binding_drawerLayout, homeAppBar,
          homeCoordinatorLayout, homeDrawerLayout, homeFab, homeTabs, homeViewPager,
          binding_includedHomeToolbar);
    }
    // Example: with home_tabs and includedHomeToolbar both absent, the message names home_tabs,
    // since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
