/*
 * Wraps the views of one inflated layout so callers reach a confirm container, a button and a list
 * with a placeholder through typed fields instead of repeated lookups. inflate creates the view
 * tree from R.layout.fragment_details_path_info and hands it to bind. bind finds each child by id,
 * checks that it exists and then calls the private constructor. bind can also be used alone on a
 * tree inflated elsewhere. The binding only holds references to the views it wraps and keeps no
 * other state.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.ButtonCustom;
import de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.CustomListViewWithPlaceholder;

public final class FragmentDetailsPathInfoBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind gets it by casting the view it was given, so
   * that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addToCollectionOrFolderConfirmContainer;

  @NonNull
  public final ButtonCustom documentPathAddToFolderOrCollection;

  @NonNull
  public final CustomListViewWithPlaceholder documentPathRecyclerView;

  private FragmentDetailsPathInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addToCollectionOrFolderConfirmContainer,
      @NonNull ButtonCustom documentPathAddToFolderOrCollection,
      @NonNull CustomListViewWithPlaceholder documentPathRecyclerView) {
    this.rootView = rootView;
    this.addToCollectionOrFolderConfirmContainer = addToCollectionOrFolderConfirmContainer;
    this.documentPathAddToFolderOrCollection = documentPathAddToFolderOrCollection;
    this.documentPathRecyclerView = documentPathRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsPathInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the tree while still letting it use parent,
    // when present, for layout parameters; the tree is attached below only on request, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_details_path_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsPathInfoBinding bind(@NonNull View rootView) {
    // On an early exit from the block, id names the first missing view.
    int id;
    // Every lookup goes through findViewById on the root, which searches the root and its
    // descendants, and the block stops at the first null. Example: if the container is found but
    // the button is not, id still holds R.id.document_path_add_to_folder_or_collection, the list
    // is never searched, and the exception below names the button.
    missingId: {
      id = R.id.add_to_collection_or_folder_confirm_container;
      LinearLayout addToCollectionOrFolderConfirmContainer = rootView.findViewById(id);
      if (addToCollectionOrFolderConfirmContainer == null) {
        break missingId;
      }

      id = R.id.document_path_add_to_folder_or_collection;
      ButtonCustom documentPathAddToFolderOrCollection = rootView.findViewById(id);
      if (documentPathAddToFolderOrCollection == null) {
        break missingId;
      }

      id = R.id.document_path_recycler_view;
      CustomListViewWithPlaceholder documentPathRecyclerView = rootView.findViewById(id);
      if (documentPathRecyclerView == null) {
        break missingId;
      }

      return new FragmentDetailsPathInfoBinding((ConstraintLayout) rootView,
          addToCollectionOrFolderConfirmContainer, documentPathAddToFolderOrCollection,
          documentPathRecyclerView);
    }
    // Reached only after a break; turns the numeric id into its resource name so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
