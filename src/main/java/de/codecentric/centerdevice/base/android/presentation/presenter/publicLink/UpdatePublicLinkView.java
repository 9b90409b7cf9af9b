/*
 * Callback contract for changing a public link: a context, loading and error hooks, and the
 * changed link as a PublicLinkModel.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.publicLink;

import android.content.Context;

import de.codecentric.centerdevice.base.android.presentation.model.PublicLinkModel;

/**
 * Shows an updated public link.
 */
public interface UpdatePublicLinkView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void presentUpdatedPublicLink(PublicLinkModel linkViewModel);
}
