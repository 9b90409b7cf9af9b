/*
 * Wires a GroupCacheImpl for Dagger from a group data mapper, the tenant store, a user cache
 * helper and a group cache helper. The four providers are kept as given. get() passes them to the
 * static provideInstance, which reads each one and calls the GroupCacheImpl constructor with the
 * values in that fixed order.
 */
package de.codecentric.centerdevice.base.android.data.cache.groupcache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.GroupDataMapper;
import de.codecentric.centerdevice.base.android.data.cache.userscache.UserCacheHelper;

import javax.inject.Provider;

public final class GroupCacheImpl_Factory implements Factory<GroupCacheImpl> {
  private final Provider<GroupDataMapper> groupDataMapperProvider;

  private final Provider<TenantStore> tenantStoreProvider;

  private final Provider<UserCacheHelper> userCacheHelperProvider;

  private final Provider<GroupCacheHelper> groupCacheHelperProvider;

  /**
   * Only stores the providers. Nothing is resolved until get() or provideInstance is called.
   */
  public GroupCacheImpl_Factory(
      Provider<GroupDataMapper> groupDataMapperProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<UserCacheHelper> userCacheHelperProvider,
      Provider<GroupCacheHelper> groupCacheHelperProvider) {
    this.groupDataMapperProvider = groupDataMapperProvider;
    this.tenantStoreProvider = tenantStoreProvider;
    this.userCacheHelperProvider = userCacheHelperProvider;
    this.groupCacheHelperProvider = groupCacheHelperProvider;
  }

  @Override
  public GroupCacheImpl get() {
    return provideInstance(
        groupDataMapperProvider,
        tenantStoreProvider,
        userCacheHelperProvider,
        groupCacheHelperProvider);
  }

  public static GroupCacheImpl provideInstance(
      Provider<GroupDataMapper> groupDataMapperProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<UserCacheHelper> userCacheHelperProvider,
      Provider<GroupCacheHelper> groupCacheHelperProvider) {
    // Arguments are evaluated left to right, so the mapper is requested first and the group cache
    // helper last. If one provider throws, the later ones are not called and no GroupCacheImpl is
    // built.
    return new GroupCacheImpl(
        groupDataMapperProvider.get(),
        tenantStoreProvider.get(),
        userCacheHelperProvider.get(),
        groupCacheHelperProvider.get());
  }

  public static GroupCacheImpl_Factory create(
      Provider<GroupDataMapper> groupDataMapperProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<UserCacheHelper> userCacheHelperProvider,
      Provider<GroupCacheHelper> groupCacheHelperProvider) {
    return new GroupCacheImpl_Factory(
        groupDataMapperProvider,
        tenantStoreProvider,
        userCacheHelperProvider,
        groupCacheHelperProvider);
  }
}
