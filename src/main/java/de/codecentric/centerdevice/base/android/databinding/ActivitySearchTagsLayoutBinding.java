/*
 * Binds the tag-search screen on a CoordinatorLayout root. Its children are three ButtonCustom
 * views, a RelativeLayout, a LinearLayout, an AppCompatImageView, an included search toolbar and a
 * CustomListViewWithPlaceholder. inflate loads the layout and calls bind. bind resolves all eight
 * children in a fixed order, wraps the toolbar include in SearchToolbarBinding, and returns only
 * when each one was found. On the first null lookup it throws NullPointerException with that
 * view's resource name, so later views are never searched.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ButtonCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder;

public final class ActivitySearchTagsLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ButtonCustom addNewTagButton;

  @NonNull
  public final RelativeLayout addNewTagButtonContainer;

  @NonNull
  public final AppCompatImageView addTagPlusSign;

  @NonNull
  public final LinearLayout addTagsActionContainer;

  @NonNull
  public final SearchToolbarBinding searchToolbarInclude;

  @NonNull
  public final ButtonCustom tagsActionConfirm;

  @NonNull
  public final ButtonCustom tagsActionReset;

  @NonNull
  public final CustomListViewWithPlaceholder tagsRecyclerView;

  private ActivitySearchTagsLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ButtonCustom addNewTagButton,
      @NonNull RelativeLayout addNewTagButtonContainer,
      @NonNull AppCompatImageView addTagPlusSign,
      @NonNull LinearLayout addTagsActionContainer,
      @NonNull SearchToolbarBinding searchToolbarInclude,
      @NonNull ButtonCustom tagsActionConfirm,
      @NonNull ButtonCustom tagsActionReset,
      @NonNull CustomListViewWithPlaceholder tagsRecyclerView) {
    this.rootView = rootView;
    this.addNewTagButton = addNewTagButton;
    this.addNewTagButtonContainer = addNewTagButtonContainer;
    this.addTagPlusSign = addTagPlusSign;
    this.addTagsActionContainer = addTagsActionContainer;
    this.searchToolbarInclude = searchToolbarInclude;
    this.tagsActionConfirm = tagsActionConfirm;
    this.tagsActionReset = tagsActionReset;
    this.tagsRecyclerView = tagsRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchTagsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchTagsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true, parent must be non-null
    // because addView is called on it next.
    View root = inflater.inflate(R.layout.activity_search_tags_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws with the root already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchTagsLayoutBinding bind(@NonNull View rootView) {
    // Records the id currently being searched so the throw can report it.
    int id;
    // A failed lookup breaks out here, skipping construction and jumping to the throw.
    missingId: {
      id = R.id.add_new_tag_button;
      ButtonCustom addNewTagButton = rootView.findViewById(id);
      if (addNewTagButton == null) {
        break missingId;
      }

      id = R.id.add_new_tag_button_container;
      RelativeLayout addNewTagButtonContainer = rootView.findViewById(id);
      if (addNewTagButtonContainer == null) {
        break missingId;
      }

      id = R.id.addTagPlusSign;
      AppCompatImageView addTagPlusSign = rootView.findViewById(id);
      if (addTagPlusSign == null) {
        break missingId;
      }

      id = R.id.add_tags_action_container;
      LinearLayout addTagsActionContainer = rootView.findViewById(id);
      if (addTagsActionContainer == null) {
        break missingId;
      }

      // The include's id locates the included layout's root, which SearchToolbarBinding.bind then
      // wraps.
      id = R.id.searchToolbarInclude;
      View searchToolbarInclude = rootView.findViewById(id);
      if (searchToolbarInclude == null) {
        break missingId;
      }
      SearchToolbarBinding binding_searchToolbarInclude = SearchToolbarBinding.bind(searchToolbarInclude);

      id = R.id.tags_action_confirm;
      ButtonCustom tagsActionConfirm = rootView.findViewById(id);
      if (tagsActionConfirm == null) {
        break missingId;
      }

      id = R.id.tags_action_reset;
      ButtonCustom tagsActionReset = rootView.findViewById(id);
      if (tagsActionReset == null) {
        break missingId;
      }

      id = R.id.tagsRecyclerView;
      CustomListViewWithPlaceholder tagsRecyclerView = rootView.findViewById(id);
      if (tagsRecyclerView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a CoordinatorLayout or the
      // cast throws ClassCastException.
      return new ActivitySearchTagsLayoutBinding((CoordinatorLayout) rootView, addNewTagButton,
          addNewTagButtonContainer, addTagPlusSign, addTagsActionContainer,
          binding_searchToolbarInclude, tagsActionConfirm, tagsActionReset, tagsRecyclerView);
    }
    // Example: if only tags_action_reset is absent, the earlier lookups pass, id is
    // R.id.tags_action_reset at the break, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
