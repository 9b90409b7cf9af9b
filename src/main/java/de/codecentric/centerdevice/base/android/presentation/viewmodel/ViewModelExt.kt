package de.codecentric.centerdevice.base.android.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A view model that disposes its use cases in [clearAll] when it is cleared, and that shows
 * whether it is loading.
 */
abstract class ViewModelExt : ViewModel() {

    private val loading = MutableLiveData<Boolean>()

    fun isLoading(): MutableLiveData<Boolean> = loading

    abstract fun clearAll()

    override fun onCleared() {
        clearAll()
        super.onCleared()
    }
}
