/*
 * Sends a token pair to the server through the notification repository and emits the repository's
 * Int result as an Observable. The caller stores the pair with setData first.
 * buildUseCaseObservable reads the field only when it runs, so the order of those two calls
 * decides which pair is sent.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.notifications

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.NotificationRepository
import io.reactivex.Observable
import javax.inject.Inject

class RegisterNotificationTokenWithServer @Inject constructor(private val notificationRepository: NotificationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
) : UseCase<Int>(threadExecutor, postExecutionThread) {

    /**
     * Null until setData runs. setData accepts null too, and buildUseCaseObservable passes the
     * value on as is, null included.
     */
    private var fireBaseToken: Pair<String, String>? = null

    override fun buildUseCaseObservable(): Observable<Int> {
        return notificationRepository.registerNotificationTokenWithServer(fireBaseToken)
    }

    fun setData(fireBaseToken: Pair<String, String>?) {
        this.fireBaseToken = fireBaseToken
    }
}
