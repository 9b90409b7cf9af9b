package de.codecentric.centerdevice.base.android.domain.interactor

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Abstract class for a Single Use Case (Interactor in terms of Clean Architecture).
 * This extension of an interactor should return an observable single RxJava
 */
abstract class SingleUseCase<RESULT, in PARAMS>(
    private val threadExecutor: ThreadExecutor,
    private val postExecutionThread: PostExecutionThread
) {

    /**
     * Holds every subscription started by execute or invoke, so dispose cancels all of them. The
     * use case can be executed again afterwards.
     */
    private val disposables = CompositeDisposable()

    /**
     * Returns the Single without schedulers or a subscription, so the caller decides on threads
     * and disposal.
     */
    operator fun invoke(params: PARAMS?) = buildUseCaseSingle(params)

    abstract fun buildUseCaseSingle(params: PARAMS?): Single<RESULT>

    /**
     * Executes the current use case.
     *
     * @param observer [DisposableSingleObserver] which will be listening to the observable single build
     * by [.execute] method.
     */
    open fun execute(observer: DisposableSingleObserver<RESULT>, params: PARAMS? = null) {
        disposables.add(buildUseCaseSingle(params)
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler)
            .subscribeWith(observer))
    }

    operator fun invoke(observer: DisposableSingleObserver<RESULT>, params: PARAMS? = null) {
        disposables.add(buildUseCaseSingle(params)
            .subscribeOn(Schedulers.from(threadExecutor))
            .observeOn(postExecutionThread.scheduler)
            .subscribeWith(observer))
    }

    /**
     * Dispose from current [Disposable].
     */
    fun dispose() {
        disposables.clear()
    }

}
