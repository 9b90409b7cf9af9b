/*
 * Supplies GeneralStore instances to Dagger. Every get() takes an Android Context from the held
 * Provider and constructs a new store with it. The constructor and create only capture the
 * provider.
 */
package de.codecentric.centerdevice.base.android.data.cache.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeneralStore_Factory implements Factory<GeneralStore> {
  private final Provider<Context> contextProvider;

  public GeneralStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeneralStore get() {
    return provideInstance(contextProvider);
  }

  public static GeneralStore provideInstance(Provider<Context> contextProvider) {
    return new GeneralStore(contextProvider.get());
  }

  public static GeneralStore_Factory create(Provider<Context> contextProvider) {
    return new GeneralStore_Factory(contextProvider);
  }
}
