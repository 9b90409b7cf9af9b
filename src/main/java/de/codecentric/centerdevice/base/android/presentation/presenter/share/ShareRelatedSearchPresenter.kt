/*
 * Loads every user and group for a share search screen and hands them to an attached view. A view
 * must be attached with attachView before getAllUsersAndGroups is called. That method shows
 * loading and starts the use case with an inner observer. The observer reads the presenter's
 * current view, maps the domain lists to models, filters them and reports the result. It hides
 * loading on error or on completion.
 */
package de.codecentric.centerdevice.base.android.presentation.presenter.share

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.share.GetAllUsersAndGroups
import de.codecentric.centerdevice.base.android.domain.interactor.share.GetUsersAndGroupsBySearchTerm
import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import de.codecentric.centerdevice.base.android.presentation.exception.ErrorMessageFactory
import de.codecentric.centerdevice.base.android.presentation.mapper.GroupModelMapper
import de.codecentric.centerdevice.base.android.presentation.mapper.UserModelMapper
import javax.inject.Inject

/**
 * Presents logic related to the search of GroupModels and UserModels.
 */
class ShareRelatedSearchPresenter @Inject constructor(private val searchUsersAndGroups: GetUsersAndGroupsBySearchTerm,
                                  private val getAllUsersAndGroups: GetAllUsersAndGroups,
                                  private val usersMapper: UserModelMapper,
                                  private val groupsMapper: GroupModelMapper)  {

    /**
     * Null until attachView and again after detachView; every observer callback tolerates a null
     * view and then does nothing.
     */
    private var view: ShareRelatedSearchView? = null

    fun attachView(view: ShareRelatedSearchView) {
        this.view = view
    }

    /**
     * Throws IllegalStateException when no view is attached, so calling this twice in a row fails
     * on the second call.
     */
    fun detachView(view: ShareRelatedSearchView) {
        if (this.view == null) {
            throw IllegalStateException("No views to detach in ShareRelatedSearchPresenter")
        }
        this.view = null
    }

    /**
     * Throws IllegalArgumentException through assertNotNull when no view is attached, so the let
     * block below always runs with a view.
     */
    fun getAllUsersAndGroups() {
        assertNotNull("View is null in ShareRelatedSearchPresenter", view)
        view?.let { fragmentView ->
            fragmentView.showLoading()
            getAllUsersAndGroups.execute(GetAllUsersAndGroupsObserver())
        }
    }

    /**
     * Subscriber that will be executed after getting all users and groups data
     */
    inner class GetAllUsersAndGroupsObserver : DefaultObserver<Pair<List<UserDomain>, List<GroupDomain>>>() {
        /**
         * Each list goes through its own mapper before filtering, so UsersAndGroupsFilter sees
         * model objects, not domain objects; loading stays visible here until onComplete.
         */
        override fun onNext(usersToGroupsPair: Pair<List<UserDomain>, List<GroupDomain>>) {
            // Same predicate is applied to both the users and the groups
            val filter: (Any) -> Boolean = { item -> UsersAndGroupsFilter(item) }
            val users = usersMapper.transformList(usersToGroupsPair.first).filter(filter)
            val groups = groupsMapper.transformList(usersToGroupsPair.second).filter(filter)
            view?.showAllUsersAndGroups(users, groups)
        }

        override fun onError(exception: Throwable) {
            view?.let { fragmentView ->
                val msgError = ErrorMessageFactory.create(fragmentView.appContext, exception as Exception)
                fragmentView.hideLoading()
                fragmentView.showError(msgError)
            }
        }

        override fun onComplete() {
            view?.hideLoading()
        }
    }

}
