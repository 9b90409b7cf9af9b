/*
 * Supplies DocumentDataStoreFactory objects on demand from four providers: the service manager,
 * document cache, file helpers and connection manager. The providers are stored at construction.
 * Each get call routes through the static provideInstance, which resolves all four and constructs
 * a fresh DocumentDataStoreFactory. create is a static shortcut for the constructor.
 */
package de.codecentric.centerdevice.base.android.data.repository.documentdatastore;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager;
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils;

import javax.inject.Provider;

public final class DocumentDataStoreFactory_Factory implements Factory<DocumentDataStoreFactory> {
  /**
   * Held unresolved until get, so constructing this factory does not touch the service manager,
   * cache or connection manager.
   */
  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  private final Provider<DocumentCache> documentCacheProvider;

  private final Provider<FileDataUtils> fileDataUtilsProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  public DocumentDataStoreFactory_Factory(Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<DocumentCache> documentCacheProvider,
      Provider<FileDataUtils> fileDataUtilsProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.documentCacheProvider = documentCacheProvider;
    this.fileDataUtilsProvider = fileDataUtilsProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override 
  public final DocumentDataStoreFactory get() {
    // No instance is remembered between calls, so two get calls build two separate
    // DocumentDataStoreFactory objects, each from its own four provider lookups.
    return provideInstance(baseServiceManagerProvider, documentCacheProvider, fileDataUtilsProvider, connectionManagerProvider);
  }

  public static DocumentDataStoreFactory provideInstance(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<DocumentCache> documentCacheProvider,
      Provider<FileDataUtils> fileDataUtilsProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    // The four values are fetched left to right, service manager first, matching the target
    // constructor's parameter order.
    return new DocumentDataStoreFactory(baseServiceManagerProvider.get(), documentCacheProvider.get(), fileDataUtilsProvider.get(), connectionManagerProvider.get());
  }

  public static DocumentDataStoreFactory_Factory create(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<DocumentCache> documentCacheProvider,
      Provider<FileDataUtils> fileDataUtilsProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new DocumentDataStoreFactory_Factory(baseServiceManagerProvider, documentCacheProvider, fileDataUtilsProvider, connectionManagerProvider);
  }
}
