/*
 * Supplies TagCacheImpl objects to Dagger from two providers, a TenantStore and a TagCacheHelper.
 * get() forwards both stored providers to the static provideInstance, which resolves them and
 * calls the constructor; create() only pairs the providers in a new factory.
 */
package de.codecentric.centerdevice.base.android.data.cache.tagcache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;

import javax.inject.Provider;

public final class TagCacheImpl_Factory implements Factory<TagCacheImpl> {
  private final Provider<TenantStore> tenantStoreProvider;

  private final Provider<TagCacheHelper> tagCacheHelperProvider;

  public TagCacheImpl_Factory(Provider<TenantStore> tenantStoreProvider, Provider<TagCacheHelper> tagCacheHelperProvider) {
    this.tenantStoreProvider = tenantStoreProvider;
    this.tagCacheHelperProvider = tagCacheHelperProvider;
  }

  @Override
  public TagCacheImpl get() {
    return provideInstance(tenantStoreProvider, tagCacheHelperProvider);
  }

  public static TagCacheImpl provideInstance(
      Provider<TenantStore> tenantStoreProvider, Provider<TagCacheHelper> tagCacheHelperProvider) {
    // Java evaluates arguments left to right, so the TenantStore is requested before the
    // TagCacheHelper; each call builds a new TagCacheImpl.
    return new TagCacheImpl(tenantStoreProvider.get(), tagCacheHelperProvider.get());
  }

  public static TagCacheImpl_Factory create(
      Provider<TenantStore> tenantStoreProvider, Provider<TagCacheHelper> tagCacheHelperProvider) {
    return new TagCacheImpl_Factory(tenantStoreProvider, tagCacheHelperProvider);
  }
}
