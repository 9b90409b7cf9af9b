/*
 * Binds the filter layout, whose FrameLayout root wraps a single FilterViewContainer. inflate
 * builds the layout and hands its root to bind, and bind can also be called on an existing tree
 * from that layout. The root is exposed twice, through getRoot and through the container field.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.search.filters.chipsPicker.FilterViewContainer;

@SuppressWarnings("all")
public final class FilterBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final FrameLayout container;

  @NonNull public final FilterViewContainer filterView;

  private FilterBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout container,
      @NonNull final FilterViewContainer filterView) {
    this.rootView = rootView;
    this.container = container;
    this.filterView = filterView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter, parent, false);
    // parent must be non-null whenever attachToParent is true, since the inflated root is added to
    // it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    final FrameLayout container = (FrameLayout) rootView;

    // container is cast from the root before any lookup, so a root that is not a FrameLayout
    // throws ClassCastException before filterView is searched.
    int id;
    missingId: {
      id = R.id.filterView;
      FilterViewContainer filterView = rootView.findViewById(id);
      if (filterView == null) {
        break missingId;
      }

      // rootView and container refer to the same object, so getRoot() and container return one
      // view.
      return new FilterBinding((FrameLayout) rootView, container, filterView);
    }
    // Reached only by the break above, with id still holding the filterView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
