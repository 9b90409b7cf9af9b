/*
 * Supplies WorkflowDataStoreFactory objects to Dagger by holding a service-manager provider and a
 * connection-manager provider and, on each get(), building a new WorkflowDataStoreFactory from one
 * value of each.
 */
package de.codecentric.centerdevice.base.android.data.repository.workflowdatasource;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager;

import javax.inject.Provider;

public final class WorkflowDataStoreFactory_Factory implements Factory<WorkflowDataStoreFactory> {
  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  public WorkflowDataStoreFactory_Factory(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override
  public WorkflowDataStoreFactory get() {
    // Delegates to the static builder, so a fresh WorkflowDataStoreFactory is built on every call;
    // this class caches nothing.
    return provideInstance(baseServiceManagerProvider, connectionManagerProvider);
  }

  public static WorkflowDataStoreFactory provideInstance(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    // The service manager is fetched first, then the connection manager, following Java's
    // left-to-right argument order.
    return new WorkflowDataStoreFactory(baseServiceManagerProvider.get(), connectionManagerProvider.get());
  }

  public static WorkflowDataStoreFactory_Factory create(
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new WorkflowDataStoreFactory_Factory(baseServiceManagerProvider, connectionManagerProvider);
  }
}
