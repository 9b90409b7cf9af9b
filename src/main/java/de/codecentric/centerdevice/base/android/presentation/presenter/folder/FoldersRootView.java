/*
 * Callback contract for the top folder level: a context, loading and error hooks, the roots as
 * CollectionOrFolderModel items, and a completion signal.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.folder;

import android.content.Context;

import java.util.List;

import de.codecentric.centerdevice.base.android.presentation.model.CollectionOrFolderModel;

/**
 * Shows the root folders.
 */
public interface FoldersRootView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void presentRootFolders(List<CollectionOrFolderModel> folders);

    void onRootFoldersLoaded();
}
