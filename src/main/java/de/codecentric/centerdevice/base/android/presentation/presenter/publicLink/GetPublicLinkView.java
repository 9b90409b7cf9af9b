/*
 * Callback contract for reading an existing public link: a context, loading and error hooks, and
 * the link as a PublicLinkModel.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.publicLink;

import android.content.Context;

import de.codecentric.centerdevice.base.android.presentation.model.PublicLinkModel;

/**
 * Shows a loaded public link.
 */
public interface GetPublicLinkView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void presentPublicLink(PublicLinkModel linkViewModel);
}
