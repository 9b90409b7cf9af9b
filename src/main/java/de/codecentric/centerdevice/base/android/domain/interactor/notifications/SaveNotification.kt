/*
 * Saves one NotificationDomain through the notification repository and emits the saved result.
 * setData must run before buildUseCaseObservable. The field keeps its value between builds, so a
 * second build without a new setData saves the same notification again.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.notifications

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.NotificationDomain
import de.codecentric.centerdevice.base.android.domain.repository.NotificationRepository
import io.reactivex.Observable
import javax.inject.Inject

class SaveNotification @Inject constructor(private val notificationRepository: NotificationRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
) : UseCase<NotificationDomain>(threadExecutor, postExecutionThread) {

    /**
     * Only set through setData, which takes a non-null value, so it is null only before the first
     * setData call.
     */
    private var notificationDomain: NotificationDomain? = null

    override fun buildUseCaseObservable(): Observable<NotificationDomain> {
        // With no notification set, the failure is wrapped in an Observable carrying
        // IllegalArgumentException rather than thrown. It therefore reaches subscribers through
        // onError instead of the caller of this method.
        return if (notificationDomain == null) {
            Observable.error(IllegalArgumentException("invalid parameters for request!!!"))
        } else notificationRepository.saveNotification(notificationDomain!!)
    }

    fun setData(notificationDomain: NotificationDomain) {
        this.notificationDomain = notificationDomain
    }

}
