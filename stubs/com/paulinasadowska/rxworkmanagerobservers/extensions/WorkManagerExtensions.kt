// Stand-in for rxworkmanagerobservers (on JitPack only): the output data of one work request as a
// Single, built on WorkManager's LiveData of its WorkInfo. Subscribe on the main thread.
package com.paulinasadowska.rxworkmanagerobservers.extensions

import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import io.reactivex.Single
import java.util.UUID

/** Emits the output data once the work succeeds; fails when it ends failed or cancelled. */
fun WorkManager.getWorkDataByIdSingle(id: UUID): Single<Data> = Single.create { emitter ->
    val liveData = getWorkInfoByIdLiveData(id)
    liveData.observeForever(object : Observer<WorkInfo?> {
        override fun onChanged(info: WorkInfo?) {
            if (info == null || !info.state.isFinished) return
            liveData.removeObserver(this)
            if (info.state == WorkInfo.State.SUCCEEDED) {
                emitter.onSuccess(info.outputData)
            } else {
                emitter.onError(IllegalStateException("work $id ended ${info.state}"))
            }
        }
    })
}
