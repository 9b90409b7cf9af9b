/*
 * Smallest document callback contract: a context, loading and error hooks, and onDocumentChanged,
 * the same signature DocumentActionsView declares for a reloaded model.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.documents;

import android.content.Context;

import java.util.List;

import de.codecentric.centerdevice.base.android.presentation.model.DocumentModel;

/**
 * Receives a freshly loaded document.
 */
public interface SimpleDocumentView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void onDocumentChanged(DocumentModel document);
}
