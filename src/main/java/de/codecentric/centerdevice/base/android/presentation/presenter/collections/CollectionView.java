package de.codecentric.centerdevice.base.android.presentation.presenter.collections;

import android.content.Context;

import de.codecentric.centerdevice.base.android.presentation.model.CollectionModel;

/**
 * Shows the details of one collection, or removes it from the UI when the server no longer has it.
 */
public interface CollectionView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void presentCollection(CollectionModel collection);

    void deleteCollectionFromUi(String collectionId);
}
