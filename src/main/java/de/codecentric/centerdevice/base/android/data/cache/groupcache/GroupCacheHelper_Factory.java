/*
 * Creates GroupCacheHelper objects for Dagger. Whenever get() runs, it takes a TenantStore from
 * the stored provider and hands it to the helper's constructor.
 */
package de.codecentric.centerdevice.base.android.data.cache.groupcache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;

import javax.inject.Provider;

public final class GroupCacheHelper_Factory implements Factory<GroupCacheHelper> {
  private final Provider<TenantStore> tenantStoreProvider;

  public GroupCacheHelper_Factory(Provider<TenantStore> tenantStoreProvider) {
    this.tenantStoreProvider = tenantStoreProvider;
  }

  @Override
  public GroupCacheHelper get() {
    return provideInstance(tenantStoreProvider);
  }

  /**
   * Calls the provider once and builds a new helper each time. Whether the store is shared between
   * helpers depends on how that provider is scoped.
   */
  public static GroupCacheHelper provideInstance(Provider<TenantStore> tenantStoreProvider) {
    return new GroupCacheHelper(tenantStoreProvider.get());
  }

  public static GroupCacheHelper_Factory create(Provider<TenantStore> tenantStoreProvider) {
    return new GroupCacheHelper_Factory(tenantStoreProvider);
  }
}
