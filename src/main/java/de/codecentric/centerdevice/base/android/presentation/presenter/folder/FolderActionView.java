/*
 * Callback contract for folder mutations, with context, loading and error hooks.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.folder;

import android.content.Context;

import de.codecentric.centerdevice.base.android.presentation.model.FolderModel;

/**
 * Receives the results of creating, renaming, deleting and erasing folders.
 */
public interface FolderActionView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    /**
     * Creation hands back the whole folder model; rename, delete and both erase callbacks get only
     * the folder id, and rename also gets the new name.
     */
    void onFolderCreated(FolderModel folderViewModel);

    void onFolderRenamed(String folderId, String newFolderName);

    void onFolderDeleted(String folderId);

    void onFolderOwnedContentErased(String folderId);

    void onAllFolderContentErased(String folderId);
}
