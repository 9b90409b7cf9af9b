/*
 * Wraps an already-inflated drawer-content view tree and exposes five of its children as typed
 * final fields, so callers need not repeat findViewById. The static bind method is the only way to
 * build an instance. It looks up each child by id in a fixed order and either returns a fully
 * populated binding or throws, naming the first id it could not find. The root passed in must
 * itself be a LinearLayoutCompat, because bind casts it to that type.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class ActivityHomeDrawerContentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView homeDrawerArrow;

  @NonNull
  public final FrameLayout homeDrawerFragmentContainer;

  @NonNull
  public final TextViewCustom homeDrawerTenantName;

  @NonNull
  public final RelativeLayout homeDrawerUserContainer;

  @NonNull
  public final TextViewCustom homeDrawerUsername;

  private ActivityHomeDrawerContentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView homeDrawerArrow,
      @NonNull FrameLayout homeDrawerFragmentContainer,
      @NonNull TextViewCustom homeDrawerTenantName,
      @NonNull RelativeLayout homeDrawerUserContainer,
      @NonNull TextViewCustom homeDrawerUsername) {
    this.rootView = rootView;
    this.homeDrawerArrow = homeDrawerArrow;
    this.homeDrawerFragmentContainer = homeDrawerFragmentContainer;
    this.homeDrawerTenantName = homeDrawerTenantName;
    this.homeDrawerUserContainer = homeDrawerUserContainer;
    this.homeDrawerUsername = homeDrawerUsername;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeDrawerContentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the return and falling through
    // to the throw below.
    missingId: {
      id = R.id.home_drawer_arrow;
      AppCompatImageView homeDrawerArrow = rootView.findViewById(id);
      if (homeDrawerArrow == null) {
        break missingId;
      }

      id = R.id.home_drawer_fragment_container;
      FrameLayout homeDrawerFragmentContainer = rootView.findViewById(id);
      if (homeDrawerFragmentContainer == null) {
        break missingId;
      }

      id = R.id.home_drawer_tenant_name;
      TextViewCustom homeDrawerTenantName = rootView.findViewById(id);
      if (homeDrawerTenantName == null) {
        break missingId;
      }

      id = R.id.home_drawer_user_container;
      RelativeLayout homeDrawerUserContainer = rootView.findViewById(id);
      if (homeDrawerUserContainer == null) {
        break missingId;
      }

      id = R.id.home_drawer_username;
      TextViewCustom homeDrawerUsername = rootView.findViewById(id);
      if (homeDrawerUsername == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new ActivityHomeDrawerContentBinding((LinearLayoutCompat) rootView, homeDrawerArrow,
          homeDrawerFragmentContainer, homeDrawerTenantName, homeDrawerUserContainer,
          homeDrawerUsername);
    }
    // getResourceName turns the numeric id into its resource name, so the message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
