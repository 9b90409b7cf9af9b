/*
 * Callback contract for creating a public link: a context, loading and error hooks, and the
 * resulting link as a PublicLinkModel.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.publicLink;

import android.content.Context;

import de.codecentric.centerdevice.base.android.presentation.model.PublicLinkModel;

/**
 * Shows a newly created public link.
 */
public interface CreatePublicLinkView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void presentCreatedPublicLink(PublicLinkModel linkViewModel);
}
