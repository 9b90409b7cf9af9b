/*
 * Creates DocumentCacheHelper objects for Dagger from a single TenantStore dependency. The
 * constructor and create only store the Provider. Each get() calls provideInstance, which fetches
 * a TenantStore and wraps it in a new helper.
 */
package de.codecentric.centerdevice.base.android.data.cache.documentcache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;

import javax.inject.Provider;

public final class DocumentCacheHelper_Factory implements Factory<DocumentCacheHelper> {
  private final Provider<TenantStore> tenantStoreProvider;

  public DocumentCacheHelper_Factory(Provider<TenantStore> tenantStoreProvider) {
    this.tenantStoreProvider = tenantStoreProvider;
  }

  @Override
  public DocumentCacheHelper get() {
    return provideInstance(tenantStoreProvider);
  }

  public static DocumentCacheHelper provideInstance(Provider<TenantStore> tenantStoreProvider) {
    // No helper is cached, so two get() calls give two separate helpers.
    return new DocumentCacheHelper(tenantStoreProvider.get());
  }

  public static DocumentCacheHelper_Factory create(Provider<TenantStore> tenantStoreProvider) {
    return new DocumentCacheHelper_Factory(tenantStoreProvider);
  }
}
