/*
 * Assembles a FolderCacheImpl for Dagger from eight dependencies: a folder data mapper, the tenant
 * store, and the user, group, folder, document, collection and public link cache helpers. The
 * constructor only stores the eight providers. get() forwards them to the static provideInstance,
 * which calls get() on each and passes the results by position to FolderCacheImpl's constructor.
 * create() is the static route to a factory instance and does no lookups. Because the providers
 * are kept rather than their values, every get() reads them again, so any sharing of instances
 * comes from the providers themselves.
 */
package de.codecentric.centerdevice.base.android.data.cache.foldercache;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.collectioncache.CollectionCacheHelper;
import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;
import de.codecentric.centerdevice.base.android.data.cache.database.mapper.FolderDataMapper;
import de.codecentric.centerdevice.base.android.data.cache.documentcache.DocumentCacheHelper;
import de.codecentric.centerdevice.base.android.data.cache.groupcache.GroupCacheHelper;
import de.codecentric.centerdevice.base.android.data.cache.publiclinkcache.PublicLinkCacheHelper;
import de.codecentric.centerdevice.base.android.data.cache.userscache.UserCacheHelper;

import javax.inject.Provider;

public final class FolderCacheImpl_Factory implements Factory<FolderCacheImpl> {
  private final Provider<FolderDataMapper> folderDataMapperProvider;

  private final Provider<TenantStore> tenantStoreProvider;

  private final Provider<UserCacheHelper> userCacheHelperProvider;

  private final Provider<GroupCacheHelper> groupCacheHelperProvider;

  private final Provider<FolderCacheHelper> folderCacheHelperProvider;

  private final Provider<DocumentCacheHelper> documentCacheHelperProvider;

  private final Provider<CollectionCacheHelper> collectionCacheHelperProvider;

  private final Provider<PublicLinkCacheHelper> publicLinkCacheHelperProvider;

  /**
   * All eight arguments arrive as Provider wrappers and none is called here, so building the
   * factory does not need any dependency to exist yet. A null provider would only surface as a
   * NullPointerException once get() runs.
   */
  public FolderCacheImpl_Factory(
      Provider<FolderDataMapper> folderDataMapperProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<UserCacheHelper> userCacheHelperProvider,
      Provider<GroupCacheHelper> groupCacheHelperProvider,
      Provider<FolderCacheHelper> folderCacheHelperProvider,
      Provider<DocumentCacheHelper> documentCacheHelperProvider,
      Provider<CollectionCacheHelper> collectionCacheHelperProvider,
      Provider<PublicLinkCacheHelper> publicLinkCacheHelperProvider) {
    this.folderDataMapperProvider = folderDataMapperProvider;
    this.tenantStoreProvider = tenantStoreProvider;
    this.userCacheHelperProvider = userCacheHelperProvider;
    this.groupCacheHelperProvider = groupCacheHelperProvider;
    this.folderCacheHelperProvider = folderCacheHelperProvider;
    this.documentCacheHelperProvider = documentCacheHelperProvider;
    this.collectionCacheHelperProvider = collectionCacheHelperProvider;
    this.publicLinkCacheHelperProvider = publicLinkCacheHelperProvider;
  }

  @Override
  public FolderCacheImpl get() {
    return provideInstance(
        folderDataMapperProvider,
        tenantStoreProvider,
        userCacheHelperProvider,
        groupCacheHelperProvider,
        folderCacheHelperProvider,
        documentCacheHelperProvider,
        collectionCacheHelperProvider,
        publicLinkCacheHelperProvider);
  }

  public static FolderCacheImpl provideInstance(
      Provider<FolderDataMapper> folderDataMapperProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<UserCacheHelper> userCacheHelperProvider,
      Provider<GroupCacheHelper> groupCacheHelperProvider,
      Provider<FolderCacheHelper> folderCacheHelperProvider,
      Provider<DocumentCacheHelper> documentCacheHelperProvider,
      Provider<CollectionCacheHelper> collectionCacheHelperProvider,
      Provider<PublicLinkCacheHelper> publicLinkCacheHelperProvider) {
    // Each provider is invoked exactly once per call, left to right. A provider that throws
    // therefore stops construction before the later providers are touched. The positional order
    // must mirror the FolderCacheImpl constructor. Because the helpers are distinct types, most
    // mismatches fail to compile.
    return new FolderCacheImpl(
        folderDataMapperProvider.get(),
        tenantStoreProvider.get(),
        userCacheHelperProvider.get(),
        groupCacheHelperProvider.get(),
        folderCacheHelperProvider.get(),
        documentCacheHelperProvider.get(),
        collectionCacheHelperProvider.get(),
        publicLinkCacheHelperProvider.get());
  }

  /**
   * Uses the same parameter order as the constructor and provideInstance. All three lists have to
   * stay aligned when a dependency is added or removed.
   */
  public static FolderCacheImpl_Factory create(
      Provider<FolderDataMapper> folderDataMapperProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<UserCacheHelper> userCacheHelperProvider,
      Provider<GroupCacheHelper> groupCacheHelperProvider,
      Provider<FolderCacheHelper> folderCacheHelperProvider,
      Provider<DocumentCacheHelper> documentCacheHelperProvider,
      Provider<CollectionCacheHelper> collectionCacheHelperProvider,
      Provider<PublicLinkCacheHelper> publicLinkCacheHelperProvider) {
    return new FolderCacheImpl_Factory(
        folderDataMapperProvider,
        tenantStoreProvider,
        userCacheHelperProvider,
        groupCacheHelperProvider,
        folderCacheHelperProvider,
        documentCacheHelperProvider,
        collectionCacheHelperProvider,
        publicLinkCacheHelperProvider);
  }
}
