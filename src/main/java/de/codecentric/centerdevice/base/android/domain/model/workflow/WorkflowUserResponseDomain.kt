/*
 * Immutable record of one user's response: user id, optional resolved user model, result, date and
 * comment; the extension returns a copy with only the user model replaced.
 */
package de.codecentric.centerdevice.base.android.domain.model.workflow

import de.codecentric.centerdevice.base.android.domain.model.UserDomain

data class WorkflowUserResponseDomain(
  val userId: String? = null,
  val userModel: UserDomain? = null,
  private val documentVersion: Int = 1,
  val result: String? = null,
  val responseDate: String? = null,
  val comment: String = ""
)

fun WorkflowUserResponseDomain.createWithUserDomain(userDomain: UserDomain?) =
  copy(userModel = userDomain)
