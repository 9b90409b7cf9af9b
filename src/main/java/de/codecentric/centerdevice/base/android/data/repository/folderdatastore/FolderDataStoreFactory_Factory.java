/*
 * Supplies FolderDataStoreFactory objects from three providers: the service manager, folder cache
 * and connection manager. get forwards the stored providers to the static provideInstance, which
 * resolves each in turn and constructs a new FolderDataStoreFactory per call. create builds this
 * factory from the same three providers.
 */
package de.codecentric.centerdevice.base.android.data.repository.folderdatastore;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager;

import javax.inject.Provider;

public final class FolderDataStoreFactory_Factory implements Factory<FolderDataStoreFactory> {
  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  private final Provider<FolderCache> folderCacheProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  /**
   * Keeps the providers as given, with no null checks, so a problem with a provider appears only
   * once get is called.
   */
  public FolderDataStoreFactory_Factory(Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<FolderCache> folderCacheProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.folderCacheProvider = folderCacheProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override 
  public final FolderDataStoreFactory get() {
    return provideInstance(baseServiceManagerProvider, folderCacheProvider, connectionManagerProvider);
  }

  public static FolderDataStoreFactory provideInstance(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<FolderCache> folderCacheProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    // Two get calls mean six provider lookups and two distinct FolderDataStoreFactory objects,
    // since nothing is reused between calls. The service manager is resolved first and the
    // connection manager last.
    return new FolderDataStoreFactory(baseServiceManagerProvider.get(), folderCacheProvider.get(), connectionManagerProvider.get());
  }

  public static FolderDataStoreFactory_Factory create(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<FolderCache> folderCacheProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new FolderDataStoreFactory_Factory(baseServiceManagerProvider, folderCacheProvider, connectionManagerProvider);
  }
}
