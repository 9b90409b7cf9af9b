package de.codecentric.centerdevice.base.android.presentation.presenter.tenants;

import android.content.Context;

import de.codecentric.centerdevice.base.android.domain.model.TenantDomain;

/**
 * Told when the database of the tenant switched to is ready, or that the tenant was not found.
 */
public interface SwitchTenantView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void tenantDatabaseCreatedFor(TenantDomain tenant);

    void onTenantSwitchTenantNotFound();
}
