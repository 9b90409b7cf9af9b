/*
 * Wraps the tenants drawer layout, whose LinearLayoutCompat root holds one RecyclerView, so
 * callers reach the list through a typed field instead of repeated lookups. inflate builds the
 * view tree and passes it to bind. bind finds the list by ID, stops with an exception if it is
 * absent, and stores both views in an instance whose fields cannot be reassigned.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;

public final class FragmentTenantsDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView tenantsDrawerList;

  private FragmentTenantsDrawerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView tenantsDrawerList) {
    this.rootView = rootView;
    this.tenantsDrawerList = tenantsDrawerList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTenantsDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters, and attachment is done by hand
    // afterwards, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tenants_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTenantsDrawerBinding bind(@NonNull View rootView) {
    RecyclerView tenantsDrawerList = (RecyclerView) rootView.findViewById(R.id.tenants_drawer_list);
    // A missing list stops binding here, so no instance ever holds a null list.
    if (tenantsDrawerList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tenants_drawer_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException when the layout root is not a LinearLayoutCompat.
    return new FragmentTenantsDrawerBinding((LinearLayoutCompat) rootView, tenantsDrawerList);
  }
}
