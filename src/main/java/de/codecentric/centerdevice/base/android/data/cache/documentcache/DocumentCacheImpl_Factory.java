/*
 * Assembles a DocumentCacheImpl for Dagger from ten dependencies: a DocumentDataMapper, the
 * TenantStore, and cache helpers for tags, groups, users, folders, collections, documents, public
 * links and document versions. The factory holds only the ten Providers. get() forwards them to
 * the static provideInstance, which resolves each one and calls the constructor, and create builds
 * a factory around the same providers. No DocumentCacheImpl is kept, so every get() yields a new
 * one.
 */
package de.codecentric.centerdevice.base.android.data.cache.documentcache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.collectioncache.CollectionCacheHelper;
import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.DocumentDataMapper;
import de.codecentric.centerdevice.base.android.data.cache.documentversioncache.DocumentVersionCacheHelper;
import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCacheHelper;
import de.codecentric.centerdevice.base.android.data.cache.groupcache.GroupCacheHelper;
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.PublicLinkCacheHelper;
import de.codecentric.centerdevice.base.android.data.cache.tagcache.TagCacheHelper;
import de.codecentric.centerdevice.base.android.data.cache.userscache.UserCacheHelper;

import javax.inject.Provider;

public final class DocumentCacheImpl_Factory implements Factory<DocumentCacheImpl> {
  /**
   * The ten Provider fields match the DocumentCacheImpl constructor parameters one to one. They
   * are resolved only when an instance is requested.
   */
  private final Provider<DocumentDataMapper> documentDataMapperProvider;
  private final Provider<TenantStore> tenantStoreProvider;
  private final Provider<TagCacheHelper> tagCacheHelperProvider;
  private final Provider<GroupCacheHelper> groupCacheHelperProvider;
  private final Provider<UserCacheHelper> userCacheHelperProvider;
  private final Provider<FolderCacheHelper> folderCacheHelperProvider;
  private final Provider<CollectionCacheHelper> collectionCacheHelperProvider;
  private final Provider<DocumentCacheHelper> documentCacheHelperProvider;
  private final Provider<PublicLinkCacheHelper> publicLinkCacheHelperProvider;
  private final Provider<DocumentVersionCacheHelper> documentVersionCacheHelperProvider;

  /**
   * Stores each provider unchanged. No value is requested here, so building the factory does not
   * yet need a TenantStore or any helper.
   */
  public DocumentCacheImpl_Factory(
      Provider<DocumentDataMapper> documentDataMapperProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<TagCacheHelper> tagCacheHelperProvider,
      Provider<GroupCacheHelper> groupCacheHelperProvider,
      Provider<UserCacheHelper> userCacheHelperProvider,
      Provider<FolderCacheHelper> folderCacheHelperProvider,
      Provider<CollectionCacheHelper> collectionCacheHelperProvider,
      Provider<DocumentCacheHelper> documentCacheHelperProvider,
      Provider<PublicLinkCacheHelper> publicLinkCacheHelperProvider,
      Provider<DocumentVersionCacheHelper> documentVersionCacheHelperProvider) {
    this.documentDataMapperProvider = documentDataMapperProvider;
    this.tenantStoreProvider = tenantStoreProvider;
    this.tagCacheHelperProvider = tagCacheHelperProvider;
    this.groupCacheHelperProvider = groupCacheHelperProvider;
    this.userCacheHelperProvider = userCacheHelperProvider;
    this.folderCacheHelperProvider = folderCacheHelperProvider;
    this.collectionCacheHelperProvider = collectionCacheHelperProvider;
    this.documentCacheHelperProvider = documentCacheHelperProvider;
    this.publicLinkCacheHelperProvider = publicLinkCacheHelperProvider;
    this.documentVersionCacheHelperProvider = documentVersionCacheHelperProvider;
  }

  @Override
  public DocumentCacheImpl get() {
    // Delegating to the static method gives get() and direct callers of provideInstance a single
    // way of constructing the object.
    return provideInstance(
        documentDataMapperProvider,
        tenantStoreProvider,
        tagCacheHelperProvider,
        groupCacheHelperProvider,
        userCacheHelperProvider,
        folderCacheHelperProvider,
        collectionCacheHelperProvider,
        documentCacheHelperProvider,
        publicLinkCacheHelperProvider,
        documentVersionCacheHelperProvider);
  }

  /**
   * Each provider's get() is called exactly once per instance, left to right from the mapper down
   * to the document version helper. If any provider throws, no DocumentCacheImpl is created.
   */
  public static DocumentCacheImpl provideInstance(
      Provider<DocumentDataMapper> documentDataMapperProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<TagCacheHelper> tagCacheHelperProvider,
      Provider<GroupCacheHelper> groupCacheHelperProvider,
      Provider<UserCacheHelper> userCacheHelperProvider,
      Provider<FolderCacheHelper> folderCacheHelperProvider,
      Provider<CollectionCacheHelper> collectionCacheHelperProvider,
      Provider<DocumentCacheHelper> documentCacheHelperProvider,
      Provider<PublicLinkCacheHelper> publicLinkCacheHelperProvider,
      Provider<DocumentVersionCacheHelper> documentVersionCacheHelperProvider) {
    // Argument order follows the DocumentCacheImpl constructor. A change to that constructor's
    // parameter list needs the same change in this call, in get(), in create and in the fields.
    return new DocumentCacheImpl(
        documentDataMapperProvider.get(),
        tenantStoreProvider.get(),
        tagCacheHelperProvider.get(),
        groupCacheHelperProvider.get(),
        userCacheHelperProvider.get(),
        folderCacheHelperProvider.get(),
        collectionCacheHelperProvider.get(),
        documentCacheHelperProvider.get(),
        publicLinkCacheHelperProvider.get(),
        documentVersionCacheHelperProvider.get());
  }

  /**
   * A static alternative to the constructor that wraps the given providers in a new factory
   * without resolving any of them.
   */
  public static DocumentCacheImpl_Factory create(
      Provider<DocumentDataMapper> documentDataMapperProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<TagCacheHelper> tagCacheHelperProvider,
      Provider<GroupCacheHelper> groupCacheHelperProvider,
      Provider<UserCacheHelper> userCacheHelperProvider,
      Provider<FolderCacheHelper> folderCacheHelperProvider,
      Provider<CollectionCacheHelper> collectionCacheHelperProvider,
      Provider<DocumentCacheHelper> documentCacheHelperProvider,
      Provider<PublicLinkCacheHelper> publicLinkCacheHelperProvider,
      Provider<DocumentVersionCacheHelper> documentVersionCacheHelperProvider) {
    // The returned factory's get() behaves like that of a factory built with the public
    // constructor from these providers.
    return new DocumentCacheImpl_Factory(
        documentDataMapperProvider,
        tenantStoreProvider,
        tagCacheHelperProvider,
        groupCacheHelperProvider,
        userCacheHelperProvider,
        folderCacheHelperProvider,
        collectionCacheHelperProvider,
        documentCacheHelperProvider,
        publicLinkCacheHelperProvider,
        documentVersionCacheHelperProvider);
  }
}
