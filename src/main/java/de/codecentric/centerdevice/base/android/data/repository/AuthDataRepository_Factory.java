/*
 * Builds AuthDataRepository objects for Dagger's Factory interface. The factory keeps one Provider
 * of AuthDataStoreFactory. Each get() call asks that provider for a value and hands it to a new
 * repository through the static provideInstance.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.repository.authdatasource.AuthDataStoreFactory;

import javax.inject.Provider;

public final class AuthDataRepository_Factory implements Factory<AuthDataRepository> {
  /**
   * Stored without a null check, so a null provider fails with a NullPointerException only when
   * get() first runs, not when the factory is built.
   */
  private final Provider<AuthDataStoreFactory> authDataStoreFactoryProvider;

  public AuthDataRepository_Factory(
      Provider<AuthDataStoreFactory> authDataStoreFactoryProvider) {
    this.authDataStoreFactoryProvider = authDataStoreFactoryProvider;
  }

  @Override
  public AuthDataRepository get() {
    return provideInstance(authDataStoreFactoryProvider);
  }

  public static AuthDataRepository provideInstance(
      Provider<AuthDataStoreFactory> authDataStoreFactoryProvider) {
    return new AuthDataRepository(authDataStoreFactoryProvider.get());
  }

  public static AuthDataRepository_Factory create(
      Provider<AuthDataStoreFactory> authDataStoreFactoryProvider) {
    return new AuthDataRepository_Factory(authDataStoreFactoryProvider);
  }
}
