/*
 * Supplies GetMyDocuments objects to Dagger. The three Providers stored by the constructor are
 * asked, on each get, for a ThreadExecutor, a PostExecutionThread and a DocumentsRepository, which
 * are handed in that order to the GetMyDocuments constructor. Nothing is kept between calls, so
 * every get creates a new GetMyDocuments.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread;
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor;
import de.codecentric.centerdevice.base.android.domain.repository.DocumentsRepository;

import javax.inject.Provider;

public final class GetMyDocuments_Factory implements Factory<GetMyDocuments> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<DocumentsRepository> documentsRepositoryProvider;

  public GetMyDocuments_Factory(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DocumentsRepository> documentsRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.documentsRepositoryProvider = documentsRepositoryProvider;
  }

  /**
   * Passes the stored providers to provideInstance so the object is built in one place only.
   */
  @Override
  public GetMyDocuments get() {
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, documentsRepositoryProvider);
  }

  /**
   * Static builder that calls each provider once and creates GetMyDocuments from the three
   * results.
   */
  public static GetMyDocuments provideInstance(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DocumentsRepository> documentsRepositoryProvider) {
    return new GetMyDocuments(threadExecutorProvider.get(), postExecutionThreadProvider.get(), documentsRepositoryProvider.get());
  }

  /**
   * Returns a factory holding the providers; they are first resolved when get is called.
   */
  public static GetMyDocuments_Factory create(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DocumentsRepository> documentsRepositoryProvider) {
    return new GetMyDocuments_Factory(threadExecutorProvider, postExecutionThreadProvider, documentsRepositoryProvider);
  }
}
