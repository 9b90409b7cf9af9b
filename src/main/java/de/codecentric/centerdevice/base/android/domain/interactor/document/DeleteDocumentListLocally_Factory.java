/*
 * Creates DeleteDocumentListLocally objects for Dagger. Three Providers are stored at
 * construction, and each get asks them for a ThreadExecutor, a PostExecutionThread and a
 * DeleteDocumentRepository, which are handed in that order to the DeleteDocumentListLocally
 * constructor. Because nothing is cached, every get returns a new object and calls each provider
 * again.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.document;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread;
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor;
import de.codecentric.centerdevice.base.android.domain.repository.DeleteDocumentRepository;

import javax.inject.Provider;

public final class DeleteDocumentListLocally_Factory implements Factory<DeleteDocumentListLocally> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<DeleteDocumentRepository> deleteDocumentRepositoryProvider;

  public DeleteDocumentListLocally_Factory(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeleteDocumentRepository> deleteDocumentRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.deleteDocumentRepositoryProvider = deleteDocumentRepositoryProvider;
  }

  /**
   * Forwards the stored providers to provideInstance so there is a single place where the object
   * is constructed.
   */
  @Override
  public DeleteDocumentListLocally get() {
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, deleteDocumentRepositoryProvider);
  }

  /**
   * Static builder that resolves each provider exactly once and constructs
   * DeleteDocumentListLocally from the three results, usable without a factory object.
   */
  public static DeleteDocumentListLocally provideInstance(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeleteDocumentRepository> deleteDocumentRepositoryProvider) {
    return new DeleteDocumentListLocally(threadExecutorProvider.get(), postExecutionThreadProvider.get(), deleteDocumentRepositoryProvider.get());
  }

  /**
   * Returns a factory that holds the providers; none of them is called until get.
   */
  public static DeleteDocumentListLocally_Factory create(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<DeleteDocumentRepository> deleteDocumentRepositoryProvider) {
    return new DeleteDocumentListLocally_Factory(threadExecutorProvider, postExecutionThreadProvider, deleteDocumentRepositoryProvider);
  }
}
