/*
 * Dagger factory that assembles a CollectionCacheImpl from nine injected dependencies: two data
 * mappers, the tenant store, and six cache helpers for folders, documents, collections, users,
 * groups and public links. The instance form holds one provider per dependency. get() forwards
 * those providers to the static provideInstance, which resolves each one and passes the results to
 * the constructor in a fixed order. create only wraps the nine providers in a new factory without
 * resolving any of them.
 */
package de.codecentric.centerdevice.base.android.data.cache.collectioncache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.CollectionDataMapper;
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.DocumentDataMapper;
import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCacheHelper;
import de.codecentric.centerdevice.base.android.data.cache.foldercache.FolderCacheHelper;
import de.codecentric.centerdevice.base.android.data.cache.groupcache.GroupCacheHelper;
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.PublicLinkCacheHelper;
import de.codecentric.centerdevice.base.android.data.cache.userscache.UserCacheHelper;

import javax.inject.Provider;

public final class CollectionCacheImpl_Factory implements Factory<CollectionCacheImpl> {
  /**
   * Providers are stored unresolved, and nothing is fetched until get() runs, so building the
   * factory does not instantiate any dependency.
   */
  private final Provider<CollectionDataMapper> collectionDataMapperProvider;

  private final Provider<DocumentDataMapper> documentDataMapperProvider;

  private final Provider<TenantStore> tenantStoreProvider;

  private final Provider<FolderCacheHelper> folderCacheHelperProvider;

  private final Provider<DocumentCacheHelper> documentCacheHelperProvider;

  private final Provider<CollectionCacheHelper> collectionCacheHelperProvider;

  private final Provider<UserCacheHelper> userCacheHelperProvider;

  private final Provider<GroupCacheHelper> groupCacheHelperProvider;

  private final Provider<PublicLinkCacheHelper> publicLinkCacheHelperProvider;

  /**
   * Each provider is kept as given and none is checked for null here, so a null provider only
   * fails when get() calls it.
   */
  public CollectionCacheImpl_Factory(
      Provider<CollectionDataMapper> collectionDataMapperProvider,
      Provider<DocumentDataMapper> documentDataMapperProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<FolderCacheHelper> folderCacheHelperProvider,
      Provider<DocumentCacheHelper> documentCacheHelperProvider,
      Provider<CollectionCacheHelper> collectionCacheHelperProvider,
      Provider<UserCacheHelper> userCacheHelperProvider,
      Provider<GroupCacheHelper> groupCacheHelperProvider,
      Provider<PublicLinkCacheHelper> publicLinkCacheHelperProvider) {
    this.collectionDataMapperProvider = collectionDataMapperProvider;
    this.documentDataMapperProvider = documentDataMapperProvider;
    this.tenantStoreProvider = tenantStoreProvider;
    this.folderCacheHelperProvider = folderCacheHelperProvider;
    this.documentCacheHelperProvider = documentCacheHelperProvider;
    this.collectionCacheHelperProvider = collectionCacheHelperProvider;
    this.userCacheHelperProvider = userCacheHelperProvider;
    this.groupCacheHelperProvider = groupCacheHelperProvider;
    this.publicLinkCacheHelperProvider = publicLinkCacheHelperProvider;
  }

  /**
   * Every call resolves all nine providers again and builds a fresh CollectionCacheImpl; whether
   * the dependencies themselves are shared depends on each provider's own scoping.
   */
  @Override public final CollectionCacheImpl get() {
    return provideInstance(
        collectionDataMapperProvider,
        documentDataMapperProvider,
        tenantStoreProvider,
        folderCacheHelperProvider,
        documentCacheHelperProvider,
        collectionCacheHelperProvider,
        userCacheHelperProvider,
        groupCacheHelperProvider,
        publicLinkCacheHelperProvider);
  }

  /**
   * Being static, it builds an instance without needing a factory object; if any provider's get()
   * throws, no CollectionCacheImpl is created.
   */
  public static CollectionCacheImpl provideInstance(
      Provider<CollectionDataMapper> collectionDataMapperProvider,
      Provider<DocumentDataMapper> documentDataMapperProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<FolderCacheHelper> folderCacheHelperProvider,
      Provider<DocumentCacheHelper> documentCacheHelperProvider,
      Provider<CollectionCacheHelper> collectionCacheHelperProvider,
      Provider<UserCacheHelper> userCacheHelperProvider,
      Provider<GroupCacheHelper> groupCacheHelperProvider,
      Provider<PublicLinkCacheHelper> publicLinkCacheHelperProvider) {
    // Each provider is resolved exactly once per call, left to right as Java evaluates arguments,
    // in the same order the parameters are declared.
    return new CollectionCacheImpl(
        collectionDataMapperProvider.get(),
        documentDataMapperProvider.get(),
        tenantStoreProvider.get(),
        folderCacheHelperProvider.get(),
        documentCacheHelperProvider.get(),
        collectionCacheHelperProvider.get(),
        userCacheHelperProvider.get(),
        groupCacheHelperProvider.get(),
        publicLinkCacheHelperProvider.get());
  }

  /**
   * Only wraps the providers in a new factory; none of them is resolved until that factory's get()
   * is called.
   */
  public static CollectionCacheImpl_Factory create(
      Provider<CollectionDataMapper> collectionDataMapperProvider,
      Provider<DocumentDataMapper> documentDataMapperProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<FolderCacheHelper> folderCacheHelperProvider,
      Provider<DocumentCacheHelper> documentCacheHelperProvider,
      Provider<CollectionCacheHelper> collectionCacheHelperProvider,
      Provider<UserCacheHelper> userCacheHelperProvider,
      Provider<GroupCacheHelper> groupCacheHelperProvider,
      Provider<PublicLinkCacheHelper> publicLinkCacheHelperProvider) {
    return new CollectionCacheImpl_Factory(
        collectionDataMapperProvider,
        documentDataMapperProvider,
        tenantStoreProvider,
        folderCacheHelperProvider,
        documentCacheHelperProvider,
        collectionCacheHelperProvider,
        userCacheHelperProvider,
        groupCacheHelperProvider,
        publicLinkCacheHelperProvider);
  }
}
