/*
 * Binds the folder context bottom sheet, a LinearLayoutCompat root, to fields for its name header
 * and its add-to-folder, download, favorites, copy-link, delete, share, external-link and rename
 * entries. inflate creates the root from the layout resource and passes it to bind, and bind also
 * works on a root inflated elsewhere. bind looks up nine children in a fixed order and constructs
 * the binding only when each is found; otherwise it throws a NullPointerException naming the first
 * missing ID.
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

public final class BottomSheetFolderMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustom addToFolder;

  @NonNull
  public final TextViewCustom downloadFolder;

  @NonNull
  public final TextViewCustom folderAddRemoveFavorites;

  /**
   * An image view, unlike the text entries; bind requests it as AppCompatImageView, so the layout
   * element must be of that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView folderCopyLink;

  @NonNull
  public final TextViewCustom folderDelete;

  @NonNull
  public final TextViewCustom folderDetailsShare;

  @NonNull
  public final TextViewCustom folderExternalLink;

  @NonNull
  public final TextViewCustom folderMenuName;

  @NonNull
  public final TextViewCustom folderRename;

  /**
   * Private; instances come from bind once all nine views have been found.
   */
  private BottomSheetFolderMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustom addToFolder, @NonNull TextViewCustom downloadFolder,
      @NonNull TextViewCustom folderAddRemoveFavorites, @NonNull AppCompatImageView folderCopyLink,
      @NonNull TextViewCustom folderDelete, @NonNull TextViewCustom folderDetailsShare,
      @NonNull TextViewCustom folderExternalLink, @NonNull TextViewCustom folderMenuName,
      @NonNull TextViewCustom folderRename) {
    this.rootView = rootView;
    this.addToFolder = addToFolder;
    this.downloadFolder = downloadFolder;
    this.folderAddRemoveFavorites = folderAddRemoveFavorites;
    this.folderCopyLink = folderCopyLink;
    this.folderDelete = folderDelete;
    this.folderDetailsShare = folderDetailsShare;
    this.folderExternalLink = folderExternalLink;
    this.folderMenuName = folderMenuName;
    this.folderRename = folderRename;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFolderMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFolderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root; attaching is a
    // separate explicit step that requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_folder_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFolderMenuBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming exactly the
    // view that was missing.
    missingId: {
      id = R.id.add_to_folder;
      TextViewCustom addToFolder = rootView.findViewById(id);
      if (addToFolder == null) {
        break missingId;
      }

      id = R.id.download_folder;
      TextViewCustom downloadFolder = rootView.findViewById(id);
      if (downloadFolder == null) {
        break missingId;
      }

      id = R.id.folder_add_remove_favorites;
      TextViewCustom folderAddRemoveFavorites = rootView.findViewById(id);
      if (folderAddRemoveFavorites == null) {
        break missingId;
      }

      // The assigned type must match the layout: a different view class at folder_copy_link makes
      // this assignment throw ClassCastException instead of reaching the missing-view path.
      id = R.id.folder_copy_link;
      AppCompatImageView folderCopyLink = rootView.findViewById(id);
      if (folderCopyLink == null) {
        break missingId;
      }

      id = R.id.folder_delete;
      TextViewCustom folderDelete = rootView.findViewById(id);
      if (folderDelete == null) {
        break missingId;
      }

      id = R.id.folder_details_share;
      TextViewCustom folderDetailsShare = rootView.findViewById(id);
      if (folderDetailsShare == null) {
        break missingId;
      }

      id = R.id.folder_external_link;
      TextViewCustom folderExternalLink = rootView.findViewById(id);
      if (folderExternalLink == null) {
        break missingId;
      }

      id = R.id.folder_menu_name;
      TextViewCustom folderMenuName = rootView.findViewById(id);
      if (folderMenuName == null) {
        break missingId;
      }

      id = R.id.folder_rename;
      TextViewCustom folderRename = rootView.findViewById(id);
      if (folderRename == null) {
        break missingId;
      }

      // The root cast requires the bound view to be a LinearLayoutCompat, and the arguments follow
      // the constructor's parameter order.
      return new BottomSheetFolderMenuBinding((LinearLayoutCompat) rootView, addToFolder,
          downloadFolder, folderAddRemoveFavorites, folderCopyLink, folderDelete,
          folderDetailsShare, folderExternalLink, folderMenuName, folderRename);
    }
    // Example: if every view through folder_external_link exists but folder_menu_name is absent,
    // id is R.id.folder_menu_name, folder_rename is never looked up, and the message carries the
    // menu-name ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
