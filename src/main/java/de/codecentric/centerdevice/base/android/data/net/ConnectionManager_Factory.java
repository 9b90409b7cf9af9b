/*
 * Supplies ConnectionManager objects to Dagger: get() delegates to the static provideInstance,
 * which takes a Context from the stored provider and passes it to the constructor.
 */
package de.codecentric.centerdevice.base.android.data.net;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionManager_Factory implements Factory<ConnectionManager> {
  private final Provider<Context> contextProvider;

  public ConnectionManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionManager get() {
    return provideInstance(contextProvider);
  }

  public static ConnectionManager provideInstance(Provider<Context> contextProvider) {
    // Nothing is cached, so each call builds a new ConnectionManager around the Context the
    // provider returns.
    return new ConnectionManager(contextProvider.get());
  }

  public static ConnectionManager_Factory create(Provider<Context> contextProvider) {
    return new ConnectionManager_Factory(contextProvider);
  }
}
