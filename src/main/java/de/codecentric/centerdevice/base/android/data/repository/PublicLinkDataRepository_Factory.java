/*
 * Builds PublicLinkDataRepository objects for Dagger. A public link data store factory provider
 * and a public link domain mapper provider are captured at construction. On each get() the static
 * provideInstance resolves them, store factory first, and passes both to a newly created
 * repository.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.repository.domainmappers.PublicLinkDomainMapper;
import de.codecentric.centerdevice.base.android.data.repository.publiclinkdatastore.PublicLinkDataStoreFactory;

import javax.inject.Provider;

public final class PublicLinkDataRepository_Factory implements Factory<PublicLinkDataRepository> {
  private final Provider<PublicLinkDataStoreFactory> publicLinkDataStoreFactoryProvider;

  private final Provider<PublicLinkDomainMapper> publicLinkDomainMapperProvider;

  public PublicLinkDataRepository_Factory(
      Provider<PublicLinkDataStoreFactory> publicLinkDataStoreFactoryProvider,
      Provider<PublicLinkDomainMapper> publicLinkDomainMapperProvider) {
    this.publicLinkDataStoreFactoryProvider = publicLinkDataStoreFactoryProvider;
    this.publicLinkDomainMapperProvider = publicLinkDomainMapperProvider;
  }

  @Override
  public PublicLinkDataRepository get() {
    // Delegates to the static method so the same construction code serves both instance and static
    // callers.
    return provideInstance(publicLinkDataStoreFactoryProvider, publicLinkDomainMapperProvider);
  }

  public static PublicLinkDataRepository provideInstance(
      Provider<PublicLinkDataStoreFactory> publicLinkDataStoreFactoryProvider,
      Provider<PublicLinkDomainMapper> publicLinkDomainMapperProvider) {
    // A new repository results from every call. The data store factory and mapper values are
    // whatever the providers return at that moment.
    return new PublicLinkDataRepository(
        publicLinkDataStoreFactoryProvider.get(), publicLinkDomainMapperProvider.get());
  }

  public static PublicLinkDataRepository_Factory create(
      Provider<PublicLinkDataStoreFactory> publicLinkDataStoreFactoryProvider,
      Provider<PublicLinkDomainMapper> publicLinkDomainMapperProvider) {
    return new PublicLinkDataRepository_Factory(
        publicLinkDataStoreFactoryProvider, publicLinkDomainMapperProvider);
  }
}
