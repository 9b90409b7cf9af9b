/*
 * Binds a comment item whose FrameLayout root holds a text label, a time label and a
 * MaterialProgressBar. inflate builds details_comment_right_item and passes it to bind. bind
 * resolves the three children by id and either returns the binding or throws, naming the first
 * missing id.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class DetailsCommentRightItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewCustom detailsCommentLocalUserText;

  @NonNull
  public final TextViewCustom detailsCommentLocalUserTime;

  @NonNull
  public final MaterialProgressBar processingCommentProgressBar;

  private DetailsCommentRightItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewCustom detailsCommentLocalUserText,
      @NonNull TextViewCustom detailsCommentLocalUserTime,
      @NonNull MaterialProgressBar processingCommentProgressBar) {
    this.rootView = rootView;
    this.detailsCommentLocalUserText = detailsCommentLocalUserText;
    this.detailsCommentLocalUserTime = detailsCommentLocalUserTime;
    this.processingCommentProgressBar = processingCommentProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsCommentRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached to the parent by hand below, not by the inflater. Passing parent still
    // lets the inflater create matching layout params. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.details_comment_right_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsCommentRightItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go in order: text, then time, then progress bar. The first null ends the block with
    // id pointing at that view.
    missingId: {
      id = R.id.details_comment_local_user_text;
      TextViewCustom detailsCommentLocalUserText = rootView.findViewById(id);
      if (detailsCommentLocalUserText == null) {
        break missingId;
      }

      id = R.id.details_comment_local_user_time;
      TextViewCustom detailsCommentLocalUserTime = rootView.findViewById(id);
      if (detailsCommentLocalUserTime == null) {
        break missingId;
      }

      // This id is camel-cased while the others here use underscores, and it must match the
      // layout's id exactly or bind throws.
      id = R.id.processingCommentProgressBar;
      MaterialProgressBar processingCommentProgressBar = rootView.findViewById(id);
      if (processingCommentProgressBar == null) {
        break missingId;
      }

      // All three views were found. The cast requires the layout's root to be a FrameLayout.
      return new DetailsCommentRightItemBinding((FrameLayout) rootView, detailsCommentLocalUserText,
          detailsCommentLocalUserTime, processingCommentProgressBar);
    }
    // Only one missing view is ever reported: the first in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
