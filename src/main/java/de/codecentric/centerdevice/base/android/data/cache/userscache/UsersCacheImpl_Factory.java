/*
 * Supplies UsersCacheImpl objects to Dagger from three providers: a UserDataMapper, a TenantStore
 * and a UserCacheHelper. Construction and create() only keep the providers; get() hands them to
 * the static provideInstance, which resolves each once and calls the constructor in that order.
 */
package de.codecentric.centerdevice.base.android.data.cache.userscache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.UserDataMapper;

import javax.inject.Provider;

public final class UsersCacheImpl_Factory implements Factory<UsersCacheImpl> {
  private final Provider<UserDataMapper> userDataMapperProvider;

  private final Provider<TenantStore> tenantStoreProvider;

  private final Provider<UserCacheHelper> userCacheHelperProvider;

  /**
   * The three providers are stored as given; none is queried until get() or provideInstance runs.
   */
  public UsersCacheImpl_Factory(Provider<UserDataMapper> userDataMapperProvider, Provider<TenantStore> tenantStoreProvider, Provider<UserCacheHelper> userCacheHelperProvider) {
    this.userDataMapperProvider = userDataMapperProvider;
    this.tenantStoreProvider = tenantStoreProvider;
    this.userCacheHelperProvider = userCacheHelperProvider;
  }

  @Override
  public UsersCacheImpl get() {
    return provideInstance(userDataMapperProvider, tenantStoreProvider, userCacheHelperProvider);
  }

  public static UsersCacheImpl provideInstance(
      Provider<UserDataMapper> userDataMapperProvider, Provider<TenantStore> tenantStoreProvider, Provider<UserCacheHelper> userCacheHelperProvider) {
    // Left-to-right evaluation fetches the mapper, then the store, then the helper; each call
    // yields a new UsersCacheImpl.
    return new UsersCacheImpl(userDataMapperProvider.get(), tenantStoreProvider.get(), userCacheHelperProvider.get());
  }

  public static UsersCacheImpl_Factory create(
      Provider<UserDataMapper> userDataMapperProvider, Provider<TenantStore> tenantStoreProvider, Provider<UserCacheHelper> userCacheHelperProvider) {
    return new UsersCacheImpl_Factory(userDataMapperProvider, tenantStoreProvider, userCacheHelperProvider);
  }
}
