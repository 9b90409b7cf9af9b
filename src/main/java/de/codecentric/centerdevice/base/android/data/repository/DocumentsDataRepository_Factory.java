/*
 * Supplies DocumentsDataRepository objects for Dagger. A document data store factory provider and
 * a document domain mapper provider are kept in final fields. Each get() passes them to the static
 * provideInstance, which resolves both and builds a new repository, so two get() calls yield two
 * distinct repository objects.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.repository.documentdatastore.DocumentDataStoreFactory;
import de.codecentric.centerdevice.base.android.data.repository.domainmappers.DocumentDomainMapper;

import javax.inject.Provider;

public final class DocumentsDataRepository_Factory implements Factory<DocumentsDataRepository> {
  private final Provider<DocumentDataStoreFactory> documentDataStoreFactoryProvider;

  private final Provider<DocumentDomainMapper> documentDomainMapperProvider;

  public DocumentsDataRepository_Factory(
      Provider<DocumentDataStoreFactory> documentDataStoreFactoryProvider,
      Provider<DocumentDomainMapper> documentDomainMapperProvider) {
    this.documentDataStoreFactoryProvider = documentDataStoreFactoryProvider;
    this.documentDomainMapperProvider = documentDomainMapperProvider;
  }

  @Override
  public DocumentsDataRepository get() {
    // Delegation keeps the factory instance and the static path to a repository in step. A change
    // to the repository constructor only needs to be reflected in provideInstance.
    return provideInstance(documentDataStoreFactoryProvider, documentDomainMapperProvider);
  }

  public static DocumentsDataRepository provideInstance(
      Provider<DocumentDataStoreFactory> documentDataStoreFactoryProvider,
      Provider<DocumentDomainMapper> documentDomainMapperProvider) {
    // The store factory provider is resolved before the mapper provider because Java evaluates
    // arguments left to right.
    return new DocumentsDataRepository(
        documentDataStoreFactoryProvider.get(), documentDomainMapperProvider.get());
  }

  public static DocumentsDataRepository_Factory create(
      Provider<DocumentDataStoreFactory> documentDataStoreFactoryProvider,
      Provider<DocumentDomainMapper> documentDomainMapperProvider) {
    return new DocumentsDataRepository_Factory(
        documentDataStoreFactoryProvider, documentDomainMapperProvider);
  }
}
