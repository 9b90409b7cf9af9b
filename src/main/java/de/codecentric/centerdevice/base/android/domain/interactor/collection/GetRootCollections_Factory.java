/*
 * Supplies GetRootCollections objects to Dagger. The constructor keeps three Providers, and each
 * get resolves a ThreadExecutor, a PostExecutionThread and a CollectionsRepository and passes
 * them, in that order, to the GetRootCollections constructor. No result is kept, so repeated get
 * calls give distinct objects and resolve the providers anew every time.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.collection;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread;
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor;
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository;

import javax.inject.Provider;

public final class GetRootCollections_Factory implements Factory<GetRootCollections> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<CollectionsRepository> collectionsRepositoryProvider;

  public GetRootCollections_Factory(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<CollectionsRepository> collectionsRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.collectionsRepositoryProvider = collectionsRepositoryProvider;
  }

  /**
   * Uses the fields set in the constructor and leaves the actual construction to the static
   * provideInstance.
   */
  @Override
  public GetRootCollections get() {
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, collectionsRepositoryProvider);
  }

  /**
   * Resolves each of the three providers once and builds a GetRootCollections from them, with no
   * factory object needed.
   */
  public static GetRootCollections provideInstance(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<CollectionsRepository> collectionsRepositoryProvider) {
    return new GetRootCollections(threadExecutorProvider.get(), postExecutionThreadProvider.get(), collectionsRepositoryProvider.get());
  }

  /**
   * Wraps the providers in a new factory without calling any of them yet.
   */
  public static GetRootCollections_Factory create(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<CollectionsRepository> collectionsRepositoryProvider) {
    return new GetRootCollections_Factory(threadExecutorProvider, postExecutionThreadProvider, collectionsRepositoryProvider);
  }
}
