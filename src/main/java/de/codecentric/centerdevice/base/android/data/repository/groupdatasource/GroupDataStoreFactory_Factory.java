/*
 * Supplies GroupDataStoreFactory objects from providers for the group cache, service manager and
 * connection manager. The providers are stored once. Each get hands them to the static
 * provideInstance, which resolves the group cache first and passes the results to a new
 * GroupDataStoreFactory.
 */
package de.codecentric.centerdevice.base.android.data.repository.groupdatasource;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.groupcache.GroupCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager;

import javax.inject.Provider;

public final class GroupDataStoreFactory_Factory implements Factory<GroupDataStoreFactory> {
  private final Provider<GroupCache> groupCacheProvider;

  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  /**
   * The final fields set here are never reassigned, so every later get uses these same three
   * providers.
   */
  public GroupDataStoreFactory_Factory(Provider<GroupCache> groupCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    this.groupCacheProvider = groupCacheProvider;
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override 
  public final GroupDataStoreFactory get() {
    return provideInstance(groupCacheProvider, baseServiceManagerProvider, connectionManagerProvider);
  }

  public static GroupDataStoreFactory provideInstance(Provider<GroupCache> groupCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    // Each call resolves all three providers afresh and returns a new object. Whether the cache or
    // managers are shared depends on what the providers themselves return.
    return new GroupDataStoreFactory(groupCacheProvider.get(), baseServiceManagerProvider.get(), connectionManagerProvider.get());
  }

  public static GroupDataStoreFactory_Factory create(Provider<GroupCache> groupCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new GroupDataStoreFactory_Factory(groupCacheProvider, baseServiceManagerProvider, connectionManagerProvider);
  }
}
