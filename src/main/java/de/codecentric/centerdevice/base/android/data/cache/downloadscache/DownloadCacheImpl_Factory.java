/*
 * Supplies DownloadCacheImpl objects to Dagger. get() delegates to the static provideInstance,
 * which pulls a GeneralStore and a DownloadDataMapper from the two held providers and hands them
 * to the constructor in that order. The providers are fixed at construction, so every get() reads
 * from the same two sources.
 */
package de.codecentric.centerdevice.base.android.data.cache.downloadscache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.GeneralStore;
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.DownloadDataMapper;

import javax.inject.Provider;

public final class DownloadCacheImpl_Factory implements Factory<DownloadCacheImpl> {
  private final Provider<GeneralStore> generalStoreProvider;

  private final Provider<DownloadDataMapper> downloadDataMapperProvider;

  public DownloadCacheImpl_Factory(
      Provider<GeneralStore> generalStoreProvider,
      Provider<DownloadDataMapper> downloadDataMapperProvider) {
    this.generalStoreProvider = generalStoreProvider;
    this.downloadDataMapperProvider = downloadDataMapperProvider;
  }

  @Override
  public DownloadCacheImpl get() {
    return provideInstance(generalStoreProvider, downloadDataMapperProvider);
  }

  public static DownloadCacheImpl provideInstance(
      Provider<GeneralStore> generalStoreProvider,
      Provider<DownloadDataMapper> downloadDataMapperProvider) {
    // Argument order must match the DownloadCacheImpl constructor, with the store first and the
    // mapper second. Java evaluates arguments left to right, so if the store provider throws, the
    // mapper provider is never asked.
    return new DownloadCacheImpl(generalStoreProvider.get(), downloadDataMapperProvider.get());
  }

  public static DownloadCacheImpl_Factory create(
      Provider<GeneralStore> generalStoreProvider,
      Provider<DownloadDataMapper> downloadDataMapperProvider) {
    return new DownloadCacheImpl_Factory(generalStoreProvider, downloadDataMapperProvider);
  }
}
