/*
 * Binds a tag row: a LinearLayout root holding an AppCompatCheckBox and an included tag filter
 * item. The included item is bound through TagFilterItemBinding, so its four children become
 * reachable as a nested binding. Inflate and bind both succeed only if the checkbox, the include
 * and every child the nested bind requires are present.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;

public final class TagViewholderItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox tagCheckbox;

  @NonNull
  public final TagFilterItemBinding tagFilterItemInclude;

  private TagViewholderItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox tagCheckbox, @NonNull TagFilterItemBinding tagFilterItemInclude) {
    this.rootView = rootView;
    this.tagCheckbox = tagCheckbox;
    this.tagFilterItemInclude = tagFilterItemInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagViewholderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only for attachToParent true and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.tag_viewholder_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagViewholderItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tag_checkbox;
      AppCompatCheckBox tagCheckbox = rootView.findViewById(R.id.tag_checkbox);
      if (tagCheckbox == null) {
        break missingId;
      }

      id = R.id.tagFilterItemInclude;
      // The include is fetched as a plain View because its typed children are resolved by the
      // nested binding, not here.
      View tagFilterItemInclude = rootView.findViewById(R.id.tagFilterItemInclude);
      if (tagFilterItemInclude == null) {
        break missingId;
      }
      // The nested bind runs outside the id checks of this block. If the included view is not a
      // RelativeLayout or lacks one of its four children, that bind throws its own exception,
      // naming the child's id rather than tagFilterItemInclude.
      TagFilterItemBinding binding_tagFilterItemInclude = TagFilterItemBinding.bind(tagFilterItemInclude);

      return new TagViewholderItemLayoutBinding((LinearLayout) rootView, tagCheckbox,
          binding_tagFilterItemInclude);
    }
    // Only the checkbox or the include itself can be reported here, since failures inside the
    // include come from the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
