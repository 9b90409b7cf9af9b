/*
 * Builds WorkflowDataRepository objects on request for dependency injection by holding two
 * providers and resolving them only when get is called. The constructor or create stores the
 * providers, and get hands them to the static provideInstance. That method pulls one data store
 * factory and one mapper and passes them to the repository constructor.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.repository.workflowdatasource.WorkflowDataStoreFactory;
import de.codecentric.centerdevice.base.android.data.repository.workflowdatasource.WorkflowMapper;

import javax.inject.Provider;

public final class WorkflowDataRepository_Factory implements Factory<WorkflowDataRepository> {
  private final Provider<WorkflowDataStoreFactory> dataStoreFactoryProvider;

  private final Provider<WorkflowMapper> mapperProvider;

  public WorkflowDataRepository_Factory(
      Provider<WorkflowDataStoreFactory> dataStoreFactoryProvider,
      Provider<WorkflowMapper> mapperProvider) {
    this.dataStoreFactoryProvider = dataStoreFactoryProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public WorkflowDataRepository get() {
    // Each call builds a new repository and nothing is kept here, so any sharing of the data store
    // factory or mapper comes only from how their providers were bound.
    return provideInstance(dataStoreFactoryProvider, mapperProvider);
  }

  public static WorkflowDataRepository provideInstance(
      Provider<WorkflowDataStoreFactory> dataStoreFactoryProvider,
      Provider<WorkflowMapper> mapperProvider) {
    return new WorkflowDataRepository(dataStoreFactoryProvider.get(), mapperProvider.get());
  }

  public static WorkflowDataRepository_Factory create(
      Provider<WorkflowDataStoreFactory> dataStoreFactoryProvider,
      Provider<WorkflowMapper> mapperProvider) {
    return new WorkflowDataRepository_Factory(dataStoreFactoryProvider, mapperProvider);
  }
}
