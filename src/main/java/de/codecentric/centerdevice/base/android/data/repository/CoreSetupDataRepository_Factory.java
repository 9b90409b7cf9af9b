/*
 * Produces CoreSetupDataRepository objects for Dagger from four providers: the Android Context,
 * TenantStore, GeneralStore and FileDataUtils. The constructor only stores the providers. Nothing
 * is resolved until get() runs, and then provideInstance asks each provider once, in parameter
 * order, and passes the results to a new repository.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.database.GeneralStore;
import de.codecentric.centerdevice.base.android.data.cache.database.TenantStore;
import de.codecentric.centerdevice.base.android.data.utils.FileDataUtils;

import javax.inject.Provider;

public final class CoreSetupDataRepository_Factory implements Factory<CoreSetupDataRepository> {
  /**
   * Holding a Provider rather than a Context defers obtaining the context to each get() call. The
   * factory can therefore exist before the context binding is ready.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TenantStore> tenantStoreProvider;

  private final Provider<GeneralStore> generalStoreProvider;

  private final Provider<FileDataUtils> fileDataUtilsProvider;

  public CoreSetupDataRepository_Factory(
      Provider<Context> contextProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<GeneralStore> generalStoreProvider,
      Provider<FileDataUtils> fileDataUtilsProvider) {
    this.contextProvider = contextProvider;
    this.tenantStoreProvider = tenantStoreProvider;
    this.generalStoreProvider = generalStoreProvider;
    this.fileDataUtilsProvider = fileDataUtilsProvider;
  }

  @Override
  public CoreSetupDataRepository get() {
    // Each invocation resolves all four providers again and returns a new repository. Any sharing
    // of the stores depends on their bindings, not on this class.
    return provideInstance(contextProvider, tenantStoreProvider, generalStoreProvider, fileDataUtilsProvider);
  }

  public static CoreSetupDataRepository provideInstance(
      Provider<Context> contextProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<GeneralStore> generalStoreProvider,
      Provider<FileDataUtils> fileDataUtilsProvider) {
    // Arguments are evaluated left to right: Context first, then TenantStore, GeneralStore and
    // FileDataUtils. An exception from any provider stops construction before later providers are
    // asked.
    return new CoreSetupDataRepository(
        contextProvider.get(), tenantStoreProvider.get(), generalStoreProvider.get(), fileDataUtilsProvider.get());
  }

  public static CoreSetupDataRepository_Factory create(
      Provider<Context> contextProvider,
      Provider<TenantStore> tenantStoreProvider,
      Provider<GeneralStore> generalStoreProvider,
      Provider<FileDataUtils> fileDataUtilsProvider) {
    return new CoreSetupDataRepository_Factory(
        contextProvider, tenantStoreProvider, generalStoreProvider, fileDataUtilsProvider);
  }
}
