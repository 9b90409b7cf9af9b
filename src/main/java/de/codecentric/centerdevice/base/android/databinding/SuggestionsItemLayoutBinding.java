/*
 * Binds one search-suggestion row: a LinearLayout root holding an ImageView delete button and a
 * TextViewCustom label. Only the three-argument inflate exists, so callers always say where the
 * row goes. Both inflate and bind return an instance only when both child views are present.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class SuggestionsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteSearchSuggestionButton;

  @NonNull
  public final TextViewCustom searchSuggestionTextview;

  private SuggestionsItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteSearchSuggestionButton,
      @NonNull TextViewCustom searchSuggestionTextview) {
    this.rootView = rootView;
    this.deleteSearchSuggestionButton = deleteSearchSuggestionButton;
    this.searchSuggestionTextview = searchSuggestionTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets a list container attach the row itself.
    // addView runs only when attachToParent is true, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.suggestions_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionsItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The button is looked up before the text, so if both are missing the error names the delete
    // button's id.
    missingId: {
      id = R.id.delete_search_suggestion_button;
      // findViewById returns a typed view. If the id exists but belongs to a view of another
      // class, the implicit cast throws ClassCastException before the null check.
      ImageView deleteSearchSuggestionButton = rootView.findViewById(R.id.delete_search_suggestion_button);
      if (deleteSearchSuggestionButton == null) {
        break missingId;
      }

      id = R.id.search_suggestion_textview;
      TextViewCustom searchSuggestionTextview = rootView.findViewById(R.id.search_suggestion_textview);
      if (searchSuggestionTextview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SuggestionsItemLayoutBinding((LinearLayout) rootView, deleteSearchSuggestionButton,
          searchSuggestionTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
