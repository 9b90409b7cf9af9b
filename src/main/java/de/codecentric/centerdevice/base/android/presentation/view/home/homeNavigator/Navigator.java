package de.codecentric.centerdevice.base.android.presentation.view.home.homeNavigator;

import java.util.List;

import androidx.annotation.Nullable;

/**
 * Shows screens in a pager and keeps the history of the screens navigated to, so that back goes
 * to the previous one and the history survives the recreation of the activity.
 */
public interface Navigator {

    @Nullable
    Screen currentScreen();

    void navigateTo(Screen screen);

    void goBack();

    List<RestorableScreen> getRestorableScreens();

    void onRestoreScreens(List<RestorableScreen> screens);

    void onDestroy();
}
