/*
 * Exposes the tag repository's tag list as a one-shot Single use case that never fails. Scheduling
 * comes from the executor and post-execution thread passed to the base class.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.tags

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.SingleUseCase
import de.codecentric.centerdevice.base.android.domain.repository.TagRepository
import io.reactivex.Single
import javax.inject.Inject

class GetAllTags @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val tagRepository: TagRepository
) : SingleUseCase<List<String>, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Takes only the first emitted list. An empty stream or any error yields an empty list
     * instead.
     */
    override fun buildUseCaseSingle(unit: Unit?): Single<List<String>> = tagRepository.getTags()
        .firstOrError()
        .onErrorReturn { emptyList() }

}
