/*
 * Binds the views of the activity_collection_or_folder layout: an app bar, a ViewPager2, a
 * floating action button and an included search toolbar that is exposed as its own
 * SearchActivityToolbarBinding. bind() looks the views up in a fixed order and returns a binding
 * only when all are present, so a caller holding an instance can use every field without null
 * checks. A missing view ends in a NullPointerException naming its id. inflate() feeds a freshly
 * inflated layout into bind().
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.centerdevice.android.R;

public final class ActivityCollectionOrFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout collectionOrFolderAppBar;

  @NonNull
  public final ViewPager2 collectionOrFolderViewPager;

  @NonNull
  public final FloatingActionButton collectionsOrFolderFab;

  /**
   * A nested binding for the included toolbar, not the include's View itself.
   */
  @NonNull
  public final SearchActivityToolbarBinding searchActivityToolbarBinding;

  private ActivityCollectionOrFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout collectionOrFolderAppBar,
      @NonNull ViewPager2 collectionOrFolderViewPager,
      @NonNull FloatingActionButton collectionsOrFolderFab,
      @NonNull SearchActivityToolbarBinding searchActivityToolbarBinding) {
    this.rootView = rootView;
    this.collectionOrFolderAppBar = collectionOrFolderAppBar;
    this.collectionOrFolderViewPager = collectionOrFolderViewPager;
    this.collectionsOrFolderFab = collectionsOrFolderFab;
    this.searchActivityToolbarBinding = searchActivityToolbarBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionOrFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionOrFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so bind() always receives the layout's own root,
    // not the parent; a true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_collection_or_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionOrFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.collection_or_folder_app_bar;
      AppBarLayout collectionOrFolderAppBar = rootView.findViewById(id);
      if (collectionOrFolderAppBar == null) {
        break missingId;
      }

      id = R.id.collection_or_folder_view_pager;
      ViewPager2 collectionOrFolderViewPager = rootView.findViewById(id);
      if (collectionOrFolderViewPager == null) {
        break missingId;
      }

      id = R.id.collections_or_folder_fab;
      FloatingActionButton collectionsOrFolderFab = rootView.findViewById(id);
      if (collectionsOrFolderFab == null) {
        break missingId;
      }

      id = R.id.search_activity_toolbar_binding;
      View searchActivityToolbarBinding = rootView.findViewById(id);
      if (searchActivityToolbarBinding == null) {
        break missingId;
      }
      // The looked-up view is the include's root; the nested binding resolves the toolbar's inner
      // views from it.
      SearchActivityToolbarBinding binding_searchActivityToolbarBinding = SearchActivityToolbarBinding.bind(searchActivityToolbarBinding);

      // The unchecked cast throws ClassCastException if the given root is not a RelativeLayout,
      // even when every child id was found.
      return new ActivityCollectionOrFolderBinding((RelativeLayout) rootView, collectionOrFolderAppBar, collectionOrFolderViewPager, collectionsOrFolderFab, binding_searchActivityToolbarBinding);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
