package de.codecentric.centerdevice.base.android.presentation.mapper

import de.codecentric.centerdevice.base.android.domain.model.UserDomain
import de.codecentric.centerdevice.base.android.presentation.model.UserModel
import javax.inject.Inject

/**
 * Maps users from the domain layer to their presentation models, in input order.
 */
class UserModelMapper @Inject constructor() {

    fun transformList(users: List<UserDomain>): List<UserModel> = users.map { transform(it) }

    fun transform(userDomain: UserDomain): UserModel =
        UserModel(userDomain.userId).apply {
            email = userDomain.email
            firstName = userDomain.firstName
            lastName = userDomain.lastName
        }
}
