/*
 * Dagger factory that builds a CollectionCacheHelper from a TenantStore provider. get() delegates
 * to the static provideInstance, which resolves the provider on every call, so each get() returns
 * a new helper.
 */
package de.codecentric.centerdevice.base.android.data.cache.collectioncache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;

import javax.inject.Provider;

public final class CollectionCacheHelper_Factory implements Factory<CollectionCacheHelper> {
  private final Provider<TenantStore> tenantStoreProvider;

  public CollectionCacheHelper_Factory(Provider<TenantStore> tenantStoreProvider) {
    this.tenantStoreProvider = tenantStoreProvider;
  }

  @Override public final CollectionCacheHelper get() {
    return provideInstance(tenantStoreProvider);
  }

  public static CollectionCacheHelper provideInstance(Provider<TenantStore> tenantStoreProvider) {
    // Nothing is cached here: any reuse of the TenantStore is up to the supplied provider.
    return new CollectionCacheHelper(tenantStoreProvider.get());
  }

  public static CollectionCacheHelper_Factory create(Provider<TenantStore> tenantStoreProvider) {
    return new CollectionCacheHelper_Factory(tenantStoreProvider);
  }
}
