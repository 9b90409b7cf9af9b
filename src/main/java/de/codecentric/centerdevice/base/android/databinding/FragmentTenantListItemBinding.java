/*
 * Binds the fragment_tenant_list_item layout, whose only view is its root, a TextViewCustom.
 * inflate creates that view and passes it to bind. bind does no child lookups and just casts the
 * root, so drawerTenantListItemName and getRoot return the same object.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class FragmentTenantListItemBinding implements ViewBinding {
  @NonNull
  private final TextViewCustom rootView;

  @NonNull
  public final TextViewCustom drawerTenantListItemName;

  private FragmentTenantListItemBinding(@NonNull TextViewCustom rootView,
      @NonNull TextViewCustom drawerTenantListItemName) {
    this.rootView = rootView;
    this.drawerTenantListItemName = drawerTenantListItemName;
  }

  @Override
  @NonNull
  public TextViewCustom getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTenantListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot false makes inflate return the TextViewCustom itself rather than the parent,
    // which the cast in bind needs.
    View root = inflater.inflate(R.layout.fragment_tenant_list_item, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTenantListItemBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root would otherwise reach the constructor as null, so it is
    // rejected here with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the item view itself, so a root of another type throws ClassCastException here.
    TextViewCustom drawerTenantListItemName = (TextViewCustom) rootView;

    return new FragmentTenantListItemBinding((TextViewCustom) rootView, drawerTenantListItemName);
  }
}
