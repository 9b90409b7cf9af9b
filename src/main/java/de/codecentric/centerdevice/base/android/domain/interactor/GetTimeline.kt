/*
 * Builds the timeline for the given filters as a Single. It searches timeline entries by event
 * list, user filter and date pair, and fetches all users, all groups and the collections sorted by
 * file name ascending. Single.zip waits until all four have succeeded, and then each entry is
 * filled with the users, groups and collections. SingleUseCase supplies subscription and disposal:
 * it subscribes on the thread executor and observes on the post-execution thread.
 */
package de.codecentric.centerdevice.base.android.domain.interactor

import de.codecentric.centerdevice.base.android.domain.executor.PostExecutionThread
import de.codecentric.centerdevice.base.android.domain.executor.ThreadExecutor
import de.codecentric.centerdevice.base.android.domain.model.CollectionDomain
import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import de.codecentric.centerdevice.base.android.domain.model.SortCriteria
import de.codecentric.centerdevice.base.android.domain.model.TimelineResponseDomain
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import de.codecentric.centerdevice.base.android.domain.model.fillWithUsersGroupsCollections
import de.codecentric.centerdevice.base.android.domain.repository.CollectionsRepository
import de.codecentric.centerdevice.base.android.domain.repository.GroupsRepository
import de.codecentric.centerdevice.base.android.domain.repository.SearchTimelineRepository
import de.codecentric.centerdevice.base.android.domain.repository.UsersRepository

import io.reactivex.Single
import io.reactivex.functions.Function4
import javax.inject.Inject

class GetTimeline @Inject constructor(
    private val timelineRepository: SearchTimelineRepository,
    private val usersRepository: UsersRepository,
    private val groupsRepository: GroupsRepository,
    private val collectionsRepository: CollectionsRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : SingleUseCase<List<TimelineResponseDomain>, GetTimeline.Params>(threadExecutor, postExecutionThread) {

    /**
     * Each of the three repository streams is cut to one item by singleOrError, so it must emit
     * exactly one list; an empty or multi-item stream, like any source error, fails the whole zip
     * and reaches onError.
     */
    override fun buildUseCaseSingle(params: Params?): Single<List<TimelineResponseDomain>> = if (params != null) {
        Single.zip(
            timelineRepository.searchTimeline(params.timelineEventList, params.timelineFilterUsers, params.timelineFilterDate),
            usersRepository.allUsers(true)
                .singleOrError(),
            groupsRepository.allGroups()
                .singleOrError(),
            collectionsRepository.getCollectionsBy(SortCriteria.FILENAME_ASC)
                .singleOrError(),
            Function4 { timeline: List<TimelineResponseDomain>, users: List<UserDomain>, groups: List<GroupDomain>, collections: List<CollectionDomain> ->
                transformToTimelineList(timeline, users, groups, collections)
            }
        )
    } else {
        // An error Single rather than a throw, so the failure arrives through the observer when
        // subscribed.
        Single.error(Exception("params can't be null"))
    }

    /**
     * map keeps count and order, so three search results yield three filled entries in the same
     * order.
     */
    private fun transformToTimelineList(timelineResponse: List<TimelineResponseDomain>,
                                        users: List<UserDomain>,
                                        groups: List<GroupDomain>,
                                        collections: List<CollectionDomain>
    ): List<TimelineResponseDomain> = timelineResponse.map {
        it.fillWithUsersGroupsCollections(users, groups, collections)
    }

    /**
     * Passed unchanged to searchTimeline.
     */
    class Params(val timelineEventList: List<String>,
                 val timelineFilterUsers: List<String>,
                 val timelineFilterDate: Pair<String, String>
    )
}
