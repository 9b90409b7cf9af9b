/*
 * Binds the search screen, whose RelativeLayout root holds a suggestion container and list, an
 * included search toolbar and a SavingStateViewPager. inflate loads the layout and defers to bind.
 * bind resolves the children in order and throws, naming the first id it cannot find. One field,
 * searchViewContainer, needs no lookup because it is the root view itself.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.SavingStateViewPager;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout searchSuggestionContainer;

  @NonNull
  public final RecyclerView searchSuggestionList;

  @NonNull
  public final SearchToolbarBinding searchToolbarIncluded;

  /**
   * Same object as rootView; bind assigns the root here rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout searchViewContainer;

  @NonNull
  public final SavingStateViewPager searchViewPager;

  private ActivitySearchBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout searchSuggestionContainer,
      @NonNull RecyclerView searchSuggestionList,
      @NonNull SearchToolbarBinding searchToolbarIncluded,
      @NonNull RelativeLayout searchViewContainer,
      @NonNull SavingStateViewPager searchViewPager) {
    this.rootView = rootView;
    this.searchSuggestionContainer = searchSuggestionContainer;
    this.searchSuggestionList = searchSuggestionList;
    this.searchToolbarIncluded = searchToolbarIncluded;
    this.searchViewContainer = searchViewContainer;
    this.searchViewPager = searchViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the root is added to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the throw below can name it.
    int id;
    missingId: {
      id = R.id.search_suggestion_container;
      LinearLayout searchSuggestionContainer = rootView.findViewById(id);
      if (searchSuggestionContainer == null) {
        break missingId;
      }

      id = R.id.searchSuggestionList;
      RecyclerView searchSuggestionList = rootView.findViewById(id);
      if (searchSuggestionList == null) {
        break missingId;
      }

      // The include's id yields the included layout's root, which SearchToolbarBinding then wraps.
      id = R.id.searchToolbarIncluded;
      View searchToolbarIncluded = rootView.findViewById(id);
      if (searchToolbarIncluded == null) {
        break missingId;
      }
      SearchToolbarBinding binding_searchToolbarIncluded = SearchToolbarBinding.bind(searchToolbarIncluded);

      // No lookup and no change to id here: the root itself serves as the container. A wrong root
      // type therefore surfaces as ClassCastException, not as the missing-id exception.
      RelativeLayout searchViewContainer = (RelativeLayout) rootView;

      id = R.id.search_view_pager;
      SavingStateViewPager searchViewPager = rootView.findViewById(id);
      if (searchViewPager == null) {
        break missingId;
      }

      return new ActivitySearchBinding((RelativeLayout) rootView, searchSuggestionContainer,
          searchSuggestionList, binding_searchToolbarIncluded, searchViewContainer, searchViewPager
          );
    }
    // Only reached through a break; id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
