/*
 * Runs submitted jobs on background threads. execute hands each Runnable to one shared
 * ThreadPoolExecutor, whose private factory creates and names the threads as the pool needs them.
 */
package de.codecentric.centerdevice.base.android.data.executor

import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Decorated [ThreadPoolExecutor] on which the use cases do their work, off the UI thread.
 */
@Singleton
class JobExecutor @Inject constructor() : ThreadExecutor {

    /**
     * Because the LinkedBlockingQueue is unbounded, the pool never grows past its three core
     * threads: a fourth concurrent job waits in the queue in submission order instead of starting
     * a new thread.
     */
    private val threadPoolExecutor = ThreadPoolExecutor(
        3, 5, 10, TimeUnit.SECONDS, LinkedBlockingQueue(), JobThreadFactory()
    )

    override fun execute(runnable: Runnable) {
        threadPoolExecutor.execute(runnable)
    }

    private class JobThreadFactory : ThreadFactory {
        private val counter = AtomicInteger()

        /**
         * Threads are named android_0, android_1 and so on; the atomic counter keeps the numbers
         * distinct even when threads are created concurrently.
         */
        override fun newThread(runnable: Runnable): Thread =
            Thread(runnable, "android_" + counter.getAndIncrement())
    }
}
