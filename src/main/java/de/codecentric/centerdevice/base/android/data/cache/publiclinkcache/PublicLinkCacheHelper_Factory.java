/*
 * Produces PublicLinkCacheHelper objects for Dagger. At each get() it reads a TenantStore from the
 * stored provider and passes it to the helper's constructor.
 */
package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;

import javax.inject.Provider;

public final class PublicLinkCacheHelper_Factory implements Factory<PublicLinkCacheHelper> {
  private final Provider<TenantStore> tenantStoreProvider;

  public PublicLinkCacheHelper_Factory(Provider<TenantStore> tenantStoreProvider) {
    this.tenantStoreProvider = tenantStoreProvider;
  }

  @Override
  public PublicLinkCacheHelper get() {
    return provideInstance(tenantStoreProvider);
  }

  public static PublicLinkCacheHelper provideInstance(Provider<TenantStore> tenantStoreProvider) {
    return new PublicLinkCacheHelper(tenantStoreProvider.get());
  }

  /**
   * Wraps the provider without calling it, so creating the factory does not require the
   * TenantStore to be available yet.
   */
  public static PublicLinkCacheHelper_Factory create(Provider<TenantStore> tenantStoreProvider) {
    return new PublicLinkCacheHelper_Factory(tenantStoreProvider);
  }
}
