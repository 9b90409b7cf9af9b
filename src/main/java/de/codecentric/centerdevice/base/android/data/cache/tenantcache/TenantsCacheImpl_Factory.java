/*
 * Supplies TenantsCacheImpl objects to Dagger from a TenantDataMapper provider and a GeneralStore
 * provider. The constructor and create() only store the providers; nothing is resolved until get()
 * or the static provideInstance runs, which asks each provider for one value and passes them,
 * mapper first, to the constructor.
 */
package de.codecentric.centerdevice.base.android.data.cache.tenantcache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.GeneralStore;
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.TenantDataMapper;

import javax.inject.Provider;

public final class TenantsCacheImpl_Factory implements Factory<TenantsCacheImpl> {
  private final Provider<TenantDataMapper> tenantDataMapperProvider;

  private final Provider<GeneralStore> generalStoreProvider;

  public TenantsCacheImpl_Factory(Provider<TenantDataMapper> tenantDataMapperProvider, Provider<GeneralStore> generalStoreProvider) {
    this.tenantDataMapperProvider = tenantDataMapperProvider;
    this.generalStoreProvider = generalStoreProvider;
  }

  @Override
  public TenantsCacheImpl get() {
    return provideInstance(tenantDataMapperProvider, generalStoreProvider);
  }

  public static TenantsCacheImpl provideInstance(
      Provider<TenantDataMapper> tenantDataMapperProvider, Provider<GeneralStore> generalStoreProvider) {
    // Arguments are evaluated left to right, so the mapper provider is queried before the store
    // provider; the factory holds no built instance.
    return new TenantsCacheImpl(tenantDataMapperProvider.get(), generalStoreProvider.get());
  }

  public static TenantsCacheImpl_Factory create(
      Provider<TenantDataMapper> tenantDataMapperProvider, Provider<GeneralStore> generalStoreProvider) {
    return new TenantsCacheImpl_Factory(tenantDataMapperProvider, generalStoreProvider);
  }
}
