/*
 * Creates DownloadDataRepository objects for Dagger from a single DownloadDataStoreFactory
 * provider. The provider is stored at construction and resolved on each get(), which builds a new
 * repository through the static provideInstance.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.repository.downloaddatasource.DownloadDataStoreFactory;

import javax.inject.Provider;

public final class DownloadDataRepository_Factory implements Factory<DownloadDataRepository> {
  private final Provider<DownloadDataStoreFactory> downloadDataStoreFactoryProvider;

  public DownloadDataRepository_Factory(
      Provider<DownloadDataStoreFactory> downloadDataStoreFactoryProvider) {
    this.downloadDataStoreFactoryProvider = downloadDataStoreFactoryProvider;
  }

  @Override
  public DownloadDataRepository get() {
    // Returns a different repository object on every call; this factory does not cache one.
    return provideInstance(downloadDataStoreFactoryProvider);
  }

  public static DownloadDataRepository provideInstance(
      Provider<DownloadDataStoreFactory> downloadDataStoreFactoryProvider) {
    // If the provider returns null, it is passed on unchanged, because nothing here checks it.
    return new DownloadDataRepository(downloadDataStoreFactoryProvider.get());
  }

  public static DownloadDataRepository_Factory create(
      Provider<DownloadDataStoreFactory> downloadDataStoreFactoryProvider) {
    return new DownloadDataRepository_Factory(downloadDataStoreFactoryProvider);
  }
}
