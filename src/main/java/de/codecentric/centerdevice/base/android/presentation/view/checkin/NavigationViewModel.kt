package de.codecentric.centerdevice.base.android.presentation.view.checkin

import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.domain.interactor.settings.LoadDeepLinkSettings
import de.codecentric.centerdevice.base.android.domain.model.settings.DeepLinkSettings

import io.reactivex.observers.DisposableSingleObserver

/**
 * Works out where the app goes after sign-in from the intent it was started with and the deep
 * link setting.
 */
class NavigationViewModel(private val loadDeepLinkSettings: LoadDeepLinkSettings) : ViewModel() {

    private var intent: Intent? = null

    fun onIntentReceived(intent: Intent) {
        this.intent = intent
    }

    /**
     * Without a start intent the destination is the home screen.
     */
    fun onNavigateToDestination(): LiveData<Destination> {
        val destination = MutableLiveData<Destination>()
        val startIntent = intent ?: return destination.apply { value = Destination.MainScreenDestination }
        loadDeepLinkSettings.execute(object : DisposableSingleObserver<DeepLinkSettings>() {
            override fun onSuccess(settings: DeepLinkSettings) {
                destination.value = Destination.from(startIntent, settings)
            }

            override fun onError(e: Throwable) {
                destination.value = Destination.MainScreenDestination
            }
        })
        return destination
    }

    override fun onCleared() {
        super.onCleared()
        loadDeepLinkSettings.dispose()
    }
}
