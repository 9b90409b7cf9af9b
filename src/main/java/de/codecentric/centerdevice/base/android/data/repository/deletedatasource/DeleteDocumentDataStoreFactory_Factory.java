/*
 * Builds DeleteDocumentDataStoreFactory objects for dependency injection from four providers: a
 * download cache, a document cache, a service manager and file utilities. The constructor or
 * create stores the providers in final fields. get passes them to the static provideInstance,
 * which resolves each one in argument order and hands the results to the
 * DeleteDocumentDataStoreFactory constructor. Nothing is kept between calls, so each get yields a
 * new object.
 */
package de.codecentric.centerdevice.base.android.data.repository.deletedatasource;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache;
import de.codecentric.centerdevice.base.android.data.cache.downloadscache.DownloadCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils;

import javax.inject.Provider;

public final class DeleteDocumentDataStoreFactory_Factory implements Factory<DeleteDocumentDataStoreFactory> {
  private final Provider<DownloadCache> downloadCacheProvider;

  private final Provider<DocumentCache> documentCacheProvider;

  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  private final Provider<FileDataUtils> fileDataUtilsProvider;

  /**
   * The parameter order is the same here, in create, in provideInstance and in the target
   * constructor; adding a dependency means extending all four lists together.
   */
  public DeleteDocumentDataStoreFactory_Factory(
      Provider<DownloadCache> downloadCacheProvider,
      Provider<DocumentCache> documentCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<FileDataUtils> fileDataUtilsProvider) {
    this.downloadCacheProvider = downloadCacheProvider;
    this.documentCacheProvider = documentCacheProvider;
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.fileDataUtilsProvider = fileDataUtilsProvider;
  }

  @Override
  public DeleteDocumentDataStoreFactory get() {
    return provideInstance(
        downloadCacheProvider,
        documentCacheProvider,
        baseServiceManagerProvider,
        fileDataUtilsProvider);
  }

  public static DeleteDocumentDataStoreFactory provideInstance(
      Provider<DownloadCache> downloadCacheProvider,
      Provider<DocumentCache> documentCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<FileDataUtils> fileDataUtilsProvider) {
    // Providers are resolved left to right, download cache first, and whatever each returns is
    // passed on without a null check.
    return new DeleteDocumentDataStoreFactory(
        downloadCacheProvider.get(),
        documentCacheProvider.get(),
        baseServiceManagerProvider.get(),
        fileDataUtilsProvider.get());
  }

  public static DeleteDocumentDataStoreFactory_Factory create(
      Provider<DownloadCache> downloadCacheProvider,
      Provider<DocumentCache> documentCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<FileDataUtils> fileDataUtilsProvider) {
    return new DeleteDocumentDataStoreFactory_Factory(
        downloadCacheProvider,
        documentCacheProvider,
        baseServiceManagerProvider,
        fileDataUtilsProvider);
  }
}
