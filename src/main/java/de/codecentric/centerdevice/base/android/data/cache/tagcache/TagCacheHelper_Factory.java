/*
 * Supplies TagCacheHelper objects to Dagger: get() routes through the static provideInstance,
 * which pulls one TenantStore from the stored provider per call and passes it to the constructor.
 */
package de.codecentric.centerdevice.base.android.data.cache.tagcache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;

import javax.inject.Provider;

public final class TagCacheHelper_Factory implements Factory<TagCacheHelper> {
  private final Provider<TenantStore> tenantStoreProvider;

  public TagCacheHelper_Factory(Provider<TenantStore> tenantStoreProvider) {
    this.tenantStoreProvider = tenantStoreProvider;
  }

  @Override
  public TagCacheHelper get() {
    return provideInstance(tenantStoreProvider);
  }

  public static TagCacheHelper provideInstance(Provider<TenantStore> tenantStoreProvider) {
    // Being static, it can be called without a factory object; it caches nothing, so each call
    // makes a new TagCacheHelper.
    return new TagCacheHelper(tenantStoreProvider.get());
  }

  public static TagCacheHelper_Factory create(Provider<TenantStore> tenantStoreProvider) {
    return new TagCacheHelper_Factory(tenantStoreProvider);
  }
}
