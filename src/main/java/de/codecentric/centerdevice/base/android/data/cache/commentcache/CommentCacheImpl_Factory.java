/*
 * Builds CommentCacheImpl objects from five dependencies: a TenantStore, the comment, user and
 * document cache helpers, and a CommentDataMapper. The factory stores only the five Providers.
 * Each get() hands them to the static provideInstance, which asks every provider for a value and
 * passes the values to the constructor. The static create wraps the same five providers in a new
 * factory.
 */
package de.codecentric.centerdevice.base.android.data.cache.commentcache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.CommentDataMapper;
import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCacheHelper;
import de.codecentric.centerdevice.base.android.data.cache.userscache.UserCacheHelper;

import javax.inject.Provider;

public final class CommentCacheImpl_Factory implements Factory<CommentCacheImpl> {
  /**
   * The Provider fields are held, not resolved, so no dependency is requested until an instance is
   * built.
   */
  private final Provider<TenantStore> tenantStoreProvider;
  private final Provider<CommentCacheHelper> commentCacheHelperProvider;
  private final Provider<UserCacheHelper> userCacheHelperProvider;
  private final Provider<DocumentCacheHelper> documentCacheHelperProvider;
  private final Provider<CommentDataMapper> commentDataMapperProvider;

  public CommentCacheImpl_Factory(
      Provider<TenantStore> tenantStoreProvider,
      Provider<CommentCacheHelper> commentCacheHelperProvider,
      Provider<UserCacheHelper> userCacheHelperProvider,
      Provider<DocumentCacheHelper> documentCacheHelperProvider,
      Provider<CommentDataMapper> commentDataMapperProvider) {
    this.tenantStoreProvider = tenantStoreProvider;
    this.commentCacheHelperProvider = commentCacheHelperProvider;
    this.userCacheHelperProvider = userCacheHelperProvider;
    this.documentCacheHelperProvider = documentCacheHelperProvider;
    this.commentDataMapperProvider = commentDataMapperProvider;
  }

  @Override
  public CommentCacheImpl get() {
    // Each call builds a new CommentCacheImpl. Whether its dependencies are shared between
    // instances depends on the providers passed in.
    return provideInstance(
        tenantStoreProvider,
        commentCacheHelperProvider,
        userCacheHelperProvider,
        documentCacheHelperProvider,
        commentDataMapperProvider);
  }

  public static CommentCacheImpl provideInstance(
      Provider<TenantStore> tenantStoreProvider,
      Provider<CommentCacheHelper> commentCacheHelperProvider,
      Provider<UserCacheHelper> userCacheHelperProvider,
      Provider<DocumentCacheHelper> documentCacheHelperProvider,
      Provider<CommentDataMapper> commentDataMapperProvider) {
    // Arguments follow the CommentCacheImpl constructor's parameter order, so a change to that
    // constructor needs the same change here.
    return new CommentCacheImpl(
        tenantStoreProvider.get(),
        commentCacheHelperProvider.get(),
        userCacheHelperProvider.get(),
        documentCacheHelperProvider.get(),
        commentDataMapperProvider.get());
  }

  public static CommentCacheImpl_Factory create(
      Provider<TenantStore> tenantStoreProvider,
      Provider<CommentCacheHelper> commentCacheHelperProvider,
      Provider<UserCacheHelper> userCacheHelperProvider,
      Provider<DocumentCacheHelper> documentCacheHelperProvider,
      Provider<CommentDataMapper> commentDataMapperProvider) {
    // The providers pass through untouched, so this factory behaves the same as one built with the
    // public constructor.
    return new CommentCacheImpl_Factory(
        tenantStoreProvider,
        commentCacheHelperProvider,
        userCacheHelperProvider,
        documentCacheHelperProvider,
        commentDataMapperProvider);
  }
}
