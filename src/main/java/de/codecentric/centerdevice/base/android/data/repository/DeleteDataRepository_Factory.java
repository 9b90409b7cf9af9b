/*
 * Builds DeleteDataRepository objects for Dagger from four providers. Three supply delete data
 * store factories, for collections, documents and folders, and one supplies a
 * DocumentDomainMapper. The constructor and the static create only capture the providers. get()
 * delegates to the static provideInstance, which resolves each provider in the order shown and
 * passes the four values to a new repository.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.repository.deletedatasource.DeleteDocumentDataStoreFactory;
import de.codecentric.centerdevice.base.android.data.repository.deletedatasource.collection.DeleteCollectionDataStoreFactory;
import de.codecentric.centerdevice.base.android.data.repository.deletedatasource.folder.DeleteFolderDataStoreFactory;
import de.codecentric.centerdevice.base.android.data.repository.domainmappers.DocumentDomainMapper;

import javax.inject.Provider;

public final class DeleteDataRepository_Factory implements Factory<DeleteDataRepository> {
  /**
   * The three data store factory providers have distinct types, so Dagger and the compiler keep
   * collection, document and folder sources from being mixed up.
   */
  private final Provider<DeleteCollectionDataStoreFactory>
      deleteCollectionDataStoreFactoryProvider;

  private final Provider<DeleteDocumentDataStoreFactory> deleteDocumentDataStoreFactoryProvider;

  private final Provider<DeleteFolderDataStoreFactory> deleteFolderDataStoreFactoryProvider;

  /**
   * The same DocumentDomainMapper type is also required by DocumentsDataRepository_Factory.
   * Whether both repositories receive one shared mapper depends on the mapper's binding.
   */
  private final Provider<DocumentDomainMapper> documentDomainMapperProvider;

  public DeleteDataRepository_Factory(
      Provider<DeleteCollectionDataStoreFactory> deleteCollectionDataStoreFactoryProvider,
      Provider<DeleteDocumentDataStoreFactory> deleteDocumentDataStoreFactoryProvider,
      Provider<DeleteFolderDataStoreFactory> deleteFolderDataStoreFactoryProvider,
      Provider<DocumentDomainMapper> documentDomainMapperProvider) {
    this.deleteCollectionDataStoreFactoryProvider = deleteCollectionDataStoreFactoryProvider;
    this.deleteDocumentDataStoreFactoryProvider = deleteDocumentDataStoreFactoryProvider;
    this.deleteFolderDataStoreFactoryProvider = deleteFolderDataStoreFactoryProvider;
    this.documentDomainMapperProvider = documentDomainMapperProvider;
  }

  @Override
  public DeleteDataRepository get() {
    // No state beyond the four final provider fields is touched, so concurrent calls only depend
    // on the providers themselves being usable from several threads.
    return provideInstance(
        deleteCollectionDataStoreFactoryProvider,
        deleteDocumentDataStoreFactoryProvider,
        deleteFolderDataStoreFactoryProvider,
        documentDomainMapperProvider);
  }

  public static DeleteDataRepository provideInstance(
      Provider<DeleteCollectionDataStoreFactory> deleteCollectionDataStoreFactoryProvider,
      Provider<DeleteDocumentDataStoreFactory> deleteDocumentDataStoreFactoryProvider,
      Provider<DeleteFolderDataStoreFactory> deleteFolderDataStoreFactoryProvider,
      Provider<DocumentDomainMapper> documentDomainMapperProvider) {
    // Arguments resolve left to right: collection, document, folder, then mapper. If the folder
    // provider throws, the collection and document providers have already been called, but no
    // repository is created.
    return new DeleteDataRepository(
        deleteCollectionDataStoreFactoryProvider.get(),
        deleteDocumentDataStoreFactoryProvider.get(),
        deleteFolderDataStoreFactoryProvider.get(),
        documentDomainMapperProvider.get());
  }

  public static DeleteDataRepository_Factory create(
      Provider<DeleteCollectionDataStoreFactory> deleteCollectionDataStoreFactoryProvider,
      Provider<DeleteDocumentDataStoreFactory> deleteDocumentDataStoreFactoryProvider,
      Provider<DeleteFolderDataStoreFactory> deleteFolderDataStoreFactoryProvider,
      Provider<DocumentDomainMapper> documentDomainMapperProvider) {
    // Equivalent to the public constructor. It lets callers obtain a factory without naming the
    // constructor directly.
    return new DeleteDataRepository_Factory(
        deleteCollectionDataStoreFactoryProvider,
        deleteDocumentDataStoreFactoryProvider,
        deleteFolderDataStoreFactoryProvider,
        documentDomainMapperProvider);
  }
}
