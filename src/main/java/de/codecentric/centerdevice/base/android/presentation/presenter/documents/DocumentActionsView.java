/*
 * Callback contract for document mutations: alongside context, loading and error hooks,
 * single-document results arrive either as a changed model or as an id.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.documents;

import android.content.Context;

import java.util.List;

import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel;

/**
 * Receives the results of the document actions: rename, delete, delete locally and updates.
 */
public interface DocumentActionsView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void onDocumentChanged(DocumentModel document);

    void onDocumentDeleted(String documentId);

    void onDocumentRenamed(String documentId);

    /**
     * Batch results arrive as id lists, with deleted, failed and locally deleted ids each reported
     * through its own method.
     */
    void onDocumentsDeletedList(List<String> deletedIds);

    void onDocumentsDeleteFailedList(List<String> notDeletedDocuments);

    void onDocumentsDeletedLocallyList(List<String> deletedLocallyIds);

    void onUpdateDocument(String documentId);
}
