/*
 * Supplies NotificationDataStoreFactory objects from two providers, one for the notification cache
 * and one for the service manager. get forwards both to the static provideInstance, which resolves
 * them and constructs a new NotificationDataStoreFactory each time. create is the static
 * equivalent of the constructor.
 */
package de.codecentric.centerdevice.base.android.data.repository.notificationsource;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.notificationcache.NotificationCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;

import javax.inject.Provider;

public final class NotificationDataStoreFactory_Factory implements Factory<NotificationDataStoreFactory> {
  private final Provider<NotificationCache> notificationCacheProvider;

  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  public NotificationDataStoreFactory_Factory(
      Provider<NotificationCache> notificationCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider) {
    this.notificationCacheProvider = notificationCacheProvider;
    this.baseServiceManagerProvider = baseServiceManagerProvider;
  }

  @Override 
  public final NotificationDataStoreFactory get() {
    return provideInstance(notificationCacheProvider, baseServiceManagerProvider);
  }

  public static NotificationDataStoreFactory provideInstance(
      Provider<NotificationCache> notificationCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider) {
    // The notification cache is fetched before the service manager, matching the constructor's
    // parameter order. Three get calls mean six lookups and three separate objects.
    return new NotificationDataStoreFactory(notificationCacheProvider.get(), baseServiceManagerProvider.get());
  }

  public static NotificationDataStoreFactory_Factory create(
      Provider<NotificationCache> notificationCacheProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider) {
    // Nothing is resolved until get is called on the returned factory.
    return new NotificationDataStoreFactory_Factory(notificationCacheProvider, baseServiceManagerProvider);
  }
}
