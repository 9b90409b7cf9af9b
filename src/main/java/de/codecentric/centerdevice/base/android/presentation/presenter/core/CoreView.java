package de.codecentric.centerdevice.base.android.presentation.presenter.core;

import android.content.Context;

/**
 * The application, told whether the app setup succeeded.
 */
public interface CoreView {

    Context getAppContext();

    void isSetupSuccess(boolean success);
}
