/*
 * Callback contract for a collection's folder list: a context, loading and error hooks, the folder
 * models, and a separate completion signal.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.folder;

import android.content.Context;

import java.util.List;

import de.codecentric.centerdevice.base.android.presentation.model.FolderModel;

/**
 * Shows the folders of a collection.
 */
public interface FoldersView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void showFolders(List<FolderModel> folders);

    void onFoldersLoaded();
}
