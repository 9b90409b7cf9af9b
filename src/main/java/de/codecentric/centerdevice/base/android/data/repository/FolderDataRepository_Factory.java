/*
 * Builds FolderDataRepository objects for Dagger. The constructor keeps providers for a folder
 * data store factory and a folder domain mapper. get() forwards both to the static
 * provideInstance, which resolves them and constructs a new repository. create offers the same
 * construction as the constructor through a static call.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.repository.domainmappers.FolderDomainMapper;
import de.codecentric.centerdevice.base.android.data.repository.folderdatastore.FolderDataStoreFactory;

import javax.inject.Provider;

public final class FolderDataRepository_Factory implements Factory<FolderDataRepository> {
  private final Provider<FolderDataStoreFactory> folderDataStoreFactoryProvider;

  private final Provider<FolderDomainMapper> folderDomainMapperProvider;

  public FolderDataRepository_Factory(
      Provider<FolderDataStoreFactory> folderDataStoreFactoryProvider,
      Provider<FolderDomainMapper> folderDomainMapperProvider) {
    this.folderDataStoreFactoryProvider = folderDataStoreFactoryProvider;
    this.folderDomainMapperProvider = folderDomainMapperProvider;
  }

  @Override
  public FolderDataRepository get() {
    // Each call produces a new repository. Repeated calls may still share dependencies if the
    // providers return shared objects.
    return provideInstance(folderDataStoreFactoryProvider, folderDomainMapperProvider);
  }

  public static FolderDataRepository provideInstance(
      Provider<FolderDataStoreFactory> folderDataStoreFactoryProvider,
      Provider<FolderDomainMapper> folderDomainMapperProvider) {
    // Resolution order is store factory first, then mapper, following Java's left-to-right
    // argument evaluation.
    return new FolderDataRepository(
        folderDataStoreFactoryProvider.get(), folderDomainMapperProvider.get());
  }

  public static FolderDataRepository_Factory create(
      Provider<FolderDataStoreFactory> folderDataStoreFactoryProvider,
      Provider<FolderDomainMapper> folderDomainMapperProvider) {
    // Performs no validation, so null providers are accepted here and only fail once get() is
    // used.
    return new FolderDataRepository_Factory(folderDataStoreFactoryProvider, folderDomainMapperProvider);
  }
}
