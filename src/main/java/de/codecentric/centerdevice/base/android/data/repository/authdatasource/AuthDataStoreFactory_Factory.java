/*
 * Supplies AuthDataStoreFactory objects through the dagger Factory interface, keeping three
 * providers for the service manager, the auth cache and the connection manager. get delegates to
 * the static provideInstance, which resolves each provider once and passes the results in that
 * fixed order to the AuthDataStoreFactory constructor. create is a static shortcut to the
 * constructor.
 */
package de.codecentric.centerdevice.base.android.data.repository.authdatasource;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager;

import javax.inject.Provider;

public final class AuthDataStoreFactory_Factory implements Factory<AuthDataStoreFactory> {
  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  private final Provider<AuthCache> authCacheProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  public AuthDataStoreFactory_Factory(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<AuthCache> authCacheProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.authCacheProvider = authCacheProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override
  public AuthDataStoreFactory get() {
    // Delegating to the static method keeps one construction path, so callers that already hold
    // the providers can build an instance without creating this factory.
    return provideInstance(
        baseServiceManagerProvider, authCacheProvider, connectionManagerProvider);
  }

  public static AuthDataStoreFactory provideInstance(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<AuthCache> authCacheProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    // Java evaluates these arguments left to right, so the service manager is resolved before the
    // auth cache and the connection manager; the order must match the constructor's parameters.
    return new AuthDataStoreFactory(
        baseServiceManagerProvider.get(), authCacheProvider.get(), connectionManagerProvider.get());
  }

  public static AuthDataStoreFactory_Factory create(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<AuthCache> authCacheProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new AuthDataStoreFactory_Factory(
        baseServiceManagerProvider, authCacheProvider, connectionManagerProvider);
  }
}
