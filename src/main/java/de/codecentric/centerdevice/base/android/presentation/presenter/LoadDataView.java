package de.codecentric.centerdevice.base.android.presentation.presenter;

import android.content.Context;

/**
 * A view that loads data: shows and hides its loading state and shows errors, with the context the presenters build messages from.
 */
public interface LoadDataView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);
}
