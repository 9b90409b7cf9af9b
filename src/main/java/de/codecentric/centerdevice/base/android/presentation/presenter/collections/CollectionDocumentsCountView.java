package de.codecentric.centerdevice.base.android.presentation.presenter.collections;

import android.content.Context;

/**
 * Shows how many documents a collection holds.
 */
public interface CollectionDocumentsCountView {

    Context getAppContext();

    void hideLoading();

    void showDocumentsCount(long totalDocuments);

    void showError(String errorMessage);
}
