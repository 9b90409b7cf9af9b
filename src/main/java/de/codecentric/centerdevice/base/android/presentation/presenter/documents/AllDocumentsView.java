/*
 * Callback contract for the tenant-wide document list: a context, loading and error hooks, and one
 * method that receives every loaded document as a model list.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.documents;

import android.content.Context;

import java.util.List;

import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel;

/**
 * Shows all documents of the tenant.
 */
public interface AllDocumentsView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void presentAllDocuments(List<DocumentModel> documents);
}
