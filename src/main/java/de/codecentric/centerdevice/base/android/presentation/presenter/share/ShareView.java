package de.codecentric.centerdevice.base.android.presentation.presenter.share;

import android.content.Context;

import java.util.List;


/**
 * Told when sharing is complete, or which users and groups it failed for.
 */
public interface ShareView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void onShareComplete();

    void onShareCompleteWithError(List<String> failedUsers, List<String> failedGroups);
}
