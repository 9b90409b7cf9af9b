/*
 * Supplies TenantsDataStoreFactory objects to Dagger from providers of a service manager, a
 * tenants cache and a connection manager. Construction is deferred: the factory holds only
 * providers, and each get call passes them to provideInstance, which resolves all three and calls
 * the constructor.
 */
package de.codecentric.centerdevice.base.android.data.repository.tenantsdatasource;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.tenantcache.TenantsCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager;

import javax.inject.Provider;

public final class TenantsDataStoreFactory_Factory implements Factory<TenantsDataStoreFactory> {
  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  private final Provider<TenantsCache> tenantsCacheProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  public TenantsDataStoreFactory_Factory(Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<TenantsCache> tenantsCacheProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.tenantsCacheProvider = tenantsCacheProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override
  public TenantsDataStoreFactory get() {
    return provideInstance(
        baseServiceManagerProvider, tenantsCacheProvider, connectionManagerProvider);
  }

  /**
   * Each call resolves the service manager, the tenants cache and the connection manager in that
   * order and wraps them in a fresh TenantsDataStoreFactory. Nothing is kept between calls.
   */
  public static TenantsDataStoreFactory provideInstance(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<TenantsCache> tenantsCacheProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new TenantsDataStoreFactory(
        baseServiceManagerProvider.get(), tenantsCacheProvider.get(), connectionManagerProvider.get());
  }

  /**
   * Keeps the three providers in the order provideInstance expects. Every parameter has a
   * different type, so two of them cannot be swapped by mistake.
   */
  public static TenantsDataStoreFactory_Factory create(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<TenantsCache> tenantsCacheProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new TenantsDataStoreFactory_Factory(
        baseServiceManagerProvider, tenantsCacheProvider, connectionManagerProvider);
  }
}
