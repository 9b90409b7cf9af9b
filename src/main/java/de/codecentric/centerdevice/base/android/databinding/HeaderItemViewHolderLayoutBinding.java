/*
 * Binds a list header layout whose root view is itself the header text. bind performs no child
 * lookup: it checks the argument, casts it, and stores the same object as both the root and
 * sectionHeaderText. inflate creates the view and always goes through bind.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class HeaderItemViewHolderLayoutBinding implements ViewBinding {
  @NonNull
  private final TextViewCustom rootView;

  @NonNull
  public final TextViewCustom sectionHeaderText;

  private HeaderItemViewHolderLayoutBinding(@NonNull TextViewCustom rootView,
      @NonNull TextViewCustom sectionHeaderText) {
    this.rootView = rootView;
    this.sectionHeaderText = sectionHeaderText;
  }

  @Override
  @NonNull
  public TextViewCustom getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemViewHolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.header_item_view_holder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemViewHolderLayoutBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null argument would produce a binding
    // whose two fields are both null. With it, the call fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and header are one view, so changing the text through either field affects the same
    // TextViewCustom.
    TextViewCustom sectionHeaderText = (TextViewCustom) rootView;

    return new HeaderItemViewHolderLayoutBinding((TextViewCustom) rootView, sectionHeaderText);
  }
}
