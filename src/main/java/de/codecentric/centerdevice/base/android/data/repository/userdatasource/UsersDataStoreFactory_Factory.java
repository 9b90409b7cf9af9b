/*
 * Supplies UsersDataStoreFactory objects to Dagger: the three providers given at construction are
 * kept, and each get() takes one value from each and passes them to the UsersDataStoreFactory
 * constructor. The static create() and provideInstance() do the same wrapping and building without
 * an existing factory.
 */
package de.codecentric.centerdevice.base.android.data.repository.userdatasource;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.userscache.UsersCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager;

import javax.inject.Provider;

public final class UsersDataStoreFactory_Factory implements Factory<UsersDataStoreFactory> {
  /**
   * Providers are stored rather than resolved values, so nothing is fetched until get() runs, and
   * each call may receive a different instance depending on how that provider is scoped.
   */
  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  private final Provider<UsersCache> usersCacheProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  public UsersDataStoreFactory_Factory(Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<UsersCache> usersCacheProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.usersCacheProvider = usersCacheProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override
  public UsersDataStoreFactory get() {
    return provideInstance(baseServiceManagerProvider, usersCacheProvider, connectionManagerProvider);
  }

  public static UsersDataStoreFactory provideInstance(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<UsersCache> usersCacheProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    // Java evaluates arguments left to right, so the service manager is fetched before the cache
    // and the connection manager; if any provider throws, no UsersDataStoreFactory is built.
    return new UsersDataStoreFactory(baseServiceManagerProvider.get(), usersCacheProvider.get(), connectionManagerProvider.get());
  }

  public static UsersDataStoreFactory_Factory create(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<UsersCache> usersCacheProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new UsersDataStoreFactory_Factory(baseServiceManagerProvider, usersCacheProvider, connectionManagerProvider);
  }
}
