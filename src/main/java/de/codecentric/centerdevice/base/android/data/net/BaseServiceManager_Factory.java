/*
 * Supplies BaseServiceManager objects to Dagger from four providers: an Android Context, an
 * AuthCache, an ApplicationInfo and a DeviceInfo. create() and the constructor only store the
 * providers. get() forwards all four to the static provideInstance, which resolves each once per
 * call and passes them positionally to the BaseServiceManager constructor.
 */
package de.codecentric.centerdevice.base.android.data.net;

import android.content.Context;

import dagger.internal.Factory;

import de.codecentric.centerdevice.base.android.data.cache.authcache.AuthCache;
import de.codecentric.centerdevice.base.android.data.utils.ApplicationInfo;
import de.codecentric.centerdevice.base.android.data.utils.DeviceInfo;

import javax.inject.Provider;

public final class BaseServiceManager_Factory implements Factory<BaseServiceManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthCache> authCacheProvider;

  private final Provider<ApplicationInfo> applicationInfoProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  /**
   * No dependency is resolved here, so building the factory never calls any provider.
   */
  public BaseServiceManager_Factory(Provider<Context> contextProvider, Provider<AuthCache> authCacheProvider, Provider<ApplicationInfo> applicationInfoProvider, Provider<DeviceInfo> deviceInfoProvider) {
    this.contextProvider = contextProvider;
    this.authCacheProvider = authCacheProvider;
    this.applicationInfoProvider = applicationInfoProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public BaseServiceManager get() {
    return provideInstance(contextProvider, authCacheProvider, applicationInfoProvider, deviceInfoProvider);
  }

  public static BaseServiceManager provideInstance(
      Provider<Context> contextProvider, Provider<AuthCache> authCacheProvider, Provider<ApplicationInfo> applicationInfoProvider, Provider<DeviceInfo> deviceInfoProvider) {
    // Java evaluates these arguments left to right, so the Context is fetched first and the
    // DeviceInfo last; the factory holds no built instance, so every call constructs a new
    // BaseServiceManager.
    return new BaseServiceManager(contextProvider.get(), authCacheProvider.get(), applicationInfoProvider.get(), deviceInfoProvider.get());
  }

  public static BaseServiceManager_Factory create(
      Provider<Context> contextProvider, Provider<AuthCache> authCacheProvider, Provider<ApplicationInfo> applicationInfoProvider, Provider<DeviceInfo> deviceInfoProvider) {
    return new BaseServiceManager_Factory(contextProvider, authCacheProvider, applicationInfoProvider, deviceInfoProvider);
  }
}
