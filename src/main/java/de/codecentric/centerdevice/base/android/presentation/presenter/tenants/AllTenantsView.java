/*
 * Defines the callbacks a screen implements so that a presenter can signal loading, report an
 * error message and hand over every tenant.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.tenants;

import android.content.Context;

import de.codecentric.centerdevice.base.android.presentation.model.AllTenantsModel;

/**
 * Shows all tenants of the user.
 */
public interface AllTenantsView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void presentAllTenants(AllTenantsModel tenants);
}
