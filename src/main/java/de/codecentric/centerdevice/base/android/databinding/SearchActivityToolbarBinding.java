/*
 * Wraps a view that is itself a ToolbarCustom; there are no children to look up, so bind only
 * rejects null and casts.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import de.codecentric.centerdevice.base.android.presentation.view.custom.ToolbarCustom;

public final class SearchActivityToolbarBinding implements ViewBinding {
  private final ToolbarCustom rootView;

  public final ToolbarCustom searchActivityToolbar;

  private SearchActivityToolbarBinding(ToolbarCustom rootView,
      ToolbarCustom searchActivityToolbar) {
    this.rootView = rootView;
    this.searchActivityToolbar = searchActivityToolbar;
  }

  @Override
  public ToolbarCustom getRoot() {
    return rootView;
  }

  public static SearchActivityToolbarBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields point at the same toolbar object, and a root of another type fails here with
    // ClassCastException instead of a missing-ID message.
    ToolbarCustom searchActivityToolbar = (ToolbarCustom) rootView;

    return new SearchActivityToolbarBinding((ToolbarCustom) rootView, searchActivityToolbar);
  }
}
