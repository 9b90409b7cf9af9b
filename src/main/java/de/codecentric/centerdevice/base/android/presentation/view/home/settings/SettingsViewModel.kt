/*
 * Drives the settings screen by handing each setting change or load to a use-case object together
 * with an RxJava observer, then publishing the outcome through LiveData. Every enable and disable
 * call posts its SettingActions result onto one shared stream and returns that same stream.
 * Workflow updates post onto a separate typed stream. Each load call creates its own LiveData that
 * receives a single value. Results arrive asynchronously, so a returned LiveData can still hold
 * its previous value, or nothing, when the call returns. The use cases are disposed in onCleared.
 */
package de.codecentric.centerdevice.base.android.presentation.view.home.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.domain.interactor.settings.ApplyDeepLinkSettings
import de.codecentric.centerdevice.base.android.domain.interactor.settings.ApplyMultiuploadDialogSettings
import de.codecentric.centerdevice.base.android.domain.interactor.settings.ApplySearchHistorySetting
import de.codecentric.centerdevice.base.android.domain.interactor.settings.ApplyWorkflowSettings
import de.codecentric.centerdevice.base.android.domain.interactor.settings.LoadMultiuploadDialogSettings
import de.codecentric.centerdevice.base.android.domain.interactor.settings.LoadSettings
import de.codecentric.centerdevice.base.android.domain.model.settings.DeepLinkSettings
import de.codecentric.centerdevice.base.android.domain.model.settings.MultiuploadDialogSetting
import de.codecentric.centerdevice.base.android.domain.model.settings.SearchHistorySetting
import de.codecentric.centerdevice.base.android.domain.model.settings.SettingsDomain
import de.codecentric.centerdevice.base.android.domain.model.settings.WorkflowSetting
import de.codecentric.centerdevice.base.android.domain.model.settings.disableRequest
import de.codecentric.centerdevice.base.android.domain.model.settings.enableRequest

import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver

import timber.log.Timber

