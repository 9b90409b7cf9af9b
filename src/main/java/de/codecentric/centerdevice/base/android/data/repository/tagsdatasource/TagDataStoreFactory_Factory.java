/*
 * Creates TagDataStoreFactory objects for Dagger from a service manager, a tag cache and a
 * connection manager. The constructor or create captures the three providers once. Each get call
 * routes them through provideInstance, which asks each provider for a value and passes the results
 * to a new TagDataStoreFactory.
 */
package de.codecentric.centerdevice.base.android.data.repository.tagsdatasource;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.tagcache.TagCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager;

import javax.inject.Provider;

public final class TagDataStoreFactory_Factory implements Factory<TagDataStoreFactory> {
  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  private final Provider<TagCache> tagCacheProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  public TagDataStoreFactory_Factory(Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<TagCache> tagCacheProvider, Provider<ConnectionManager> connectionManagerProvider) {
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.tagCacheProvider = tagCacheProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override
  public TagDataStoreFactory get() {
    return provideInstance(
        baseServiceManagerProvider, tagCacheProvider, connectionManagerProvider);
  }

  /**
   * Usable without a factory object. It queries each provider once, in parameter order, and caches
   * nothing, so repeated calls give distinct objects.
   */
  public static TagDataStoreFactory provideInstance(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<TagCache> tagCacheProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new TagDataStoreFactory(
        baseServiceManagerProvider.get(),
        tagCacheProvider.get(),
        connectionManagerProvider.get());
  }

  /**
   * Static entry point that only stores the providers for later get calls.
   */
  public static TagDataStoreFactory_Factory create(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<TagCache> tagCacheProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new TagDataStoreFactory_Factory(
        baseServiceManagerProvider, tagCacheProvider, connectionManagerProvider);
  }
}
