package de.codecentric.centerdevice.base.android.domain.interactor

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers

/**
 * Abstract class for a Use Case (Interactor in terms of Clean Architecture).
 * This extension of an interactor should return a completable RxJava
 */
abstract class CompletableUseCase<in PARAMS>(
    private val threadExecutor: ThreadExecutor,
    private val postExecutionThread: PostExecutionThread
) {

    /**
     * Collects every subscription made by execute and invoke, so dispose cancels all of them at
     * once.
     */
    private var disposables = CompositeDisposable()

    /**
     * Executes the current use case.
     *
     * @param observer [DisposableCompletableObserver] which will be listening to the observable build
     * by [.execute] method.
     */
    open fun execute(observer: DisposableCompletableObserver, params: PARAMS? = null) {
        // The work runs on threadExecutor, and completion or error is delivered on the
        // post-execution scheduler.
        disposables.add(buildUseCaseObservable(params)
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler)
            .subscribeWith(observer))
    }

    /**
     * Behaves like execute, except that params has no default.
     */
    operator fun invoke(observer: DisposableCompletableObserver, params: PARAMS?) {
        disposables.add(buildUseCaseObservable(params)
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler)
            .subscribeWith(observer))
    }

    /**
     * Dispose from current [CompositeDisposable].
     */
    fun dispose() {
        // A disposed CompositeDisposable disposes anything added later, so later executions are
        // cancelled at once.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    /**
     * Builds a [Completable] which will be used when executing the current [CompletableUseCase].
     */
    internal abstract fun buildUseCaseObservable(params: PARAMS?): Completable

}