class SettingsViewModel(
        private val loadSettings: LoadSettings,
        private val applyDeepLinkSettings: ApplyDeepLinkSettings,
        private val applyMultiuploadDialogSettings: ApplyMultiuploadDialogSettings,
        private val loadMultiuploadDialogSetting: LoadMultiuploadDialogSettings,
        private val deepLinkController: DeepLinkController,
        private val applySearchHistorySetting: ApplySearchHistorySetting,
        private val applyWorkflowSettings: ApplyWorkflowSettings) : ViewModel() {

    /**
     * Shared by all six toggle methods, so it holds only the latest action. An observer registered
     * after several toggles sees just the last one, for example DeepLink.Disabled after
     * enableSearchHistory then disableDeepLink.
     */
    private val _settingsActionLiveData = MutableLiveData<SettingActions>()

    val settingsActionLiveData: LiveData<SettingActions> = _settingsActionLiveData

    /**
     * Kept apart from the shared stream so that workflow confirmations never replace or mix with
     * toggle actions, and observers get the narrower WorkflowActions type.
     */
    val _settingsWorkflowLiveData = MutableLiveData<SettingActions.WorkflowActions>()

    /**
     * Returns before the request finishes; the value is set later in onComplete. On failure the
     * error is only logged and nothing is posted, so observers keep whatever action was there
     * before.
     */
    fun enableMultiuploadDialog(): LiveData<SettingActions> {
        val setting = MultiuploadDialogSetting.enableRequest()
        applyMultiuploadDialogSettings.invoke(object : DisposableCompletableObserver() {
            override fun onComplete() {
                _settingsActionLiveData.value = SettingActions.MultiuploadDialog.Enabled
            }

            override fun onError(error: Throwable) {
                Timber.e(error)
            }
        }, setting)
        return settingsActionLiveData
    }

    fun disableMultiuploadDialog(): LiveData<SettingActions> {
        val setting = MultiuploadDialogSetting.disableRequest()
        applyMultiuploadDialogSettings.invoke(object : DisposableCompletableObserver() {
            override fun onComplete() {
                _settingsActionLiveData.value = SettingActions.MultiuploadDialog.Disabled
            }

            override fun onError(error: Throwable) {
                // On this path a failure is rethrown wrapped in RuntimeException instead of being
                // logged, unlike the enable methods.
                throw RuntimeException(error)
            }
        }, setting)
        return settingsActionLiveData
    }

    fun enableSearchHistory(): LiveData<SettingActions> {
        applySearchHistorySetting.invoke(object : DisposableCompletableObserver() {
            override fun onComplete() {
                _settingsActionLiveData.value = SettingActions.SearchHistory.Enabled()
            }

            override fun onError(error: Throwable) {
                Timber.e(error)
            }
        }, SearchHistorySetting.enableRequest())
        return settingsActionLiveData
    }

    fun disableSearchHistory(): LiveData<SettingActions> {
        DeepLinkSettings.enableRequest()
        applySearchHistorySetting.invoke(object : DisposableCompletableObserver() {
            override fun onComplete() {
                _settingsActionLiveData.value = SettingActions.SearchHistory.Disable()
            }

            override fun onError(error: Throwable) {
                Timber.e(error)
            }
        }, SearchHistorySetting.disableRequest())
        return settingsActionLiveData
    }

    fun enableDeepLink(): LiveData<SettingActions> {
        // The same request object goes to both the use case and, after success, to
        // deepLinkController, so the controller changes only once the setting has been stored.
        val deepLinkSettings = DeepLinkSettings.enableRequest()
        applyDeepLinkSettings.invoke(object : DisposableCompletableObserver() {
            override fun onComplete() {
                // The controller is updated before the action is posted, so an observer reacting
                // to DeepLink.Enabled already sees the new deep link state.
                deepLinkController.applySettings(deepLinkSettings)
                _settingsActionLiveData.value = SettingActions.DeepLink.Enabled()
            }

            override fun onError(error: Throwable) {
                Timber.e(error)
            }
        }, deepLinkSettings)
        return settingsActionLiveData
    }

    fun disableDeepLink(): LiveData<SettingActions> {
        val deepLinkSettings = DeepLinkSettings.disableRequest()
        applyDeepLinkSettings.invoke(object : DisposableCompletableObserver() {
            override fun onComplete() {
                deepLinkController.applySettings(deepLinkSettings)
                _settingsActionLiveData.value = SettingActions.DeepLink.Disabled()
            }

            override fun onError(error: Throwable) {
                throw RuntimeException(error)
            }
        }, deepLinkSettings)
        return settingsActionLiveData
    }

    /**
     * Stores the defaults of new requests on the server; posts WorkflowSettingsApplied once they
     * are stored. On error nothing is posted.
     */
    fun updateWorkflowSettings(setting: WorkflowSetting): LiveData<SettingActions.WorkflowActions> {
        applyWorkflowSettings.invoke(object : DisposableCompletableObserver() {
            override fun onComplete() {
                _settingsWorkflowLiveData.value = WorkflowSettingsApplied()
            }

            override fun onError(error: Throwable) {
                Timber.e(error)
            }
        }, setting)
        // Returns the workflow stream, not the shared one; an observer of settingsActionLiveData
        // never receives WorkflowSettingsApplied.
        return _settingsWorkflowLiveData
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public override fun onCleared() {
        // Disposes every injected use case; deepLinkController is the only constructor dependency
        // that is not disposed here.
        super.onCleared()
        applyDeepLinkSettings.dispose()
        applySearchHistorySetting.dispose()
        applyMultiuploadDialogSettings.dispose()
        applyWorkflowSettings.dispose()
        loadMultiuploadDialogSetting.dispose()
        loadSettings.dispose()
    }

    fun loadSettingsConfiguration(): LiveData<SettingsDomain> {
        // A fresh LiveData per call, so separate callers never see each other's results. If
        // loading fails, the error is logged and this LiveData stays empty for good.
        val data = MutableLiveData<SettingsDomain>()
        loadSettings.invoke(object : DisposableSingleObserver<SettingsDomain>() {
            override fun onSuccess(settings: SettingsDomain) {
                data.value = settings
            }

            override fun onError(e: Throwable) {
                Timber.e(e)
            }
        })

        return data
    }

    fun loadMultiuploadDialogSettings(): LiveData<MultiuploadDialogSetting> {
        // Same pattern as loadSettingsConfiguration: one new LiveData per call, filled once on
        // success and left empty on error.
        val data = MutableLiveData<MultiuploadDialogSetting>()
        loadMultiuploadDialogSetting.invoke(object : DisposableSingleObserver<MultiuploadDialogSetting>() {
            override fun onSuccess(settings: MultiuploadDialogSetting) {
                data.value = settings
            }

            override fun onError(e: Throwable) {
                Timber.e(e)
            }
        })

        return data
    }
}

/** The defaults of new requests were stored on the server. */
class WorkflowSettingsApplied(val message: Int = R.string.workflow_settings_applied) : SettingActions.WorkflowActions()
