/*
 * Binds the timeline collection layout, a LinearLayout root holding an included search toolbar and
 * a ViewPager2. bind finds both by id in order, wraps the toolbar view in its own binding, and
 * throws with the resource name of the first missing one.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import de.centerdevice.android.R;

public final class ActivityTimelineCollectionAndFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view: bind builds it from the included toolbar view found by id.
   */
  @NonNull
  public final SearchActivityToolbarBinding searchActivityToolbarBinding;

  @NonNull
  public final ViewPager2 timelineViewPager;

  private ActivityTimelineCollectionAndFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SearchActivityToolbarBinding searchActivityToolbarBinding,
      @NonNull ViewPager2 timelineViewPager) {
    this.rootView = rootView;
    this.searchActivityToolbarBinding = searchActivityToolbarBinding;
    this.timelineViewPager = timelineViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimelineCollectionAndFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimelineCollectionAndFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root; a true attach flag then adds it to
    // parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_timeline_collection_and_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimelineCollectionAndFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.search_activity_toolbar_binding;
      View searchActivityToolbarBinding = rootView.findViewById(id);
      if (searchActivityToolbarBinding == null) {
        break missingId;
      }
      // Wrapped before the pager lookup, so the toolbar binding is created even if the pager then
      // turns out missing.
      SearchActivityToolbarBinding binding_searchActivityToolbarBinding = SearchActivityToolbarBinding.bind(searchActivityToolbarBinding);

      id = R.id.timeline_view_pager;
      ViewPager2 timelineViewPager = rootView.findViewById(id);
      if (timelineViewPager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException after both
      // lookups have passed.
      return new ActivityTimelineCollectionAndFragmentBinding((LinearLayout) rootView,
          binding_searchActivityToolbarBinding, timelineViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
