/*
 * Produces SettingDataStoreFactory objects for Dagger from a service manager, the concrete
 * SettingsCacheImpl and a connection manager. get hands the stored providers to provideInstance,
 * which resolves them and calls the constructor, so each get call builds a new
 * SettingDataStoreFactory.
 */
package de.codecentric.centerdevice.base.android.data.repository.settingsdatasource;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.settings.SettingsCacheImpl;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager;

import javax.inject.Provider;

public final class SettingDataStoreFactory_Factory implements Factory<SettingDataStoreFactory> {
  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  /**
   * Typed to the implementation class SettingsCacheImpl rather than to an interface, so the graph
   * must be able to supply that exact class.
   */
  private final Provider<SettingsCacheImpl> settingsCacheImplProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  public SettingDataStoreFactory_Factory(Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<SettingsCacheImpl> settingsCacheImplProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.settingsCacheImplProvider = settingsCacheImplProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override
  public SettingDataStoreFactory get() {
    return provideInstance(
        baseServiceManagerProvider, settingsCacheImplProvider, connectionManagerProvider);
  }

  /**
   * Providers are resolved in argument order: service manager, then settings cache, then
   * connection manager. An exception from any provider propagates out of this method.
   */
  public static SettingDataStoreFactory provideInstance(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<SettingsCacheImpl> settingsCacheImplProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new SettingDataStoreFactory(
        baseServiceManagerProvider.get(),
        settingsCacheImplProvider.get(),
        connectionManagerProvider.get());
  }

  public static SettingDataStoreFactory_Factory create(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<SettingsCacheImpl> settingsCacheImplProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new SettingDataStoreFactory_Factory(
        baseServiceManagerProvider, settingsCacheImplProvider, connectionManagerProvider);
  }
}
