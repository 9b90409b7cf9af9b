/*
 * Callback contract for the subfolders of one folder: a context, loading and error hooks, the
 * folder models, and a separate completion signal.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.folder;

import android.content.Context;

import java.util.List;

import de.codecentric.centerdevice.base.android.presentation.model.FolderModel;

/**
 * Shows the folders inside a folder.
 */
public interface NestedFolderView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void showNestedFolders(List<FolderModel> folders);

    void onNestedFoldersLoaded();
}
