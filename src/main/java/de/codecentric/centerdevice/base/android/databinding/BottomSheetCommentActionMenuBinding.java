/*
 * Binds the comment action bottom sheet, a LinearLayoutCompat root holding delete and edit
 * entries; inflate creates the root from the layout resource and bind resolves both entries,
 * throwing if either is missing.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class BottomSheetCommentActionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustom actionDeleteComment;

  @NonNull
  public final TextViewCustom actionEditComment;

  private BottomSheetCommentActionMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustom actionDeleteComment, @NonNull TextViewCustom actionEditComment) {
    this.rootView = rootView;
    this.actionDeleteComment = actionDeleteComment;
    this.actionEditComment = actionEditComment;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Takes the parent explicitly; pass null and false to inflate a detached root, and a non-null
   * parent whenever attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static BottomSheetCommentActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_comment_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCommentActionMenuBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Delete is checked before edit, so when both are missing the error names
    // action_delete_comment.
    missingId: {
      id = R.id.action_delete_comment;
      TextViewCustom actionDeleteComment = rootView.findViewById(id);
      if (actionDeleteComment == null) {
        break missingId;
      }

      id = R.id.action_edit_comment;
      TextViewCustom actionEditComment = rootView.findViewById(id);
      if (actionEditComment == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast requires the root to be a
      // LinearLayoutCompat.
      return new BottomSheetCommentActionMenuBinding((LinearLayoutCompat) rootView,
          actionDeleteComment, actionEditComment);
    }
    // getResourceName expands the numeric ID held in id into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
