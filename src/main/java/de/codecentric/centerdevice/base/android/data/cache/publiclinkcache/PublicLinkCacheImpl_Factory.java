/*
 * Builds PublicLinkCacheImpl objects for Dagger from a TenantStore and a PublicLinkCacheHelper.
 * get() hands the two stored providers to the static provideInstance, which reads the store first
 * and the helper second and passes both to the constructor.
 */
package de.codecentric.centerdevice.base.android.data.cache.publiclinkcache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;

import javax.inject.Provider;

public final class PublicLinkCacheImpl_Factory implements Factory<PublicLinkCacheImpl> {
  private final Provider<TenantStore> tenantStoreProvider;

  private final Provider<PublicLinkCacheHelper> publicLinkCacheHelperProvider;

  public PublicLinkCacheImpl_Factory(
      Provider<TenantStore> tenantStoreProvider,
      Provider<PublicLinkCacheHelper> publicLinkCacheHelperProvider) {
    this.tenantStoreProvider = tenantStoreProvider;
    this.publicLinkCacheHelperProvider = publicLinkCacheHelperProvider;
  }

  @Override
  public PublicLinkCacheImpl get() {
    return provideInstance(tenantStoreProvider, publicLinkCacheHelperProvider);
  }

  public static PublicLinkCacheImpl provideInstance(
      Provider<TenantStore> tenantStoreProvider,
      Provider<PublicLinkCacheHelper> publicLinkCacheHelperProvider) {
    // Evaluation runs left to right, so a failure in the TenantStore provider leaves the helper
    // provider uncalled and no instance is built.
    return new PublicLinkCacheImpl(tenantStoreProvider.get(), publicLinkCacheHelperProvider.get());
  }

  /**
   * Does not call either provider. The lookups wait until get() or provideInstance runs.
   */
  public static PublicLinkCacheImpl_Factory create(
      Provider<TenantStore> tenantStoreProvider,
      Provider<PublicLinkCacheHelper> publicLinkCacheHelperProvider) {
    return new PublicLinkCacheImpl_Factory(tenantStoreProvider, publicLinkCacheHelperProvider);
  }
}
