/*
 * Produces GroupsDataRepository objects for Dagger. Providers for a group data store factory and a
 * group domain mapper are captured once. Every get() goes through the static provideInstance,
 * which resolves both and hands them to a new repository, with the store factory resolved first.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.repository.domainmappers.GroupDomainMapper;
import de.codecentric.centerdevice.base.android.data.repository.groupdatasource.GroupDataStoreFactory;

import javax.inject.Provider;

public final class GroupsDataRepository_Factory implements Factory<GroupsDataRepository> {
  private final Provider<GroupDataStoreFactory> groupDataStoreFactoryProvider;

  private final Provider<GroupDomainMapper> groupDomainMapperProvider;

  public GroupsDataRepository_Factory(
      Provider<GroupDataStoreFactory> groupDataStoreFactoryProvider,
      Provider<GroupDomainMapper> groupDomainMapperProvider) {
    this.groupDataStoreFactoryProvider = groupDataStoreFactoryProvider;
    this.groupDomainMapperProvider = groupDomainMapperProvider;
  }

  @Override
  public GroupsDataRepository get() {
    // Each call returns a distinct repository because provideInstance uses new each time.
    return provideInstance(groupDataStoreFactoryProvider, groupDomainMapperProvider);
  }

  public static GroupsDataRepository provideInstance(
      Provider<GroupDataStoreFactory> groupDataStoreFactoryProvider,
      Provider<GroupDomainMapper> groupDomainMapperProvider) {
    // The parameter order mirrors the repository constructor: store factory, then mapper. The
    // types differ, so a swapped order would not compile.
    return new GroupsDataRepository(
        groupDataStoreFactoryProvider.get(), groupDomainMapperProvider.get());
  }

  public static GroupsDataRepository_Factory create(
      Provider<GroupDataStoreFactory> groupDataStoreFactoryProvider,
      Provider<GroupDomainMapper> groupDomainMapperProvider) {
    return new GroupsDataRepository_Factory(
        groupDataStoreFactoryProvider, groupDomainMapperProvider);
  }
}
