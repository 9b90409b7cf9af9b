/*
 * Supplies DeleteCollectionDataStoreFactory objects for dependency injection, holding seven
 * providers: a service manager, the download, upload, collection, document and folder caches, and
 * file utilities. The constructor or create stores them unresolved in final fields. get forwards
 * them to the static provideInstance, which resolves each once and passes the results, in the same
 * order, to the DeleteCollectionDataStoreFactory constructor. Because no instance is kept, each
 * get call returns a new object.
 */
package de.codecentric.centerdevice.base.android.data.repository.deletedatasource.collection;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.collectioncache.CollectionCache;
import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCache;
import de.codecentric.centerdevice.base.android.data.cache.downloadscache.DownloadCache;
import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCache;
import de.codecentric.centerdevice.base.android.data.cache.uploadcache.UploadCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils;

import javax.inject.Provider;

public final class DeleteCollectionDataStoreFactory_Factory implements Factory<DeleteCollectionDataStoreFactory> {
  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  private final Provider<DownloadCache> downloadCacheProvider;

  private final Provider<UploadCache> uploadCacheProvider;

  private final Provider<CollectionCache> collectionCacheProvider;

  private final Provider<DocumentCache> documentCacheProvider;

  private final Provider<FolderCache> folderCacheProvider;

  private final Provider<FileDataUtils> fileDataUtilsProvider;

  /**
   * All seven providers are kept as given and none is invoked here, so a dependency that cannot be
   * built only fails once get or provideInstance runs.
   */
  public DeleteCollectionDataStoreFactory_Factory(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<DownloadCache> downloadCacheProvider,
      Provider<UploadCache> uploadCacheProvider,
      Provider<CollectionCache> collectionCacheProvider,
      Provider<DocumentCache> documentCacheProvider,
      Provider<FolderCache> folderCacheProvider,
      Provider<FileDataUtils> fileDataUtilsProvider) {
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.downloadCacheProvider = downloadCacheProvider;
    this.uploadCacheProvider = uploadCacheProvider;
    this.collectionCacheProvider = collectionCacheProvider;
    this.documentCacheProvider = documentCacheProvider;
    this.folderCacheProvider = folderCacheProvider;
    this.fileDataUtilsProvider = fileDataUtilsProvider;
  }

  @Override
  public DeleteCollectionDataStoreFactory get() {
    // Routing through provideInstance keeps a single place where the seven providers are resolved,
    // and callers that hold the providers but no factory use that same place.
    return provideInstance(
        baseServiceManagerProvider,
        downloadCacheProvider,
        uploadCacheProvider,
        collectionCacheProvider,
        documentCacheProvider,
        folderCacheProvider,
        fileDataUtilsProvider);
  }

  public static DeleteCollectionDataStoreFactory provideInstance(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<DownloadCache> downloadCacheProvider,
      Provider<UploadCache> uploadCacheProvider,
      Provider<CollectionCache> collectionCacheProvider,
      Provider<DocumentCache> documentCacheProvider,
      Provider<FolderCache> folderCacheProvider,
      Provider<FileDataUtils> fileDataUtilsProvider) {
    // Java evaluates these arguments left to right, so the service manager is obtained first and
    // the file utilities last; an exception from any provider stops construction and propagates
    // out of get.
    return new DeleteCollectionDataStoreFactory(
        baseServiceManagerProvider.get(),
        downloadCacheProvider.get(),
        uploadCacheProvider.get(),
        collectionCacheProvider.get(),
        documentCacheProvider.get(),
        folderCacheProvider.get(),
        fileDataUtilsProvider.get());
  }

  public static DeleteCollectionDataStoreFactory_Factory create(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<DownloadCache> downloadCacheProvider,
      Provider<UploadCache> uploadCacheProvider,
      Provider<CollectionCache> collectionCacheProvider,
      Provider<DocumentCache> documentCacheProvider,
      Provider<FolderCache> folderCacheProvider,
      Provider<FileDataUtils> fileDataUtilsProvider) {
    // Only wraps the constructor; its parameter order must stay identical to the constructor, get
    // and provideInstance when a dependency is added or removed.
    return new DeleteCollectionDataStoreFactory_Factory(
        baseServiceManagerProvider,
        downloadCacheProvider,
        uploadCacheProvider,
        collectionCacheProvider,
        documentCacheProvider,
        folderCacheProvider,
        fileDataUtilsProvider);
  }
}
