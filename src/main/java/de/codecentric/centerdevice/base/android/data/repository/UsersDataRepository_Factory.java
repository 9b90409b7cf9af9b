/*
 * Creates UsersDataRepository objects for Dagger. The constructor stores providers for a users
 * data store factory and a user domain mapper. Each get() resolves them through the static
 * provideInstance and returns a new repository built from the two values.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.repository.domainmappers.UserDomainMapper;
import de.codecentric.centerdevice.base.android.data.repository.userdatasource.UsersDataStoreFactory;

import javax.inject.Provider;

public final class UsersDataRepository_Factory implements Factory<UsersDataRepository> {
  private final Provider<UsersDataStoreFactory> usersDataStoreFactoryProvider;

  private final Provider<UserDomainMapper> userDomainMapperProvider;

  public UsersDataRepository_Factory(
      Provider<UsersDataStoreFactory> usersDataStoreFactoryProvider,
      Provider<UserDomainMapper> userDomainMapperProvider) {
    this.usersDataStoreFactoryProvider = usersDataStoreFactoryProvider;
    this.userDomainMapperProvider = userDomainMapperProvider;
  }

  @Override
  public UsersDataRepository get() {
    // Shares construction logic with static callers of provideInstance, so both paths produce
    // identically wired repositories.
    return provideInstance(usersDataStoreFactoryProvider, userDomainMapperProvider);
  }

  public static UsersDataRepository provideInstance(
      Provider<UsersDataStoreFactory> usersDataStoreFactoryProvider,
      Provider<UserDomainMapper> userDomainMapperProvider) {
    // Left-to-right evaluation means the store factory provider runs before the mapper provider.
    // An exception from either one aborts the call with no repository created.
    return new UsersDataRepository(
        usersDataStoreFactoryProvider.get(), userDomainMapperProvider.get());
  }

  public static UsersDataRepository_Factory create(
      Provider<UsersDataStoreFactory> usersDataStoreFactoryProvider,
      Provider<UserDomainMapper> userDomainMapperProvider) {
    return new UsersDataRepository_Factory(
        usersDataStoreFactoryProvider, userDomainMapperProvider);
  }
}
