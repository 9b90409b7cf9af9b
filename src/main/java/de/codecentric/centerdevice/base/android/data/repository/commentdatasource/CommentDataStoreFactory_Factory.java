/*
 * Produces CommentDataStoreFactory objects for injection from providers of a comment cache, a
 * service manager and a connection manager. Holding providers rather than values defers resolving
 * them until get runs. get forwards the stored providers to the static provideInstance, which
 * resolves each once and builds the target.
 */
package de.codecentric.centerdevice.base.android.data.repository.commentdatasource;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.commentcache.CommentCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager;

import javax.inject.Provider;

public final class CommentDataStoreFactory_Factory implements Factory<CommentDataStoreFactory> {
  private final Provider<CommentCache> commentCacheProvider;

  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  public CommentDataStoreFactory_Factory(
      Provider<CommentCache> commentCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    this.commentCacheProvider = commentCacheProvider;
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override
  public CommentDataStoreFactory get() {
    // Every call yields a fresh CommentDataStoreFactory; whether its cache and managers are shared
    // with other objects depends only on how their providers were bound.
    return provideInstance(
        commentCacheProvider, baseServiceManagerProvider, connectionManagerProvider);
  }

  public static CommentDataStoreFactory provideInstance(
      Provider<CommentCache> commentCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new CommentDataStoreFactory(
        commentCacheProvider.get(),
        baseServiceManagerProvider.get(),
        connectionManagerProvider.get());
  }

  /**
   * Does the same as the public constructor: it stores the providers without resolving any of
   * them, so it is cheap to call while the object graph is set up.
   */
  public static CommentDataStoreFactory_Factory create(
      Provider<CommentCache> commentCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new CommentDataStoreFactory_Factory(
        commentCacheProvider, baseServiceManagerProvider, connectionManagerProvider);
  }
}
