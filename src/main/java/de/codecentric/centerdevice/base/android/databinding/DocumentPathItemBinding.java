/*
 * Binds a path entry row with a ConstraintLayout root, a name label, an ImageButton, an image and
 * a second label. inflate builds document_path_item and passes it to bind. bind treats the root
 * itself as documentPathItem, looks up the other four children by id, and throws on the first one
 * missing. getRoot() and documentPathItem therefore return the same view.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class DocumentPathItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout documentPathItem;

  @NonNull
  public final TextViewCustom documentPathName;

  @NonNull
  public final ImageButton removeFromPath;

  @NonNull
  public final AppCompatImageView searchFolderCollectionImage;

  @NonNull
  public final TextViewCustom searchFolderCollectionPath;

  private DocumentPathItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout documentPathItem, @NonNull TextViewCustom documentPathName,
      @NonNull ImageButton removeFromPath, @NonNull AppCompatImageView searchFolderCollectionImage,
      @NonNull TextViewCustom searchFolderCollectionPath) {
    this.rootView = rootView;
    this.documentPathItem = documentPathItem;
    this.documentPathName = documentPathName;
    this.removeFromPath = removeFromPath;
    this.searchFolderCollectionImage = searchFolderCollectionImage;
    this.searchFolderCollectionPath = searchFolderCollectionPath;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentPathItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. attachToParent true requires a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.document_path_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentPathItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root without a lookup, so this field cannot be missing. The cast runs
      // before any lookup and throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout documentPathItem = (ConstraintLayout) rootView;

      // Three of the four ids here are camel-cased and one uses underscores. Each must match the
      // layout's id exactly or bind throws.
      id = R.id.documentPathName;
      TextViewCustom documentPathName = rootView.findViewById(id);
      if (documentPathName == null) {
        break missingId;
      }

      id = R.id.remove_from_path;
      ImageButton removeFromPath = rootView.findViewById(id);
      if (removeFromPath == null) {
        break missingId;
      }

      id = R.id.searchFolderCollectionImage;
      AppCompatImageView searchFolderCollectionImage = rootView.findViewById(id);
      if (searchFolderCollectionImage == null) {
        break missingId;
      }

      id = R.id.searchFolderCollectionPath;
      TextViewCustom searchFolderCollectionPath = rootView.findViewById(id);
      if (searchFolderCollectionPath == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new DocumentPathItemBinding((ConstraintLayout) rootView, documentPathItem,
          documentPathName, removeFromPath, searchFolderCollectionImage,
          searchFolderCollectionPath);
    }
    // id holds the id of the lookup that failed, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
