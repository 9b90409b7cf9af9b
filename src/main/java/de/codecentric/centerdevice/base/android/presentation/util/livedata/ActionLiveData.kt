package de.codecentric.centerdevice.base.android.presentation.util.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** simple subclass of LiveData which allows to directly emit values on it; each value is delivered once and then cleared */
class ActionLiveData<T : Any?> : MutableLiveData<T>() {

  override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
    hasObservers()

    super.observe(owner) {
      if (it == null) {
        return@observe
      }
      observer.onChanged(it)
      // Clearing the value stops a later observer from getting it again. Because of the null check
      // above, null can never be sent as an action.
      value = null
    }
  }
}
