/*
 * Callback contract for a folder's document list: a context, loading and error hooks, the document
 * models, and a no-argument signal that loading finished.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.folder;

import android.content.Context;

import java.util.List;

import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel;

/**
 * Shows the documents of a folder.
 */
public interface FolderDocumentsView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void presentFolderDocuments(List<DocumentModel> documents);

    void onFolderDocumentsLoaded();
}
