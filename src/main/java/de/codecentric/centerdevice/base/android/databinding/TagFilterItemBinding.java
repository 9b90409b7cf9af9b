/*
 * Binds the tag filter item: a RelativeLayout root with a LinearLayout text background, a
 * TextViewCustom label and two AppCompatImageView side views. The item is both inflated directly
 * and bound from inside the tag view-holder layout, whose bind passes its included view here. Each
 * child is found once by id and stored in a final field.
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
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class TagFilterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout textBackground;

  @NonNull
  public final TextViewCustom textView;

  @NonNull
  public final AppCompatImageView viewLeft;

  @NonNull
  public final AppCompatImageView viewRight;

  private TagFilterItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout root,
      @NonNull LinearLayout textBackground, @NonNull TextViewCustom textView,
      @NonNull AppCompatImageView viewLeft, @NonNull AppCompatImageView viewRight) {
    this.rootView = rootView;
    this.root = root;
    this.textBackground = textBackground;
    this.textView = textView;
    this.viewLeft = viewLeft;
    this.viewRight = viewRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and attaching happens through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tag_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // root is the bound view itself, so the root field and rootView refer to the same object.
      // Because this cast runs before any lookup, a non-RelativeLayout view fails with
      // ClassCastException rather than a missing-id error.
      RelativeLayout root = (RelativeLayout) rootView;

      // Lookups run in order textBackground, textView, viewLeft, viewRight, and id keeps the one
      // being searched so the error names the first absent view.
      id = R.id.textBackground;
      LinearLayout textBackground = rootView.findViewById(R.id.textBackground);
      if (textBackground == null) {
        break missingId;
      }

      id = R.id.textView;
      TextViewCustom textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      id = R.id.viewLeft;
      AppCompatImageView viewLeft = rootView.findViewById(R.id.viewLeft);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.viewRight;
      AppCompatImageView viewRight = rootView.findViewById(R.id.viewRight);
      if (viewRight == null) {
        break missingId;
      }

      // The same rootView is passed twice, once as the private root returned by getRoot and once
      // as the public root field.
      return new TagFilterItemBinding((RelativeLayout) rootView, root, textBackground, textView,
          viewLeft, viewRight);
    }
    // When a child is missing, the message reports its resource name, for example the entry for
    // viewLeft when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
