package de.codecentric.centerdevice.base.android.presentation.presenter.users;

import android.content.Context;

/**
 * Shows the id of the signed-in user.
 */
public interface ActiveUserView {

    Context getAppContext();

    void presentActiveUserId(String userId);

    void showError(String errorMessage);
}
