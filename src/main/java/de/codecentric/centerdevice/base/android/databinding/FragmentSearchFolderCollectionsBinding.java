/*
 * Binds the fragment_search_folder_collections layout: a LinearLayout root with a
 * CustomListViewWithPlaceholder list and an included search toolbar. inflate creates the view tree
 * and hands its root to bind. bind finds the list and the include's root view, then wraps that
 * view in its own SearchToolbarBinding. As a result, the toolbar's children are reached through
 * searchToolbarIncluded rather than through fields of this class.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder;

public final class FragmentSearchFolderCollectionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomListViewWithPlaceholder searchFoldersCollectionsRecyclerView;

  /**
   * Holds a nested binding, not a View, so toolbar children are reached through it.
   */
  @NonNull
  public final SearchToolbarBinding searchToolbarIncluded;

  private FragmentSearchFolderCollectionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomListViewWithPlaceholder searchFoldersCollectionsRecyclerView,
      @NonNull SearchToolbarBinding searchToolbarIncluded) {
    this.rootView = rootView;
    this.searchFoldersCollectionsRecyclerView = searchFoldersCollectionsRecyclerView;
    this.searchToolbarIncluded = searchToolbarIncluded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchFolderCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // With attachToRoot false, inflate returns the LinearLayout root rather than the parent;
    // attaching is handled separately.
    View root = inflater.inflate(R.layout.fragment_search_folder_collections, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchFolderCollectionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_folders_collections_recycler_view;
      CustomListViewWithPlaceholder searchFoldersCollectionsRecyclerView = rootView.findViewById(id);
      if (searchFoldersCollectionsRecyclerView == null) {
        break missingId;
      }

      // The include's root is found under this ID. The ID is checked for null before the nested
      // bind, so a missing include is reported here under searchToolbarIncluded.
      id = R.id.searchToolbarIncluded;
      View searchToolbarIncluded = rootView.findViewById(id);
      if (searchToolbarIncluded == null) {
        break missingId;
      }
      // The nested bind runs only once the include's root is known to exist, and anything it
      // throws passes through to the caller unchanged.
      SearchToolbarBinding binding_searchToolbarIncluded = SearchToolbarBinding.bind(searchToolbarIncluded);

      // The cast assumes a LinearLayout root; another type throws ClassCastException.
      return new FragmentSearchFolderCollectionsBinding((LinearLayout) rootView,
          searchFoldersCollectionsRecyclerView, binding_searchToolbarIncluded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
