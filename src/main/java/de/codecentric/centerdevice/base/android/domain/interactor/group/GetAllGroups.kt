/*
 * Supplies the full list of groups as an Observable by passing the call straight to the groups
 * repository. It takes no input and keeps no state, so it can be built any number of times without
 * a setup call.
 */
package de.codecentric.centerdevice.base.android.domain.interactor.group

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.interactor.UseCase
import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import de.codecentric.centerdevice.base.android.domain.repository.GroupsRepository
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The thread executor and post-execution thread are not kept here; they go straight to the UseCase
 * base class, which is typed to a List of GroupDomain.
 */
class GetAllGroups @Inject constructor(private val groupsRepository: GroupsRepository,
            threadExecutor: ThreadExecutor,
            postExecutionThread: PostExecutionThread
) : UseCase<List<GroupDomain>>(threadExecutor, postExecutionThread) {


    override fun buildUseCaseObservable(): Observable<List<GroupDomain>> {
        return groupsRepository.allGroups()
    }

}
