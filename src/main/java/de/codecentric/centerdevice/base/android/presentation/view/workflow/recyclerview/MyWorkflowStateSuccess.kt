/*
 * Successful workflow search state, holding the mapped result list that is posted to the LiveData.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.recyclerview

import de.codecentric.centerdevice.base.android.presentation.model.WorkflowSearchModel

data class MyWorkflowStateSuccess(val searchResult : List<WorkflowSearchModel>) : MyWorkflowState()
