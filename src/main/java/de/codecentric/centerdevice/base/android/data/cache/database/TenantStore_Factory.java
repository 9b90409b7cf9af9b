/*
 * Produces TenantStore instances for Dagger. get() goes through provideInstance, which reads a
 * Context from the held Provider and constructs a new store each time, so the factory keeps no
 * instance.
 */
package de.codecentric.centerdevice.base.android.data.cache.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TenantStore_Factory implements Factory<TenantStore> {
  private final Provider<Context> contextProvider;

  public TenantStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TenantStore get() {
    return provideInstance(contextProvider);
  }

  public static TenantStore provideInstance(Provider<Context> contextProvider) {
    return new TenantStore(contextProvider.get());
  }

  public static TenantStore_Factory create(Provider<Context> contextProvider) {
    return new TenantStore_Factory(contextProvider);
  }
}
