/*
 * Holds a workflow response's result, date and comment, each nullable with a null default.
 */
package de.codecentric.centerdevice.base.android.domain.model.workflow

data class WorkflowMyResponseDomain(
  private val documentVersion: Int? = null,
  val result: String? = null,
  val responseDate: String? = null,
  val comment: String? = null
)
