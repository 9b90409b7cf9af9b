/*
 * Binds the layout for adding a document to a folder: one list view with a placeholder under a
 * RelativeLayout root. inflate builds the layout and passes the root to bind, which looks the list
 * up by the recyclerView id and throws if it is absent.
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
public final class FragmentAddDocumentToFolderLayoutBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final CustomListViewWithPlaceholder recyclerView;

  private FragmentAddDocumentToFolderLayoutBinding(@NonNull final RelativeLayout rootView,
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
  public static FragmentAddDocumentToFolderLayoutBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // The inflater returns the new root rather than parent because attachToRoot is false; parent,
    // if non-null, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_add_document_to_folder_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDocumentToFolderLayoutBinding bind(@NonNull final View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets a failed lookup skip construction and jump to the error path with id still
    // set.
    missingId: {
      id = R.id.recyclerView;
      CustomListViewWithPlaceholder recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise ClassCastException.
      return new FragmentAddDocumentToFolderLayoutBinding((RelativeLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
