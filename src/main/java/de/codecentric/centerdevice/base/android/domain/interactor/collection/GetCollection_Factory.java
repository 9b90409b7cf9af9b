/*
 * Builds GetCollection objects for Dagger from three stored Providers. On each get, it asks them
 * for a ThreadExecutor, a PostExecutionThread and a CollectionsRepository and passes them in that
 * order to the GetCollection constructor. Nothing is cached, so every call creates a new object
 * and queries each provider again.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.collection;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread;
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor;
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository;

import javax.inject.Provider;

public final class GetCollection_Factory implements Factory<GetCollection> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<CollectionsRepository> collectionsRepositoryProvider;

  public GetCollection_Factory(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<CollectionsRepository> collectionsRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.collectionsRepositoryProvider = collectionsRepositoryProvider;
  }

  /**
   * Delegates to provideInstance with the stored providers, so the instance path and the static
   * path build objects the same way.
   */
  @Override
  public GetCollection get() {
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, collectionsRepositoryProvider);
  }

  /**
   * Static path that builds a GetCollection from providers without creating a factory, resolving
   * each provider exactly once.
   */
  public static GetCollection provideInstance(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<CollectionsRepository> collectionsRepositoryProvider) {
    return new GetCollection(threadExecutorProvider.get(), postExecutionThreadProvider.get(), collectionsRepositoryProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static GetCollection_Factory create(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<CollectionsRepository> collectionsRepositoryProvider) {
    return new GetCollection_Factory(threadExecutorProvider, postExecutionThreadProvider, collectionsRepositoryProvider);
  }
}
