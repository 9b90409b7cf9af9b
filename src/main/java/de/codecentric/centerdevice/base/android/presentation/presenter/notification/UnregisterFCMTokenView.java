package de.codecentric.centerdevice.base.android.presentation.presenter.notification;

import android.content.Context;

/**
 * Told the result code of unregistering the push token from the server.
 */
public interface UnregisterFCMTokenView {

    Context getAppContext();

    void onTokenUnregisterCompleted(int result);
}
