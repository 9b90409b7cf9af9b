package de.codecentric.centerdevice.base.android.presentation.presenter.download;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * Receives the local files downloaded for opening, with loading state and errors.
 */
public interface FileDownloadView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void presentDownloadedFilePath(List<File> files);
}
