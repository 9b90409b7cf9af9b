/*
 * Supplies UploadDataRepository objects for Dagger. Providers for an upload data store factory and
 * an UploadDataMapper are kept in final fields. Each get() delegates to the static
 * provideInstance, which resolves both and passes them to a new repository.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.mapper.UploadDataMapper;
import de.codecentric.centerdevice.base.android.data.repository.uploaddatasource.UploadDataStoreFactory;

import javax.inject.Provider;

public final class UploadDataRepository_Factory implements Factory<UploadDataRepository> {
  private final Provider<UploadDataStoreFactory> uploadDataStoreFactoryProvider;

  /**
   * This mapper comes from the cache database mapper package rather than the domain mappers used
   * by the sibling repositories.
   */
  private final Provider<UploadDataMapper> uploadDataMapperProvider;

  public UploadDataRepository_Factory(
      Provider<UploadDataStoreFactory> uploadDataStoreFactoryProvider,
      Provider<UploadDataMapper> uploadDataMapperProvider) {
    this.uploadDataStoreFactoryProvider = uploadDataStoreFactoryProvider;
    this.uploadDataMapperProvider = uploadDataMapperProvider;
  }

  @Override
  public UploadDataRepository get() {
    // Returns a fresh repository per call; reuse of the store factory or mapper depends on their
    // providers.
    return provideInstance(uploadDataStoreFactoryProvider, uploadDataMapperProvider);
  }

  public static UploadDataRepository provideInstance(
      Provider<UploadDataStoreFactory> uploadDataStoreFactoryProvider,
      Provider<UploadDataMapper> uploadDataMapperProvider) {
    // The data store factory is requested first and the mapper second, in the repository
    // constructor's parameter order.
    return new UploadDataRepository(
        uploadDataStoreFactoryProvider.get(), uploadDataMapperProvider.get());
  }

  public static UploadDataRepository_Factory create(
      Provider<UploadDataStoreFactory> uploadDataStoreFactoryProvider,
      Provider<UploadDataMapper> uploadDataMapperProvider) {
    return new UploadDataRepository_Factory(
        uploadDataStoreFactoryProvider, uploadDataMapperProvider);
  }
}
