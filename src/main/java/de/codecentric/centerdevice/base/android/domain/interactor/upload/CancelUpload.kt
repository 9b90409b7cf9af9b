/*
 * Cancels a single upload, identified by id, through the upload repository. The id comes from
 * setData, not from the Single's input argument, so setData must be called before the use case is
 * executed. The stored id stays until it is replaced and is reused by later runs.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.upload

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.repository.UploadRepository

import io.reactivex.Single
import javax.inject.Inject

class CancelUpload @Inject constructor(
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread,
        private val uploadRepository: UploadRepository
) : SingleUseCase<String, String>(threadExecutor, postExecutionThread) {

    /**
     * Null until setData runs. The input parameter of buildUseCaseSingle is ignored in favour of
     * this field.
     */
    private var uploadId: String? = null

    fun setData(uploadId: String) {
        this.uploadId = uploadId
    }

    public override fun buildUseCaseSingle(input: String?): Single<String> {
        // Without a prior setData call, the Single fails with IllegalArgumentException and the
        // repository is never reached.
        if (uploadId == null) {
            return Single.error(IllegalArgumentException("invalid parameters for request!!!"))
        }

        return uploadRepository.cancelUpload(uploadId!!)
    }
}
