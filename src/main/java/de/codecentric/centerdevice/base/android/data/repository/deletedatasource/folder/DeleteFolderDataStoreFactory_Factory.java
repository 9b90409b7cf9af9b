/*
 * Builds DeleteFolderDataStoreFactory objects for dependency injection from seven providers, one
 * for each constructor dependency, and resolves them only when an instance is asked for. The
 * constructor or the static create method stores the providers. get then hands them to the static
 * provideInstance, which pulls one value from each provider and passes them to the
 * DeleteFolderDataStoreFactory constructor in a fixed order. Nothing is cached here, so every get
 * call yields a new object.
 */
package de.codecentric.centerdevice.base.android.data.repository.deletedatasource.folder;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache;
import de.codecentric.centerdevice.base.android.data.cache.downloadscache.DownloadCache;
import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCache;
import de.codecentric.centerdevice.base.android.data.cache.uploadcache.UploadCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager;
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils;

import javax.inject.Provider;

public final class DeleteFolderDataStoreFactory_Factory implements Factory<DeleteFolderDataStoreFactory> {
  /**
   * Each provider field is final and set once in the constructor, and none is read until get runs.
   * A null provider is therefore not noticed at construction; it fails with a NullPointerException
   * only when get reaches it.
   */
  private final Provider<DownloadCache> downloadCacheProvider;

  private final Provider<UploadCache> uploadCacheProvider;

  private final Provider<DocumentCache> documentCacheProvider;

  private final Provider<FolderCache> folderCacheProvider;

  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  private final Provider<FileDataUtils> fileDataUtilsProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  public DeleteFolderDataStoreFactory_Factory(Provider<DownloadCache> downloadCacheProvider,
      Provider<UploadCache> uploadCacheProvider, Provider<DocumentCache> documentCacheProvider,
      Provider<FolderCache> folderCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<FileDataUtils> fileDataUtilsProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    this.downloadCacheProvider = downloadCacheProvider;
    this.uploadCacheProvider = uploadCacheProvider;
    this.documentCacheProvider = documentCacheProvider;
    this.folderCacheProvider = folderCacheProvider;
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.fileDataUtilsProvider = fileDataUtilsProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override 
  public final DeleteFolderDataStoreFactory get() {
    // Delegates to provideInstance, so the instance path and the static path share one
    // construction routine. Calling get three times queries all seven providers three times, 21
    // lookups in all, and returns three distinct objects.
    return provideInstance(downloadCacheProvider, uploadCacheProvider, documentCacheProvider, folderCacheProvider, baseServiceManagerProvider, fileDataUtilsProvider, connectionManagerProvider);
  }

  public static DeleteFolderDataStoreFactory provideInstance(
      Provider<DownloadCache> downloadCacheProvider, Provider<UploadCache> uploadCacheProvider,
      Provider<DocumentCache> documentCacheProvider, Provider<FolderCache> folderCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<FileDataUtils> fileDataUtilsProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    // Providers are queried left to right, in the order the target constructor declares its
    // parameters. Whatever each provider returns, shared or fresh, goes straight into the new
    // object without checks.
    return new DeleteFolderDataStoreFactory(downloadCacheProvider.get(), uploadCacheProvider.get(), documentCacheProvider.get(), folderCacheProvider.get(), baseServiceManagerProvider.get(), fileDataUtilsProvider.get(), connectionManagerProvider.get());
  }

  public static DeleteFolderDataStoreFactory_Factory create(
      Provider<DownloadCache> downloadCacheProvider, Provider<UploadCache> uploadCacheProvider,
      Provider<DocumentCache> documentCacheProvider, Provider<FolderCache> folderCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<FileDataUtils> fileDataUtilsProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    // Does the same as calling the constructor directly; no provider is called here.
    return new DeleteFolderDataStoreFactory_Factory(downloadCacheProvider, uploadCacheProvider, documentCacheProvider, folderCacheProvider, baseServiceManagerProvider, fileDataUtilsProvider, connectionManagerProvider);
  }
}
