package de.codecentric.centerdevice.base.android.presentation.view.workflow

/**
 * The buttons of the workflow creation screen.
 */
interface OnWorkflowMainFragmentListener {
    fun onConfirmedClicked()

    fun onPersonsClicked()
}
