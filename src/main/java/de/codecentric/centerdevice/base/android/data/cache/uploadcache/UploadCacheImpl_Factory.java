/*
 * Supplies UploadCacheImpl objects to Dagger: get() passes the stored GeneralStore provider to the
 * static provideInstance, which resolves it once per call and constructs a new UploadCacheImpl.
 */
package de.codecentric.centerdevice.base.android.data.cache.uploadcache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.GeneralStore;

import javax.inject.Provider;

public final class UploadCacheImpl_Factory implements Factory<UploadCacheImpl> {
  private final Provider<GeneralStore> generalStoreProvider;

  public UploadCacheImpl_Factory(Provider<GeneralStore> generalStoreProvider) {
    // Only the provider is kept; no GeneralStore is fetched until get() runs.
    this.generalStoreProvider = generalStoreProvider;
  }

  @Override
  public UploadCacheImpl get() {
    return provideInstance(generalStoreProvider);
  }

  public static UploadCacheImpl provideInstance(Provider<GeneralStore> generalStoreProvider) {
    return new UploadCacheImpl(generalStoreProvider.get());
  }

  public static UploadCacheImpl_Factory create(Provider<GeneralStore> generalStoreProvider) {
    return new UploadCacheImpl_Factory(generalStoreProvider);
  }
}
