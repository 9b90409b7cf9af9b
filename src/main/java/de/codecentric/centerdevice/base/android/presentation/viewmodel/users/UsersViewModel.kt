/*
 * Loads the tenant's users through the GetUserList use case and publishes the outcome on
 * usersLiveData as a GetAllUsersState. On success the users are mapped to presentation models. On
 * failure only the error's message is kept.
 */
package de.codecentric.centerdevice.base.android.presentation.viewmodel.users

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.codecentric.centerdevice.base.android.domain.interactor.DefaultObserver
import de.codecentric.centerdevice.base.android.domain.interactor.user.GetUserList
import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import de.codecentric.centerdevice.base.android.presentation.mapper.UserModelMapper

/**
 * Loads the users of the tenant.
 */
class UsersViewModel(
    private val getUserList: GetUserList,
    private val mapper: UserModelMapper
) : ViewModel() {

    /**
     * Public and mutable, and it holds only the latest outcome; it stays empty until getAllUsers
     * reports.
     */
    val usersLiveData = MutableLiveData<GetAllUsersState>()

    fun getAllUsers() {
        getUserList.execute(object : DefaultObserver<List<UserDomain>>() {
            override fun onNext(users: List<UserDomain>) {
                // Setting value rather than calling postValue requires the observer's callbacks on
                // the main thread.
                usersLiveData.value = GetUsersSuccess(mapper.transformList(users))
            }

            override fun onError(exception: Throwable) {
                usersLiveData.value = GetUsersError(exception.message ?: "")
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        getUserList.dispose()
    }
}
