/*
 * Wraps a workflow response as an action name plus its result, document version and comment.
 */
package de.codecentric.centerdevice.base.android.domain.model.workflow

class WorkflowRespondToDomain(
  val action: String,
  val params: Params
) {
  class Params(
    val result: String,
    val documentVersion: Int,
    val comment: String
  )
}
