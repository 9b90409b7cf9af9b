/*
 * Produces TagDataRepository objects for Dagger from one TagDataStoreFactory provider. The
 * provider is stored by the constructor and resolved whenever get() calls the static
 * provideInstance, which wraps the result in a new repository.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.repository.tagsdatasource.TagDataStoreFactory;

import javax.inject.Provider;

public final class TagDataRepository_Factory implements Factory<TagDataRepository> {
  private final Provider<TagDataStoreFactory> tagDataStoreFactoryProvider;

  public TagDataRepository_Factory(Provider<TagDataStoreFactory> tagDataStoreFactoryProvider) {
    this.tagDataStoreFactoryProvider = tagDataStoreFactoryProvider;
  }

  @Override
  public TagDataRepository get() {
    return provideInstance(tagDataStoreFactoryProvider);
  }

  public static TagDataRepository provideInstance(
      Provider<TagDataStoreFactory> tagDataStoreFactoryProvider) {
    // Resolves the provider anew on every call, so each repository receives whatever the binding
    // supplies at that time.
    return new TagDataRepository(tagDataStoreFactoryProvider.get());
  }

  public static TagDataRepository_Factory create(
      Provider<TagDataStoreFactory> tagDataStoreFactoryProvider) {
    return new TagDataRepository_Factory(tagDataStoreFactoryProvider);
  }
}
