/*
 * Binds a toolbar layout whose root is a ToolbarCustom to the search text field inside it. bind
 * checks the one child ID and throws naming it if it is absent. Otherwise it returns a binding
 * whose searchToolbar field and getRoot both give back the root.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.SearchEditText;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ToolbarCustom;

public final class SearchToolbarBinding implements ViewBinding {
  private final ToolbarCustom rootView;

  public final SearchEditText searchEditTextView;

  public final ToolbarCustom searchToolbar;

  private SearchToolbarBinding(ToolbarCustom rootView, SearchEditText searchEditTextView,
      ToolbarCustom searchToolbar) {
    this.rootView = rootView;
    this.searchEditTextView = searchEditTextView;
    this.searchToolbar = searchToolbar;
  }

  @Override
  public ToolbarCustom getRoot() {
    return rootView;
  }

  public static SearchToolbarBinding bind(View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      SearchEditText searchEditTextView = rootView.findViewById(R.id.search_edit_text_view);
      if (searchEditTextView == null) {
        id = R.id.search_edit_text_view;
        break missingId;
      }
      // There is no lookup or null check because this field is the root itself, cast to
      // ToolbarCustom, so a wrong root type fails with ClassCastException.
      ToolbarCustom searchToolbar = (ToolbarCustom) rootView;
      return new SearchToolbarBinding((ToolbarCustom) rootView, searchEditTextView, searchToolbar);
    }
    // This line is reached only when the search field lookup above found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
