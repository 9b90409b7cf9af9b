/*
 * Gives typed, non-null references to the ten views of the tag screen layout, whose root is a
 * CoordinatorLayout. The layout is either inflated, with the new root handed straight to bind, or
 * bound from an existing tree. bind checks each view by id in a fixed order and stops at the first
 * absent one, reporting its resource name in a NullPointerException. Fields are public and final,
 * set once by the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ButtonCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.LoadingProgressBar;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ToolbarCustom;

public final class ActivityTagLayoutBinding implements ViewBinding {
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

  /**
   * Found and null-checked like the other views, so the placeholder container must be present in
   * the layout whether or not it is shown.
   */
  @NonNull
  public final LinearLayout noTagsPlaceholderContainer;

  @NonNull
  public final LoadingProgressBar progressBar;

  @NonNull
  public final ButtonCustom tagsActionConfirm;

  @NonNull
  public final ButtonCustom tagsActionReset;

  @NonNull
  public final RecyclerView tagsRecyclerView;

  @NonNull
  public final ToolbarCustom toolbar;

  /**
   * Private, so bind is the only path to an instance, and every argument has already passed its
   * null check there.
   */
  private ActivityTagLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ButtonCustom addNewTagButton, @NonNull RelativeLayout addNewTagButtonContainer,
      @NonNull AppCompatImageView addTagPlusSign, @NonNull LinearLayout addTagsActionContainer,
      @NonNull LinearLayout noTagsPlaceholderContainer, @NonNull LoadingProgressBar progressBar,
      @NonNull ButtonCustom tagsActionConfirm, @NonNull ButtonCustom tagsActionReset,
      @NonNull RecyclerView tagsRecyclerView, @NonNull ToolbarCustom toolbar) {
    this.rootView = rootView;
    this.addNewTagButton = addNewTagButton;
    this.addNewTagButtonContainer = addNewTagButtonContainer;
    this.addTagPlusSign = addTagPlusSign;
    this.addTagsActionContainer = addTagsActionContainer;
    this.noTagsPlaceholderContainer = noTagsPlaceholderContainer;
    this.progressBar = progressBar;
    this.tagsActionConfirm = tagsActionConfirm;
    this.tagsActionReset = tagsActionReset;
    this.tagsRecyclerView = tagsRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach: the root comes back detached, with no
    // parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false here so the returned view is the layout root itself; attaching
    // follows by hand when asked.
    View root = inflater.inflate(R.layout.activity_tag_layout, parent, false);
    // A true flag needs a non-null parent, or addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order; when several views are absent only the first is reported, e.g.
      // missing both add_new_tag_button and toolbar names add_new_tag_button.
      id = R.id.add_new_tag_button;
      // The generic findViewById result is cast on assignment, so a view with this id that is not
      // a ButtonCustom throws ClassCastException instead of reaching the null check.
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

      id = R.id.noTagsPlaceholderContainer;
      LinearLayout noTagsPlaceholderContainer = rootView.findViewById(id);
      if (noTagsPlaceholderContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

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
      RecyclerView tagsRecyclerView = rootView.findViewById(id);
      if (tagsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarCustom toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a root that is not a
      // CoordinatorLayout throws ClassCastException rather than the missing-view error.
      return new ActivityTagLayoutBinding((CoordinatorLayout) rootView, addNewTagButton,
          addNewTagButtonContainer, addTagPlusSign, addTagsActionContainer,
          noTagsPlaceholderContainer, progressBar, tagsActionConfirm, tagsActionReset,
          tagsRecyclerView, toolbar);
    }
    // Runs only after a break, when id still holds the lookup that failed; getResourceName throws
    // Resources.NotFoundException if that id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
