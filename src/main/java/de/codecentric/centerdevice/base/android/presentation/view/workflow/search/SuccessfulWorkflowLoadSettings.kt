/*
 * Carries the workflow settings from a successful settings load as a WorkflowLoadState outcome.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow.search

import de.codecentric.centerdevice.base.android.domain.model.settings.WorkflowSetting

data class SuccessfulWorkflowLoadSettings(val settings: WorkflowSetting) : WorkflowLoadState()
