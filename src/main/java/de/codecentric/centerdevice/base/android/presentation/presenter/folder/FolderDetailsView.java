package de.codecentric.centerdevice.base.android.presentation.presenter.folder;

import android.content.Context;

import de.codecentric.centerdevice.base.android.presentation.model.FolderModel;

/**
 * Shows the details of one folder, or removes it from the UI when the server no longer has it.
 */
public interface FolderDetailsView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void showFolder(FolderModel folderModel);

    void deleteFolderFromUI(String folderId);
}
