/*
 * Creates UploadDataStoreFactory objects for Dagger from an upload cache and a service manager,
 * with no connection manager. The constructor and create only store the two providers; get passes
 * them to provideInstance, which resolves both and builds a new instance each time.
 */
package de.codecentric.centerdevice.base.android.data.repository.uploaddatasource;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.uploadcache.UploadCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;

import javax.inject.Provider;

public final class UploadDataStoreFactory_Factory implements Factory<UploadDataStoreFactory> {
  private final Provider<UploadCache> uploadCacheProvider;

  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  public UploadDataStoreFactory_Factory(Provider<UploadCache> uploadCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider) {
    this.uploadCacheProvider = uploadCacheProvider;
    this.baseServiceManagerProvider = baseServiceManagerProvider;
  }

  @Override
  public UploadDataStoreFactory get() {
    return provideInstance(uploadCacheProvider, baseServiceManagerProvider);
  }

  /**
   * The cache provider is resolved first and the service manager provider second. If either get
   * throws, no UploadDataStoreFactory is constructed.
   */
  public static UploadDataStoreFactory provideInstance(Provider<UploadCache> uploadCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider) {
    return new UploadDataStoreFactory(uploadCacheProvider.get(), baseServiceManagerProvider.get());
  }

  public static UploadDataStoreFactory_Factory create(Provider<UploadCache> uploadCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider) {
    return new UploadDataStoreFactory_Factory(uploadCacheProvider, baseServiceManagerProvider);
  }
}
