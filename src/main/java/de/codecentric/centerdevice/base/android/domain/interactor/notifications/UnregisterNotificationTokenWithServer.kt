/*
 * Asks the server, via the notification repository, to drop the registered token and emits the
 * repository's Int result. Unlike the register use case, it takes no input and holds no state, so
 * no setter has to run first.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.notifications

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.repository.NotificationRepository
import io.reactivex.Observable
import javax.inject.Inject

class UnregisterNotificationTokenWithServer @Inject constructor(private val notificationRepository: NotificationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
) : UseCase<Int>(threadExecutor, postExecutionThread) {

    /**
     * The repository's Observable is returned directly, so its values and errors reach the
     * subscriber as the repository produces them.
     */
    override fun buildUseCaseObservable(): Observable<Int> {
        return notificationRepository.unregisterNotificationTokenWithServer()
    }
}
