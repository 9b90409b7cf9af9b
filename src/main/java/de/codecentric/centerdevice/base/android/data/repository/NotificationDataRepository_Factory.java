/*
 * Supplies NotificationDataRepository objects for Dagger. The two providers, for the notification
 * data store factory and the notification domain mapper, are held in final fields set by the
 * constructor or by the static create. Each get() delegates to the static provideInstance, which
 * resolves both providers and builds a new repository around the results.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.repository.domainmappers.NotificationDomainMapper;
import de.codecentric.centerdevice.base.android.data.repository.notificationsource.NotificationDataStoreFactory;

import javax.inject.Provider;

public final class NotificationDataRepository_Factory implements Factory<NotificationDataRepository> {
  private final Provider<NotificationDataStoreFactory> notificationDataStoreFactoryProvider;

  private final Provider<NotificationDomainMapper> notificationDomainMapperProvider;

  public NotificationDataRepository_Factory(
      Provider<NotificationDataStoreFactory> notificationDataStoreFactoryProvider,
      Provider<NotificationDomainMapper> notificationDomainMapperProvider) {
    this.notificationDataStoreFactoryProvider = notificationDataStoreFactoryProvider;
    this.notificationDomainMapperProvider = notificationDomainMapperProvider;
  }

  @Override
  public NotificationDataRepository get() {
    // Because no repository is kept here, callers wanting a single shared instance rely on the
    // surrounding binding's scope, not on this factory.
    return provideInstance(notificationDataStoreFactoryProvider, notificationDomainMapperProvider);
  }

  public static NotificationDataRepository provideInstance(
      Provider<NotificationDataStoreFactory> notificationDataStoreFactoryProvider,
      Provider<NotificationDomainMapper> notificationDomainMapperProvider) {
    // The data store factory is requested before the mapper. If either provider throws, the
    // exception propagates and no repository is built.
    return new NotificationDataRepository(
        notificationDataStoreFactoryProvider.get(), notificationDomainMapperProvider.get());
  }

  public static NotificationDataRepository_Factory create(
      Provider<NotificationDataStoreFactory> notificationDataStoreFactoryProvider,
      Provider<NotificationDomainMapper> notificationDomainMapperProvider) {
    return new NotificationDataRepository_Factory(
        notificationDataStoreFactoryProvider, notificationDomainMapperProvider);
  }
}
