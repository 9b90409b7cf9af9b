/*
 * Supplies UserCacheHelper objects to Dagger: get() goes through the static provideInstance, which
 * takes one TenantStore from the stored provider and passes it to the constructor.
 */
package de.codecentric.centerdevice.base.android.data.cache.userscache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;

import javax.inject.Provider;

public final class UserCacheHelper_Factory implements Factory<UserCacheHelper> {
  private final Provider<TenantStore> tenantStoreProvider;

  public UserCacheHelper_Factory(Provider<TenantStore> tenantStoreProvider) {
    this.tenantStoreProvider = tenantStoreProvider;
  }

  @Override
  public UserCacheHelper get() {
    return provideInstance(tenantStoreProvider);
  }

  public static UserCacheHelper provideInstance(Provider<TenantStore> tenantStoreProvider) {
    // No object is cached in the factory, so each call returns a new UserCacheHelper.
    return new UserCacheHelper(tenantStoreProvider.get());
  }

  public static UserCacheHelper_Factory create(Provider<TenantStore> tenantStoreProvider) {
    return new UserCacheHelper_Factory(tenantStoreProvider);
  }
}
