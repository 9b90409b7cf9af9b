/*
 * Supplies SearchHistoryDataSourceFactory objects to Dagger from four providers: a connection
 * manager, a service manager, a response validator and a search-history cache. The constructor or
 * create stores the providers, and get forwards them to provideInstance, which resolves each one
 * once and calls the four-argument constructor. Providers are resolved on each get call, so
 * whether two results share collaborators depends on how each provider is bound, not on this
 * class.
 */
package de.codecentric.centerdevice.base.android.data.repository.searchHistory;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.searchHistoryCache.SearchHistoryCache;
import de.codecentric.centerdevice.base.android.data.net.BaseServiceManager;
import de.codecentric.centerdevice.base.android.data.net.ConnectionManager;

import javax.inject.Provider;

public final class SearchHistoryDataSourceFactory_Factory implements Factory<SearchHistoryDataSourceFactory> {
  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<BaseServiceManager> baseServiceManagerProvider;

  private final Provider<SearchHistoryResponseValidator> searchHistoryResponseValidatorProvider;

  private final Provider<SearchHistoryCache> searchHistoryCacheProvider;

  public SearchHistoryDataSourceFactory_Factory(
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<SearchHistoryResponseValidator> searchHistoryResponseValidatorProvider,
      Provider<SearchHistoryCache> searchHistoryCacheProvider) {
    this.connectionManagerProvider = connectionManagerProvider;
    this.baseServiceManagerProvider = baseServiceManagerProvider;
    this.searchHistoryResponseValidatorProvider = searchHistoryResponseValidatorProvider;
    this.searchHistoryCacheProvider = searchHistoryCacheProvider;
  }

  @Override
  public SearchHistoryDataSourceFactory get() {
    return provideInstance(
        connectionManagerProvider,
        baseServiceManagerProvider,
        searchHistoryResponseValidatorProvider,
        searchHistoryCacheProvider);
  }

  /**
   * The argument order must match the SearchHistoryDataSourceFactory constructor's parameter
   * order. The four get calls run left to right, connection manager first and cache last, so a
   * provider that throws stops the later ones from being asked.
   */
  public static SearchHistoryDataSourceFactory provideInstance(
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<SearchHistoryResponseValidator> searchHistoryResponseValidatorProvider,
      Provider<SearchHistoryCache> searchHistoryCacheProvider) {
    return new SearchHistoryDataSourceFactory(
        connectionManagerProvider.get(),
        baseServiceManagerProvider.get(),
        searchHistoryResponseValidatorProvider.get(),
        searchHistoryCacheProvider.get());
  }

  /**
   * Only wraps the providers and makes no get call here, so a provider failure shows up at the
   * first get rather than at create.
   */
  public static SearchHistoryDataSourceFactory_Factory create(
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<BaseServiceManager> baseServiceManagerProvider,
      Provider<SearchHistoryResponseValidator> searchHistoryResponseValidatorProvider,
      Provider<SearchHistoryCache> searchHistoryCacheProvider) {
    return new SearchHistoryDataSourceFactory_Factory(
        connectionManagerProvider,
        baseServiceManagerProvider,
        searchHistoryResponseValidatorProvider,
        searchHistoryCacheProvider);
  }
}
