package de.codecentric.centerdevice.base.android.presentation.presenter.share;

import android.content.Context;

import java.util.List;


/**
 * Told when unsharing is complete, or which users and groups it failed for.
 */
public interface UnShareView {

    Context getAppContext();

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void onUnShareCompleted();

    void onSelfUnShareCompleted();

    void onUnShareCompletedWithErrors(List<String> failedUsers, List<String> failedGroups);
}
