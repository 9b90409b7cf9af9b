/*
 * Builds PublicLinkDataStoreFactory objects for Dagger's dependency graph. The factory object
 * holds three providers; each get call passes them to provideInstance, which takes one value from
 * each provider and hands the three values to the constructor. Nothing is resolved when the
 * factory is made, only on get or on a direct provideInstance call.
 */
package de.codecentric.centerdevice.base.android.data.repository.publiclinkdatastore;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.PublicLinkCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager;

import javax.inject.Provider;

public final class PublicLinkDataStoreFactory_Factory implements Factory<PublicLinkDataStoreFactory> {
  private final Provider<PublicLinkCache> publicLinkCacheProvider;

  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  public PublicLinkDataStoreFactory_Factory(Provider<PublicLinkCache> publicLinkCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    this.publicLinkCacheProvider = publicLinkCacheProvider;
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override
  public PublicLinkDataStoreFactory get() {
    return provideInstance(
        publicLinkCacheProvider, baseServiceManagerProvider, connectionManagerProvider);
  }

  /**
   * Static, so a caller holding its own providers can build an instance without a factory object.
   * Java evaluates arguments left to right, so the cache provider is asked first, then the service
   * manager provider, then the connection manager provider.
   */
  public static PublicLinkDataStoreFactory provideInstance(
      Provider<PublicLinkCache> publicLinkCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new PublicLinkDataStoreFactory(
        publicLinkCacheProvider.get(),
        baseServiceManagerProvider.get(),
        connectionManagerProvider.get());
  }

  public static PublicLinkDataStoreFactory_Factory create(Provider<PublicLinkCache> publicLinkCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new PublicLinkDataStoreFactory_Factory(
        publicLinkCacheProvider, baseServiceManagerProvider, connectionManagerProvider);
  }
}
