/*
 * Supplies NotificationCacheImpl objects to Dagger by obtaining a GeneralStore from the held
 * provider on each get() and passing it to the constructor.
 */
package de.codecentric.centerdevice.base.android.data.cache.notificationcache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.GeneralStore;

import javax.inject.Provider;

public final class NotificationCacheImpl_Factory implements Factory<NotificationCacheImpl> {
  private final Provider<GeneralStore> generalStoreProvider;

  public NotificationCacheImpl_Factory(Provider<GeneralStore> generalStoreProvider) {
    this.generalStoreProvider = generalStoreProvider;
  }

  @Override
  public NotificationCacheImpl get() {
    return provideInstance(generalStoreProvider);
  }

  /**
   * Static, so the provider can be used without a factory instance. A fresh NotificationCacheImpl
   * is built on every call.
   */
  public static NotificationCacheImpl provideInstance(
      Provider<GeneralStore> generalStoreProvider) {
    return new NotificationCacheImpl(generalStoreProvider.get());
  }

  public static NotificationCacheImpl_Factory create(
      Provider<GeneralStore> generalStoreProvider) {
    return new NotificationCacheImpl_Factory(generalStoreProvider);
  }
}
