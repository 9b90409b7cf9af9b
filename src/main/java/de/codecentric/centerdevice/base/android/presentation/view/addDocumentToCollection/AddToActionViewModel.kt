package de.codecentric.centerdevice.base.android.presentation.view.addDocumentToCollection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.presentation.util.livedata.Event

/**
 * Passes the create and confirm buttons of the add-to screen to its pages. Each press is an
 * [Event], so only the page that takes it first acts on it.
 */
class AddToActionViewModel : ViewModel() {

    private val createEvent = MutableLiveData<Event<Unit>>()
    private val confirmEvent = MutableLiveData<Event<List<String>>>()

    fun observeOnCreateEvent(): LiveData<Event<Unit>> = createEvent

    fun observeOnConfirmEvent(): LiveData<Event<List<String>>> = confirmEvent

    fun onCreate() {
        createEvent.value = Event(Unit)
    }

    fun onConfirm(documentIds: List<String>) {
        confirmEvent.value = Event(documentIds)
    }
}
