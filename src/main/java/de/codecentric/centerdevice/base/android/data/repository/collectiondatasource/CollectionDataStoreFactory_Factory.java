/*
 * Creates CollectionDataStoreFactory objects for dependency injection from three providers: a
 * collection cache, a service manager and a connection manager. The constructor or create stores
 * the providers, and none is touched until get runs, so building this factory builds no
 * dependency. get passes them to provideInstance, which resolves each and calls the
 * CollectionDataStoreFactory constructor.
 */
package de.codecentric.centerdevice.base.android.data.repository.collectiondatasource;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.collectioncache.CollectionCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager;

import javax.inject.Provider;

public final class CollectionDataStoreFactory_Factory implements Factory<CollectionDataStoreFactory> {
  private final Provider<CollectionCache> collectionCacheProvider;

  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  public CollectionDataStoreFactory_Factory(
      Provider<CollectionCache> collectionCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    this.collectionCacheProvider = collectionCacheProvider;
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override
  public CollectionDataStoreFactory get() {
    // No instance is kept between calls, so two calls to get return two separate
    // CollectionDataStoreFactory objects.
    return provideInstance(
        collectionCacheProvider, baseServiceManagerProvider, connectionManagerProvider);
  }

  public static CollectionDataStoreFactory provideInstance(
      Provider<CollectionCache> collectionCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    // The arguments follow the CollectionDataStoreFactory constructor's parameter order, with the
    // cache first; since each has a distinct type, a wrong order would not compile.
    return new CollectionDataStoreFactory(
        collectionCacheProvider.get(),
        baseServiceManagerProvider.get(),
        connectionManagerProvider.get());
  }

  public static CollectionDataStoreFactory_Factory create(
      Provider<CollectionCache> collectionCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new CollectionDataStoreFactory_Factory(
        collectionCacheProvider, baseServiceManagerProvider, connectionManagerProvider);
  }
}
