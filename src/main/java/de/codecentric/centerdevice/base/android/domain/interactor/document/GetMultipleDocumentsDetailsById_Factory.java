/*
 * Builds GetMultipleDocumentsDetailsById objects for Dagger from three stored Providers. Each get
 * resolves a ThreadExecutor, a PostExecutionThread and a DocumentsRepository and passes them in
 * that order to the GetMultipleDocumentsDetailsById constructor. No object is cached, so repeated
 * get calls return separate objects and query each provider every time.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread;
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor;
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository;

import javax.inject.Provider;

public final class GetMultipleDocumentsDetailsById_Factory implements Factory<GetMultipleDocumentsDetailsById> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<DocumentsRepository> documentsRepositoryProvider;

  public GetMultipleDocumentsDetailsById_Factory(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DocumentsRepository> documentsRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.documentsRepositoryProvider = documentsRepositoryProvider;
  }

  /**
   * Uses the providers kept by the constructor and defers construction to the static
   * provideInstance.
   */
  @Override
  public GetMultipleDocumentsDetailsById get() {
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, documentsRepositoryProvider);
  }

  /**
   * Resolves each of the three providers once and builds the object, so a caller can create one
   * without a factory.
   */
  public static GetMultipleDocumentsDetailsById provideInstance(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DocumentsRepository> documentsRepositoryProvider) {
    return new GetMultipleDocumentsDetailsById(threadExecutorProvider.get(), postExecutionThreadProvider.get(), documentsRepositoryProvider.get());
  }

  /**
   * Packs the providers into a new factory and does not call them until get runs.
   */
  public static GetMultipleDocumentsDetailsById_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DocumentsRepository> documentsRepositoryProvider) {
    return new GetMultipleDocumentsDetailsById_Factory(threadExecutorProvider, postExecutionThreadProvider, documentsRepositoryProvider);
  }
}
