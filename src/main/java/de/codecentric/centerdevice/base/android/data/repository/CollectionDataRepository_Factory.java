/*
 * Supplies CollectionDataRepository objects through Dagger's Factory interface. The constructor or
 * the static create captures two providers and keeps them unchanged. Each get() forwards them to
 * the static provideInstance, which pulls a data store factory and a domain mapper and passes them
 * to a new repository.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.repository.collectiondatasource.CollectionDataStoreFactory;
import de.codecentric.centerdevice.base.android.data.repository.domainmappers.CollectionDomainMapper;

import javax.inject.Provider;

public final class CollectionDataRepository_Factory implements Factory<CollectionDataRepository> {
  private final Provider<CollectionDataStoreFactory> collectionDataStoreFactoryProvider;

  private final Provider<CollectionDomainMapper> collectionDomainMapperProvider;

  public CollectionDataRepository_Factory(
      Provider<CollectionDataStoreFactory> collectionDataStoreFactoryProvider,
      Provider<CollectionDomainMapper> collectionDomainMapperProvider) {
    this.collectionDataStoreFactoryProvider = collectionDataStoreFactoryProvider;
    this.collectionDomainMapperProvider = collectionDomainMapperProvider;
  }

  @Override
  public CollectionDataRepository get() {
    // Routing through provideInstance means a repository made by this factory and one made by
    // calling provideInstance directly are built the same way.
    return provideInstance(
        collectionDataStoreFactoryProvider, collectionDomainMapperProvider);
  }

  public static CollectionDataRepository provideInstance(
      Provider<CollectionDataStoreFactory> collectionDataStoreFactoryProvider,
      Provider<CollectionDomainMapper> collectionDomainMapperProvider) {
    // Java evaluates arguments left to right, so the data store factory provider is queried before
    // the mapper provider. A fresh repository comes out of every call. Whether the two
    // dependencies are shared or new is decided by how those providers are bound.
    return new CollectionDataRepository(
        collectionDataStoreFactoryProvider.get(), collectionDomainMapperProvider.get());
  }

  public static CollectionDataRepository_Factory create(
      Provider<CollectionDataStoreFactory> collectionDataStoreFactoryProvider,
      Provider<CollectionDomainMapper> collectionDomainMapperProvider) {
    return new CollectionDataRepository_Factory(
        collectionDataStoreFactoryProvider, collectionDomainMapperProvider);
  }
}
