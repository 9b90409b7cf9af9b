/*
 * Builds CommentCacheHelper objects for Dagger. The factory keeps a Provider of TenantStore, and
 * each get() takes a TenantStore from it and passes it to a new helper. Nothing is cached at this
 * level.
 */
package de.codecentric.centerdevice.base.android.data.cache.commentcache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;

import javax.inject.Provider;

public final class CommentCacheHelper_Factory implements Factory<CommentCacheHelper> {
  private final Provider<TenantStore> tenantStoreProvider;

  public CommentCacheHelper_Factory(Provider<TenantStore> tenantStoreProvider) {
    this.tenantStoreProvider = tenantStoreProvider;
  }

  @Override
  public CommentCacheHelper get() {
    return provideInstance(tenantStoreProvider);
  }

  public static CommentCacheHelper provideInstance(Provider<TenantStore> tenantStoreProvider) {
    // The provider's get() runs once for each helper built.
    return new CommentCacheHelper(tenantStoreProvider.get());
  }

  public static CommentCacheHelper_Factory create(Provider<TenantStore> tenantStoreProvider) {
    return new CommentCacheHelper_Factory(tenantStoreProvider);
  }
}
