/*
 * Supplies DownloadDataStoreFactory objects from four providers: download cache, document cache,
 * service manager and file helpers. The constructor or create only records the providers. get
 * passes them to the static provideInstance, which resolves each once and builds a new
 * DownloadDataStoreFactory, so every get returns a separate object.
 */
package de.codecentric.centerdevice.base.android.data.repository.downloaddatasource;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache;
import de.codecentric.centerdevice.base.android.data.cache.downloadscache.DownloadCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils;

import javax.inject.Provider;

public final class DownloadDataStoreFactory_Factory implements Factory<DownloadDataStoreFactory> {
  /**
   * Here the download cache comes first and no connection manager is involved; the field order
   * mirrors the parameter order that provideInstance passes to DownloadDataStoreFactory.
   */
  private final Provider<DownloadCache> downloadCacheProvider;

  private final Provider<DocumentCache> documentCacheProvider;

  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  private final Provider<FileDataUtils> fileDataUtilsProvider;

  public DownloadDataStoreFactory_Factory(Provider<DownloadCache> downloadCacheProvider,
      Provider<DocumentCache> documentCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<FileDataUtils> fileDataUtilsProvider) {
    this.downloadCacheProvider = downloadCacheProvider;
    this.documentCacheProvider = documentCacheProvider;
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.fileDataUtilsProvider = fileDataUtilsProvider;
  }

  @Override 
  public final DownloadDataStoreFactory get() {
    return provideInstance(downloadCacheProvider, documentCacheProvider, baseServiceManagerProvider, fileDataUtilsProvider);
  }

  /**
   * Callers that hold providers but no factory instance can use this directly. A null provider
   * causes a NullPointerException when its get is reached, after the earlier providers have
   * already been queried.
   */
  public static DownloadDataStoreFactory provideInstance(
      Provider<DownloadCache> downloadCacheProvider,
      Provider<DocumentCache> documentCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<FileDataUtils> fileDataUtilsProvider) {
    return new DownloadDataStoreFactory(downloadCacheProvider.get(), documentCacheProvider.get(), baseServiceManagerProvider.get(), fileDataUtilsProvider.get());
  }

  public static DownloadDataStoreFactory_Factory create(
      Provider<DownloadCache> downloadCacheProvider,
      Provider<DocumentCache> documentCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<FileDataUtils> fileDataUtilsProvider) {
    // Stores the providers without resolving any of them.
    return new DownloadDataStoreFactory_Factory(downloadCacheProvider, documentCacheProvider, baseServiceManagerProvider, fileDataUtilsProvider);
  }
}
