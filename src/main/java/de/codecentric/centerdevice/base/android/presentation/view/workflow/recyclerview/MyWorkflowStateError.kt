/*
 * Failed workflow search state, carrying the error text for observers.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.recyclerview

data class MyWorkflowStateError(val message : String) : MyWorkflowState()
