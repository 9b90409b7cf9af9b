/*
 * Binds the collection details bottom-sheet layout, exposing four TextViewCustom fields over a
 * LinearLayoutCompat root. inflate creates the tree from collection_details_bottom_sheet_layout
 * and forwards it to bind. bind resolves every child by id before the private constructor runs. A
 * layout lacking any of the four ids makes bind throw instead of returning a partly filled
 * binding.
 */
package de.codecentric.centerdevice.base.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import de.centerdevice.android.R;
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom;

public final class CollectionDetailsBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustom collectionDetailsBottomSheetCollectionContent;

  @NonNull
  public final TextViewCustom collectionDetailsBottomSheetCollectionName;

  @NonNull
  public final TextViewCustom collectionDetailsBottomSheetCollectionOwner;

  @NonNull
  public final TextViewCustom collectionDetailsBottomSheetCollectionType;

  private CollectionDetailsBottomSheetLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustom collectionDetailsBottomSheetCollectionContent,
      @NonNull TextViewCustom collectionDetailsBottomSheetCollectionName,
      @NonNull TextViewCustom collectionDetailsBottomSheetCollectionOwner,
      @NonNull TextViewCustom collectionDetailsBottomSheetCollectionType) {
    this.rootView = rootView;
    this.collectionDetailsBottomSheetCollectionContent = collectionDetailsBottomSheetCollectionContent;
    this.collectionDetailsBottomSheetCollectionName = collectionDetailsBottomSheetCollectionName;
    this.collectionDetailsBottomSheetCollectionOwner = collectionDetailsBottomSheetCollectionOwner;
    this.collectionDetailsBottomSheetCollectionType = collectionDetailsBottomSheetCollectionType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionDetailsBottomSheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionDetailsBottomSheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The later addView is the only attachment step,
    // and it dereferences parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.collection_details_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionDetailsBottomSheetLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id assignment comes before its lookup, so after any break id identifies the child for
    // which findViewById returned null. findViewById searches the root and all its descendants.
    missingId: {
      id = R.id.collection_details_bottom_sheet_collection_content;
      TextViewCustom collectionDetailsBottomSheetCollectionContent = rootView.findViewById(id);
      if (collectionDetailsBottomSheetCollectionContent == null) {
        break missingId;
      }

      id = R.id.collection_details_bottom_sheet_collection_name;
      TextViewCustom collectionDetailsBottomSheetCollectionName = rootView.findViewById(id);
      if (collectionDetailsBottomSheetCollectionName == null) {
        break missingId;
      }

      id = R.id.collection_details_bottom_sheet_collection_owner;
      TextViewCustom collectionDetailsBottomSheetCollectionOwner = rootView.findViewById(id);
      if (collectionDetailsBottomSheetCollectionOwner == null) {
        break missingId;
      }

      id = R.id.collection_details_bottom_sheet_collection_type;
      TextViewCustom collectionDetailsBottomSheetCollectionType = rootView.findViewById(id);
      if (collectionDetailsBottomSheetCollectionType == null) {
        break missingId;
      }

      // Construction happens only after all four checks, which guarantees the NonNull fields. The
      // root must be a LinearLayoutCompat or the cast throws.
      return new CollectionDetailsBottomSheetLayoutBinding((LinearLayoutCompat) rootView,
          collectionDetailsBottomSheetCollectionContent, collectionDetailsBottomSheetCollectionName,
          collectionDetailsBottomSheetCollectionOwner,
          collectionDetailsBottomSheetCollectionType);
    }
    // The resource name gives a readable identifier for the missing view in the exception text.
    // Only the first missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
