/*
 * Binds the layout for adding a document to a collection, which holds one list view, with a
 * placeholder, under a RelativeLayout root. inflate builds the layout and passes its root to bind;
 * bind finds the list by id and fails with an exception naming the id if it is absent.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder;

@SuppressWarnings("all")
public final class FragmentAddDocumentToCollectionLayoutBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final CustomListViewWithPlaceholder recyclerView;

  private FragmentAddDocumentToCollectionLayoutBinding(
      @NonNull final RelativeLayout rootView,
      @NonNull final CustomListViewWithPlaceholder recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDocumentToCollectionLayoutBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root itself and parent is
    // only used for layout params; the optional attach follows.
    View root = inflater.inflate(R.layout.fragment_add_document_to_collection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDocumentToCollectionLayoutBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only one view is required, so the single break leads straight to the error below with id
    // equal to the recyclerView id.
    missingId: {
      id = R.id.recyclerView;
      CustomListViewWithPlaceholder recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException even
      // though the list was found.
      return new FragmentAddDocumentToCollectionLayoutBinding((RelativeLayout) rootView, recyclerView);
    }
    // The resource name replaces the bare integer id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
