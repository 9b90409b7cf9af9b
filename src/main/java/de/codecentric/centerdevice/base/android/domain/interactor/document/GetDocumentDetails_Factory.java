/*
 * Provides GetDocumentDetails objects to Dagger. The constructor keeps three Providers, and on
 * each get they yield a ThreadExecutor, a PostExecutionThread and a DocumentsRepository, passed in
 * that order to the GetDocumentDetails constructor. The factory holds no result, so each get
 * builds a new object and resolves the providers again.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread;
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor;
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository;

import javax.inject.Provider;

public final class GetDocumentDetails_Factory implements Factory<GetDocumentDetails> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<DocumentsRepository> documentsRepositoryProvider;

  public GetDocumentDetails_Factory(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DocumentsRepository> documentsRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.documentsRepositoryProvider = documentsRepositoryProvider;
  }

  /**
   * Hands the stored providers to provideInstance, which does the actual construction.
   */
  @Override
  public GetDocumentDetails get() {
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, documentsRepositoryProvider);
  }

  /**
   * Static route that resolves every provider once and returns a new GetDocumentDetails, without
   * needing a factory object.
   */
  public static GetDocumentDetails provideInstance(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DocumentsRepository> documentsRepositoryProvider) {
    return new GetDocumentDetails(threadExecutorProvider.get(), postExecutionThreadProvider.get(), documentsRepositoryProvider.get());
  }

  /**
   * Only stores the providers in a new factory; nothing is resolved at this point.
   */
  public static GetDocumentDetails_Factory create(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DocumentsRepository> documentsRepositoryProvider) {
    return new GetDocumentDetails_Factory(threadExecutorProvider, postExecutionThreadProvider, documentsRepositoryProvider);
  }
}
