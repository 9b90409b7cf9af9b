/*
 * Produces FolderCacheHelper objects for Dagger by reading a TenantStore from the held provider on
 * each get() and passing it to the helper's constructor.
 */
package de.codecentric.centerdevice.base.android.data.cache.foldercache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;

import javax.inject.Provider;

public final class FolderCacheHelper_Factory implements Factory<FolderCacheHelper> {
  private final Provider<TenantStore> tenantStoreProvider;

  public FolderCacheHelper_Factory(Provider<TenantStore> tenantStoreProvider) {
    this.tenantStoreProvider = tenantStoreProvider;
  }

  @Override
  public FolderCacheHelper get() {
    return provideInstance(tenantStoreProvider);
  }

  public static FolderCacheHelper provideInstance(Provider<TenantStore> tenantStoreProvider) {
    return new FolderCacheHelper(tenantStoreProvider.get());
  }

  /**
   * Only wraps the provider. No TenantStore is requested until get() or provideInstance runs.
   */
  public static FolderCacheHelper_Factory create(Provider<TenantStore> tenantStoreProvider) {
    return new FolderCacheHelper_Factory(tenantStoreProvider);
  }
}
