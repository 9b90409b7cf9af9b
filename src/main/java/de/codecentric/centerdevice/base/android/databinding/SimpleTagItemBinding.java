/*
 * Binds a tag item layout with a RelativeLayout root to its tag text, its background container and
 * two side images. inflate builds the view from the layout resource and hands it to bind. bind
 * checks the four child IDs in order and throws at the first absent one.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class SimpleTagItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextViewCustom detailsTagTextView;

  public final LinearLayout detailsTextBackground;

  public final AppCompatImageView detailsViewLeft;

  public final AppCompatImageView detailsViewRight;

  /**
   * This is the same object as rootView, because bind passes the cast root for both arguments, so
   * root and getRoot always return one view.
   */
  public final RelativeLayout root;

  private SimpleTagItemBinding(RelativeLayout rootView, TextViewCustom detailsTagTextView,
      LinearLayout detailsTextBackground, AppCompatImageView detailsViewLeft,
      AppCompatImageView detailsViewRight, RelativeLayout root) {
    this.rootView = rootView;
    this.detailsTagTextView = detailsTagTextView;
    this.detailsTextBackground = detailsTextBackground;
    this.detailsViewLeft = detailsViewLeft;
    this.detailsViewRight = detailsViewRight;
    this.root = root;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SimpleTagItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; the parent only provides layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.simple_tag_item, parent, false);
    // Attaching is done by hand, so parent must be non-null when attachToParent is true, and the
    // view stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SimpleTagItemBinding bind(View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    missingId: {
      TextViewCustom detailsTagTextView = rootView.findViewById(R.id.detailsTagTextView);
      if (detailsTagTextView == null) {
        id = R.id.detailsTagTextView;
        break missingId;
      }
      LinearLayout detailsTextBackground = rootView.findViewById(R.id.detailsTextBackground);
      if (detailsTextBackground == null) {
        id = R.id.detailsTextBackground;
        break missingId;
      }
      AppCompatImageView detailsViewLeft = rootView.findViewById(R.id.detailsViewLeft);
      if (detailsViewLeft == null) {
        id = R.id.detailsViewLeft;
        break missingId;
      }
      AppCompatImageView detailsViewRight = rootView.findViewById(R.id.detailsViewRight);
      if (detailsViewRight == null) {
        id = R.id.detailsViewRight;
        break missingId;
      }
      // The cast happens only after the four checks pass, so a root that is not a RelativeLayout
      // fails with ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;
      return new SimpleTagItemBinding(root, detailsTagTextView, detailsTextBackground, detailsViewLeft, detailsViewRight, root);
    }
    // Resolves the recorded ID to its resource name, so the message tells which of the four child
    // views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
