package de.codecentric.centerdevice.base.android.domain.interactor

import io.reactivex.observers.DisposableObserver

/**
 * Default [DisposableObserver] base class to be used whenever you want default error handling.
 */
open class DefaultObserver<T> : DisposableObserver<T>() {
    /**
     * All callbacks do nothing, so errors are dropped unless a subclass overrides onError.
     */
    override fun onNext(value: T) {}
    override fun onError(exception: Throwable) {}
    override fun onComplete() {}
}
