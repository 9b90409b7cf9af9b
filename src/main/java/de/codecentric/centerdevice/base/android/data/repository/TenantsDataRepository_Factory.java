/*
 * Builds TenantsDataRepository objects for Dagger from four providers: a tenants data store
 * factory, a tenant domain mapper, a TenantStore and a GeneralStore. The constructor and the
 * static create only capture them. get() passes them to the static provideInstance, which resolves
 * each in parameter order and constructs a new repository.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.GeneralStore;
import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;
import de.codecentric.centerdevice.base.android.data.repository.domainmappers.TenantDomainMapper;
import de.codecentric.centerdevice.base.android.data.repository.tenantsdatasource.TenantsDataStoreFactory;

import javax.inject.Provider;

public final class TenantsDataRepository_Factory implements Factory<TenantsDataRepository> {
  private final Provider<TenantsDataStoreFactory> tenantsDataStoreFactoryProvider;

  private final Provider<TenantDomainMapper> tenantDomainMapperProvider;

  /**
   * TenantStore and GeneralStore are the same store types CoreSetupDataRepository_Factory takes.
   * Whether both repositories end up with the same store objects is decided by the stores'
   * bindings.
   */
  private final Provider<TenantStore> tenantStoreProvider;

  private final Provider<GeneralStore> generalStoreProvider;

  public TenantsDataRepository_Factory(
      Provider<TenantsDataStoreFactory> tenantsDataStoreFactoryProvider,
      Provider<TenantDomainMapper> tenantDomainMapperProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<GeneralStore> generalStoreProvider) {
    this.tenantsDataStoreFactoryProvider = tenantsDataStoreFactoryProvider;
    this.tenantDomainMapperProvider = tenantDomainMapperProvider;
    this.tenantStoreProvider = tenantStoreProvider;
    this.generalStoreProvider = generalStoreProvider;
  }

  @Override
  public TenantsDataRepository get() {
    // Holds no mutable state, so every call performs the same four provider lookups and returns a
    // new repository.
    return provideInstance(
        tenantsDataStoreFactoryProvider,
        tenantDomainMapperProvider,
        tenantStoreProvider,
        generalStoreProvider);
  }

  public static TenantsDataRepository provideInstance(
      Provider<TenantsDataStoreFactory> tenantsDataStoreFactoryProvider,
      Provider<TenantDomainMapper> tenantDomainMapperProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<GeneralStore> generalStoreProvider) {
    // Arguments are resolved left to right. If the TenantStore provider throws, the data store
    // factory and mapper providers have already run, but the GeneralStore provider has not.
    return new TenantsDataRepository(
        tenantsDataStoreFactoryProvider.get(),
        tenantDomainMapperProvider.get(),
        tenantStoreProvider.get(),
        generalStoreProvider.get());
  }

  public static TenantsDataRepository_Factory create(
      Provider<TenantsDataStoreFactory> tenantsDataStoreFactoryProvider,
      Provider<TenantDomainMapper> tenantDomainMapperProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<GeneralStore> generalStoreProvider) {
    // A static equivalent of the constructor that takes the same four providers in the same order.
    return new TenantsDataRepository_Factory(
        tenantsDataStoreFactoryProvider,
        tenantDomainMapperProvider,
        tenantStoreProvider,
        generalStoreProvider);
  }
}
