/*
 * Callback contract a collection's document list implements: a context, loading and error hooks,
 * delivery of the document models, and a no-argument signal that loading has finished.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.collections;

import android.content.Context;

import java.util.List;

import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel;

/**
 * Shows the documents of a collection.
 */
public interface CollectionDocumentsView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void presentCollectionDocuments(List<DocumentModel> documents);

    void onCollectionDocumentsLoaded();
}
