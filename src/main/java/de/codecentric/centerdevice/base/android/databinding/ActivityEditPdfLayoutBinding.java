/*
 * Binds the activity_edit_pdf_layout layout, a LinearLayout root holding one FrameLayout child.
 * bind() looks up that child and throws a NullPointerException naming its id when it is absent,
 * and inflate() inflates the layout and passes the root to bind().
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;

public final class ActivityEditPdfLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout editFragmentRoot;

  private ActivityEditPdfLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout editFragmentRoot) {
    this.rootView = rootView;
    this.editFragmentRoot = editFragmentRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPdfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPdfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind() gets the inflated LinearLayout, not the parent; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_edit_pdf_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPdfLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.edit_fragment_root;
      FrameLayout editFragmentRoot = rootView.findViewById(id);
      if (editFragmentRoot == null) {
        break missingId;
      }

      // The child is checked before the root is cast, so a missing child is reported even when the
      // root has the wrong type.
      return new ActivityEditPdfLayoutBinding((LinearLayout) rootView, editFragmentRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
