/*
 * Gives typed access to a comment list item rooted in a RelativeLayout: an image, name, text and
 * time labels, and an inner LinearLayoutCompat. Only the three-argument inflate is offered, so
 * callers must pass a parent and say whether to attach. It inflates details_comment_left_item and
 * hands the tree to bind. bind finds the five children in order and throws on the first absent
 * one; otherwise it returns a binding with every field set.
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
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class DetailsCommentLeftItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView detailsCommentUserImage;

  @NonNull
  public final TextViewCustom detailsCommentUserName;

  @NonNull
  public final TextViewCustom detailsCommentUserText;

  @NonNull
  public final TextViewCustom detailsCommentUserTime;

  @NonNull
  public final LinearLayoutCompat myCommentContainer;

  private DetailsCommentLeftItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView detailsCommentUserImage,
      @NonNull TextViewCustom detailsCommentUserName,
      @NonNull TextViewCustom detailsCommentUserText,
      @NonNull TextViewCustom detailsCommentUserTime,
      @NonNull LinearLayoutCompat myCommentContainer) {
    this.rootView = rootView;
    this.detailsCommentUserImage = detailsCommentUserImage;
    this.detailsCommentUserName = detailsCommentUserName;
    this.detailsCommentUserText = detailsCommentUserText;
    this.detailsCommentUserTime = detailsCommentUserTime;
    this.myCommentContainer = myCommentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsCommentLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the item's root rather than the
    // parent. A null parent is allowed only while attachToParent is false, since addView below
    // dereferences it.
    View root = inflater.inflate(R.layout.details_comment_left_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsCommentLeftItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any null result skip straight to the error path, with id still set
    // to the id of the failed lookup.
    missingId: {
      id = R.id.details_comment_user_image;
      AppCompatImageView detailsCommentUserImage = rootView.findViewById(id);
      if (detailsCommentUserImage == null) {
        break missingId;
      }

      id = R.id.details_comment_user_name;
      TextViewCustom detailsCommentUserName = rootView.findViewById(id);
      if (detailsCommentUserName == null) {
        break missingId;
      }

      id = R.id.details_comment_user_text;
      TextViewCustom detailsCommentUserText = rootView.findViewById(id);
      if (detailsCommentUserText == null) {
        break missingId;
      }

      id = R.id.details_comment_user_time;
      TextViewCustom detailsCommentUserTime = rootView.findViewById(id);
      if (detailsCommentUserTime == null) {
        break missingId;
      }

      // The inner container is found by id like the other children, not taken from the root, so it
      // can trigger the missing-id path.
      id = R.id.my_comment_container;
      LinearLayoutCompat myCommentContainer = rootView.findViewById(id);
      if (myCommentContainer == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast requires a RelativeLayout root.
      return new DetailsCommentLeftItemBinding((RelativeLayout) rootView, detailsCommentUserImage,
          detailsCommentUserName, detailsCommentUserText, detailsCommentUserTime,
          myCommentContainer);
    }
    // Converts the failing id to its resource name so the message pinpoints the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
