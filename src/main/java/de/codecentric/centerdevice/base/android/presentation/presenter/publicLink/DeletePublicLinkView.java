package de.codecentric.centerdevice.base.android.presentation.presenter.publicLink;

import android.content.Context;

/**
 * Told the result code of deleting a public link.
 */
public interface DeletePublicLinkView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void publicLinkDeleted(int resultCode);
}
