/*
 * Supplies FileDataUtils to Dagger by building a new one around the File taken from the stored
 * provider each time get() or provideInstance() runs; the File is read from the provider only
 * then, not at construction.
 */
package de.codecentric.centerdevice.base.android.data.utils;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

public final class FileDataUtils_Factory implements Factory<FileDataUtils> {
  private final Provider<File> fileProvider;

  public FileDataUtils_Factory(Provider<File> fileProvider) {
    this.fileProvider = fileProvider;
  }

  @Override
  public FileDataUtils get() {
    return provideInstance(fileProvider);
  }

  public static FileDataUtils provideInstance(Provider<File> fileProvider) {
    return new FileDataUtils(fileProvider.get());
  }

  public static FileDataUtils_Factory create(Provider<File> fileProvider) {
    return new FileDataUtils_Factory(fileProvider);
  }
}
