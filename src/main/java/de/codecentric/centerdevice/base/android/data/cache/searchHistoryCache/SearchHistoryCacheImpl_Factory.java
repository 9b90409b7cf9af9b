/*
 * Supplies SearchHistoryCacheImpl objects to Dagger from a TenantStore provider: get() delegates
 * to the static provideInstance, which asks the provider for a TenantStore and hands it to the
 * constructor.
 */
package de.codecentric.centerdevice.base.android.data.cache.searchHistoryCache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;

import javax.inject.Provider;

public final class SearchHistoryCacheImpl_Factory implements Factory<SearchHistoryCacheImpl> {
  private final Provider<TenantStore> tenantStoreProvider;

  public SearchHistoryCacheImpl_Factory(Provider<TenantStore> tenantStoreProvider) {
    this.tenantStoreProvider = tenantStoreProvider;
  }

  @Override
  public SearchHistoryCacheImpl get() {
    // The factory keeps no built object, so every call constructs a new SearchHistoryCacheImpl.
    return provideInstance(tenantStoreProvider);
  }

  public static SearchHistoryCacheImpl provideInstance(Provider<TenantStore> tenantStoreProvider) {
    return new SearchHistoryCacheImpl(tenantStoreProvider.get());
  }

  public static SearchHistoryCacheImpl_Factory create(Provider<TenantStore> tenantStoreProvider) {
    return new SearchHistoryCacheImpl_Factory(tenantStoreProvider);
  }
}
