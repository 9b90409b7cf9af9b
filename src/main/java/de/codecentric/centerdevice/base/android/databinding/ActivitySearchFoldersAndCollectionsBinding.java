/*
 * Binds a layout with a LinearLayout root, an included search-activity toolbar and a ViewPager2.
 * Both inflate overloads funnel into bind. bind looks up the toolbar include first, wraps it in
 * SearchActivityToolbarBinding, then finds the pager. If either view is absent, it throws naming
 * that id.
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

public final class ActivitySearchFoldersAndCollectionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchActivityToolbarBinding searchActivityToolbarIncluded;

  @NonNull
  public final ViewPager2 searchCollectionsFolderViewPager;

  private ActivitySearchFoldersAndCollectionsBinding(@NonNull LinearLayout rootView,
      @NonNull SearchActivityToolbarBinding searchActivityToolbarIncluded,
      @NonNull ViewPager2 searchCollectionsFolderViewPager) {
    this.rootView = rootView;
    this.searchActivityToolbarIncluded = searchActivityToolbarIncluded;
    this.searchCollectionsFolderViewPager = searchCollectionsFolderViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFoldersAndCollectionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFoldersAndCollectionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_folders_and_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFoldersAndCollectionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if both views are missing, the toolbar's id is the one reported.
      id = R.id.searchActivityToolbarIncluded;
      View searchActivityToolbarIncluded = rootView.findViewById(id);
      if (searchActivityToolbarIncluded == null) {
        break missingId;
      }
      SearchActivityToolbarBinding binding_searchActivityToolbarIncluded = SearchActivityToolbarBinding.bind(searchActivityToolbarIncluded);

      id = R.id.search_collections_folder_view_pager;
      ViewPager2 searchCollectionsFolderViewPager = rootView.findViewById(id);
      if (searchCollectionsFolderViewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new ActivitySearchFoldersAndCollectionsBinding((LinearLayout) rootView,
          binding_searchActivityToolbarIncluded, searchCollectionsFolderViewPager);
    }
    // id still holds whichever lookup returned null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
