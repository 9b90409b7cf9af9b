package de.codecentric.centerdevice.base.android.presentation.viewmodel

import androidx.lifecycle.ViewModel

/**
 * A view model that disposes its use cases in [clearAll] when it is cleared.
 */
abstract class ViewModelExt : ViewModel() {

    abstract fun clearAll()

    override fun onCleared() {
        clearAll()
        super.onCleared()
    }
}
