/*
 * Supplies the scheduler on which use-case results are observed: an Rx scheduler bound to the
 * Android main looper, so callbacks run on the UI thread.
 */
package de.codecentric.centerdevice.base.android.presentation

import android.os.Looper

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * MainThread (UI Thread) implementation based on [PostExecutionThread] interface.
 */
class UIThread @Inject constructor() : PostExecutionThread {
    override fun getScheduler(): Scheduler {
        // The true flag makes RxAndroid post asynchronous messages, which synchronization barriers
        // such as pending layout passes do not hold back.
        return AndroidSchedulers.from(Looper.getMainLooper(),true)
    }
}
