/*
 * Holds typed references to the eight entries of the collection bottom-sheet menu: seven
 * TextViewCustom views and one AppCompatImageView, all under a LinearLayoutCompat root. The
 * inflate overloads build the tree from collection_bottom_sheet_menu and pass it to bind, and bind
 * alone can also wrap a tree built elsewhere. bind looks up each child in a fixed order and either
 * constructs the binding with all of them or throws on the first one not found. A binding
 * therefore never exists with a null field.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class CollectionBottomSheetMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustom collectionAddRemoveFavorites;

  @NonNull
  public final AppCompatImageView collectionCopyLink;

  @NonNull
  public final TextViewCustom collectionDelete;

  @NonNull
  public final TextViewCustom collectionDetailsShare;

  @NonNull
  public final TextViewCustom collectionExternalLink;

  @NonNull
  public final TextViewCustom collectionMenuName;

  @NonNull
  public final TextViewCustom collectionRename;

  @NonNull
  public final TextViewCustom collectionSaveOnDevice;

  private CollectionBottomSheetMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustom collectionAddRemoveFavorites,
      @NonNull AppCompatImageView collectionCopyLink, @NonNull TextViewCustom collectionDelete,
      @NonNull TextViewCustom collectionDetailsShare,
      @NonNull TextViewCustom collectionExternalLink, @NonNull TextViewCustom collectionMenuName,
      @NonNull TextViewCustom collectionRename, @NonNull TextViewCustom collectionSaveOnDevice) {
    this.rootView = rootView;
    this.collectionAddRemoveFavorites = collectionAddRemoveFavorites;
    this.collectionCopyLink = collectionCopyLink;
    this.collectionDelete = collectionDelete;
    this.collectionDetailsShare = collectionDetailsShare;
    this.collectionExternalLink = collectionExternalLink;
    this.collectionMenuName = collectionMenuName;
    this.collectionRename = collectionRename;
    this.collectionSaveOnDevice = collectionSaveOnDevice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionBottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no container: the result is detached and carries no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionBottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false at the inflater. When attachToParent is true the view is added
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.collection_bottom_sheet_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionBottomSheetMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order. For example, if collection_delete is absent, the first two
    // lookups succeed, id is left at collection_delete, and control jumps to the exception below
    // without checking the remaining five.
    missingId: {
      id = R.id.collection_add_remove_favorites;
      TextViewCustom collectionAddRemoveFavorites = rootView.findViewById(id);
      if (collectionAddRemoveFavorites == null) {
        break missingId;
      }

      id = R.id.collection_copy_link;
      // This child is assigned as AppCompatImageView while its neighbours are TextViewCustom.
      // Because findViewById has a generic return type, a view of an incompatible class under this
      // id fails with ClassCastException at this assignment instead of returning null.
      AppCompatImageView collectionCopyLink = rootView.findViewById(id);
      if (collectionCopyLink == null) {
        break missingId;
      }

      id = R.id.collection_delete;
      TextViewCustom collectionDelete = rootView.findViewById(id);
      if (collectionDelete == null) {
        break missingId;
      }

      id = R.id.collection_details_share;
      TextViewCustom collectionDetailsShare = rootView.findViewById(id);
      if (collectionDetailsShare == null) {
        break missingId;
      }

      id = R.id.collection_external_link;
      TextViewCustom collectionExternalLink = rootView.findViewById(id);
      if (collectionExternalLink == null) {
        break missingId;
      }

      id = R.id.collection_menu_name;
      TextViewCustom collectionMenuName = rootView.findViewById(id);
      if (collectionMenuName == null) {
        break missingId;
      }

      id = R.id.collection_rename;
      TextViewCustom collectionRename = rootView.findViewById(id);
      if (collectionRename == null) {
        break missingId;
      }

      id = R.id.collection_save_on_device;
      TextViewCustom collectionSaveOnDevice = rootView.findViewById(id);
      if (collectionSaveOnDevice == null) {
        break missingId;
      }

      // All eight lookups passed, so every constructor argument is non-null. The root cast
      // requires the layout's top element to be a LinearLayoutCompat.
      return new CollectionBottomSheetMenuBinding((LinearLayoutCompat) rootView,
          collectionAddRemoveFavorites, collectionCopyLink, collectionDelete, collectionDetailsShare,
          collectionExternalLink, collectionMenuName, collectionRename, collectionSaveOnDevice);
    }
    // id still holds the value set just before the failing lookup, so the message names that exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
