package de.codecentric.centerdevice.base.android.presentation.presenter.documentDetails;

import android.content.Context;

import java.util.List;

import de.codecentric.centerdevice.base.android.presentation.model.DocumentDetailsModel;

/**
 * Shows the details of one or more documents, or removes a document from the UI when it is gone.
 */
public interface DocumentDetailsView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void presentDocumentDetails(DocumentDetailsModel document);

    void presentDocumentDetailsList(List<DocumentDetailsModel> documents);

    void deleteDocumentFromUi(String documentId);
}
