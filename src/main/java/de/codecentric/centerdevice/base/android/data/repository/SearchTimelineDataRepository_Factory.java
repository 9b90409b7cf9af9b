/*
 * Creates SearchTimelineDataRepository objects for Dagger. Unlike most sibling repositories, this
 * one takes a TimelineDataSourceFactory and a TimelineMapper, both from the timeline data source
 * package. The providers for them are stored once and resolved on every get() through the static
 * provideInstance, which builds a new repository.
 */
package de.codecentric.centerdevice.base.android.data.repository;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.repository.timelinedatasource.TimelineDataSourceFactory;
import de.codecentric.centerdevice.base.android.data.repository.timelinedatasource.TimelineMapper;

import javax.inject.Provider;

public final class SearchTimelineDataRepository_Factory implements Factory<SearchTimelineDataRepository> {
  private final Provider<TimelineDataSourceFactory> timelineDataSourceFactoryProvider;

  private final Provider<TimelineMapper> timelineMapperProvider;

  public SearchTimelineDataRepository_Factory(
      Provider<TimelineDataSourceFactory> timelineDataSourceFactoryProvider,
      Provider<TimelineMapper> timelineMapperProvider) {
    this.timelineDataSourceFactoryProvider = timelineDataSourceFactoryProvider;
    this.timelineMapperProvider = timelineMapperProvider;
  }

  @Override
  public SearchTimelineDataRepository get() {
    // Each call constructs a separate repository; the two provider fields are only read, never
    // replaced.
    return provideInstance(timelineDataSourceFactoryProvider, timelineMapperProvider);
  }

  public static SearchTimelineDataRepository provideInstance(
      Provider<TimelineDataSourceFactory> timelineDataSourceFactoryProvider,
      Provider<TimelineMapper> timelineMapperProvider) {
    // The source factory provider is asked before the mapper provider, matching the repository
    // constructor's parameter order.
    return new SearchTimelineDataRepository(
        timelineDataSourceFactoryProvider.get(), timelineMapperProvider.get());
  }

  public static SearchTimelineDataRepository_Factory create(
      Provider<TimelineDataSourceFactory> timelineDataSourceFactoryProvider,
      Provider<TimelineMapper> timelineMapperProvider) {
    return new SearchTimelineDataRepository_Factory(
        timelineDataSourceFactoryProvider, timelineMapperProvider);
  }
}
