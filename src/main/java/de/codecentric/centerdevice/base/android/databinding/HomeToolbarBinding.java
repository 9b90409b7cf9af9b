/*
 * Binds a toolbar layout whose root is itself the toolbar. There is no inflate, so callers pass an
 * existing view to bind. bind rejects null and casts the view, which leaves getRoot and
 * homeToolbar referring to the same ToolbarCustom.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.codecentric.centerdevice.base.android.presentation.view.custom.ToolbarCustom;

public final class HomeToolbarBinding implements ViewBinding {
  @NonNull
  private final ToolbarCustom rootView;

  @NonNull
  public final ToolbarCustom homeToolbar;

  private HomeToolbarBinding(@NonNull ToolbarCustom rootView, @NonNull ToolbarCustom homeToolbar) {
    this.rootView = rootView;
    this.homeToolbar = homeToolbar;
  }

  @Override
  @NonNull
  public ToolbarCustom getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeToolbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the view is not a ToolbarCustom.
    ToolbarCustom homeToolbar = (ToolbarCustom) rootView;

    return new HomeToolbarBinding((ToolbarCustom) rootView, homeToolbar);
  }
}
