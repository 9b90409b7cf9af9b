/*
 * Binds the document comments screen: a comment list plus an input container holding a custom edit
 * text and a send image, all under a RelativeLayout root. inflate builds the layout and passes its
 * root to bind. bind looks up all four views by id and creates the binding only when each is
 * found, so callers never get a partly filled instance.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.EditTextCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder;

@SuppressWarnings("all")
public final class FragmentDetailsCommentsBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final EditTextCustom detailsAddCommentEditText;

  @NonNull public final LinearLayoutCompat detailsAddCommentsContainer;

  @NonNull public final CustomListViewWithPlaceholder detailsCommentsList;

  @NonNull public final AppCompatImageView detailsSendCommentButton;

  /**
   * Private, so instances only come from bind, after all four views have been found.
   */
  private FragmentDetailsCommentsBinding(@NonNull final RelativeLayout rootView,
      @NonNull final EditTextCustom detailsAddCommentEditText,
      @NonNull final LinearLayoutCompat detailsAddCommentsContainer,
      @NonNull final CustomListViewWithPlaceholder detailsCommentsList,
      @NonNull final AppCompatImageView detailsSendCommentButton) {
    this.rootView = rootView;
    this.detailsAddCommentEditText = detailsAddCommentEditText;
    this.detailsAddCommentsContainer = detailsAddCommentsContainer;
    this.detailsCommentsList = detailsCommentsList;
    this.detailsSendCommentButton = detailsSendCommentButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsCommentsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching so the layout root is returned; parent, if non-null, only
    // supplies layout params until the optional addView below.
    View root = inflater.inflate(R.layout.fragment_details_comments, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsCommentsBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order the fields are declared, and each assigns id first, so the error
    // reports the earliest missing view. Example: with the edit text and container present but the
    // list absent, the break happens on the third step and id holds details_comments_list.
    missingId: {
      id = R.id.details_add_comment_edit_text;
      EditTextCustom detailsAddCommentEditText = rootView.findViewById(id);
      if (detailsAddCommentEditText == null) {
        break missingId;
      }

      id = R.id.details_add_comments_container;
      LinearLayoutCompat detailsAddCommentsContainer = rootView.findViewById(id);
      if (detailsAddCommentsContainer == null) {
        break missingId;
      }

      id = R.id.details_comments_list;
      CustomListViewWithPlaceholder detailsCommentsList = rootView.findViewById(id);
      if (detailsCommentsList == null) {
        break missingId;
      }

      id = R.id.details_send_comment_button;
      AppCompatImageView detailsSendCommentButton = rootView.findViewById(id);
      if (detailsSendCommentButton == null) {
        break missingId;
      }

      // Construction is reached only when all four lookups succeeded; a root that is not a
      // RelativeLayout still throws ClassCastException at this cast.
      return new FragmentDetailsCommentsBinding((RelativeLayout) rootView,
          detailsAddCommentEditText, detailsAddCommentsContainer, detailsCommentsList,
          detailsSendCommentButton);
    }
    // getResourceName converts the id left by the break into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
