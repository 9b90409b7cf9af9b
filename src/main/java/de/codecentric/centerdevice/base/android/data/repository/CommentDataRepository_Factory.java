/*
 * Creates CommentDataRepository objects for Dagger. Two providers, one for the comment data store
 * factory and one for the comment domain mapper, are captured once. On every get() they are
 * resolved and passed to a new repository through the static provideInstance, which callers may
 * also use without a factory object.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.repository.commentdatasource.CommentDataStoreFactory;
import de.codecentric.centerdevice.base.android.data.repository.domainmappers.CommentDomainMapper;

import javax.inject.Provider;

public final class CommentDataRepository_Factory implements Factory<CommentDataRepository> {
  private final Provider<CommentDataStoreFactory> commentDataStoreFactoryProvider;

  private final Provider<CommentDomainMapper> commentDomainMapperProvider;

  public CommentDataRepository_Factory(
      Provider<CommentDataStoreFactory> commentDataStoreFactoryProvider,
      Provider<CommentDomainMapper> commentDomainMapperProvider) {
    this.commentDataStoreFactoryProvider = commentDataStoreFactoryProvider;
    this.commentDomainMapperProvider = commentDomainMapperProvider;
  }

  @Override
  public CommentDataRepository get() {
    // Each call builds a separate repository; nothing is cached in this factory.
    return provideInstance(commentDataStoreFactoryProvider, commentDomainMapperProvider);
  }

  public static CommentDataRepository provideInstance(
      Provider<CommentDataStoreFactory> commentDataStoreFactoryProvider,
      Provider<CommentDomainMapper> commentDomainMapperProvider) {
    // The argument order must match the repository constructor. Because the two types differ, a
    // mismatch fails to compile rather than silently swapping values.
    return new CommentDataRepository(
        commentDataStoreFactoryProvider.get(), commentDomainMapperProvider.get());
  }

  public static CommentDataRepository_Factory create(
      Provider<CommentDataStoreFactory> commentDataStoreFactoryProvider,
      Provider<CommentDomainMapper> commentDomainMapperProvider) {
    return new CommentDataRepository_Factory(
        commentDataStoreFactoryProvider, commentDomainMapperProvider);
  }
}
