package de.codecentric.centerdevice.base.android.domain.interactor

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/**
 * Abstract class for a Use Case (Interactor in terms of Clean Architecture).
 * This extension of an interactor should return an observable RxJava
 */
abstract class ObservableUseCase<in PARAMS, RESULT>(
    private val threadExecutor: ThreadExecutor,
    private val postExecutionThread: PostExecutionThread
) {

    /**
     * Holds every subscription started by execute, so dispose cancels all of them together.
     */
    private var disposables = CompositeDisposable()

    /**
     * Builds an [Observable] which will be used when executing the current [ObservableUseCase].
     */
    internal abstract fun buildUseCaseObservable(params: PARAMS?): Observable<RESULT>

    /**
     * Executes the current use case.
     *
     * @param observer [DisposableObserver] which will be listening to the observable build
     * by [.execute] method.
     */
    open fun execute(observer: DisposableObserver<RESULT>, params: PARAMS) {
        // Unlike the other use cases, params has no default and is passed straight to
        // buildUseCaseObservable.
        disposables.add(buildUseCaseObservable(params)
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler)
            .subscribeWith(observer))
    }

    /**
     * Dispose from current [CompositeDisposable].
     */
    fun dispose() {
        // Once disposed, subscriptions added by later execute calls are disposed immediately and
        // deliver nothing.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

}
