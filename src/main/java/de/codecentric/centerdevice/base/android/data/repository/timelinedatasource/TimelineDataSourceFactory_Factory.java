/*
 * Builds TimelineDataSourceFactory objects for Dagger from just two dependencies, a connection
 * manager and a service manager, with no cache provider unlike the other factories here. get
 * forwards the stored providers to provideInstance, which resolves them and calls the two-argument
 * constructor.
 */
package de.codecentric.centerdevice.base.android.data.repository.timelinedatasource;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager;

import javax.inject.Provider;

public final class TimelineDataSourceFactory_Factory implements Factory<TimelineDataSourceFactory> {
  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  public TimelineDataSourceFactory_Factory(Provider<ConnectionManager> connectionManagerProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider) {
    this.connectionManagerProvider = connectionManagerProvider;
    this.baseServiceManagerProvider = baseServiceManagerProvider;
  }

  @Override
  public TimelineDataSourceFactory get() {
    return provideInstance(connectionManagerProvider, baseServiceManagerProvider);
  }

  /**
   * The connection manager provider is asked before the service manager provider, matching the
   * constructor's parameter order. A new TimelineDataSourceFactory is made on every call.
   */
  public static TimelineDataSourceFactory provideInstance(
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider) {
    return new TimelineDataSourceFactory(
        connectionManagerProvider.get(), baseServiceManagerProvider.get());
  }

  public static TimelineDataSourceFactory_Factory create(
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider) {
    return new TimelineDataSourceFactory_Factory(
        connectionManagerProvider, baseServiceManagerProvider);
  }
}
