package de.codecentric.centerdevice.base.android.presentation.presenter.notification;

import android.content.Context;

/**
 * Told the result code of registering the push token with the server.
 */
public interface RegisterFCMTokenView {

    Context getAppContext();

    void notificationTokenRegister(int resultCode);
}
