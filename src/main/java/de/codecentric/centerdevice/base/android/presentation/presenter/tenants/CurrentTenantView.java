/*
 * Defines the callbacks a screen implements so that a presenter can signal loading, report an
 * error message and hand over the current tenant.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.tenants;

import android.content.Context;

import de.codecentric.centerdevice.base.android.presentation.model.TenantModel;

/**
 * Shows the current tenant.
 */
public interface CurrentTenantView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void presentCurrentTenant(TenantModel tenant);
}
