/*
 * Holds the id of a newly created workflow, with a default value.
 */
package de.codecentric.centerdevice.base.android.domain.model.workflow

class WorkflowCreateResponseDomain(
  val id: String = ""
)
