/*
 * Builds DocumentVersionCacheHelper instances for Dagger. On each get() it asks the held
 * TenantStore provider for a store and passes it to the helper's constructor.
 */
package de.codecentric.centerdevice.base.android.data.cache.documentversioncache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;

import javax.inject.Provider;

public final class DocumentVersionCacheHelper_Factory implements Factory<DocumentVersionCacheHelper> {
  private final Provider<TenantStore> tenantStoreProvider;

  public DocumentVersionCacheHelper_Factory(Provider<TenantStore> tenantStoreProvider) {
    this.tenantStoreProvider = tenantStoreProvider;
  }

  @Override
  public DocumentVersionCacheHelper get() {
    return provideInstance(tenantStoreProvider);
  }

  /**
   * Static, so a caller holding only the provider can build a helper without a factory instance.
   * Each call invokes the provider once and constructs a new helper.
   */
  public static DocumentVersionCacheHelper provideInstance(
      Provider<TenantStore> tenantStoreProvider) {
    return new DocumentVersionCacheHelper(tenantStoreProvider.get());
  }

  public static DocumentVersionCacheHelper_Factory create(
      Provider<TenantStore> tenantStoreProvider) {
    return new DocumentVersionCacheHelper_Factory(tenantStoreProvider);
  }
}
