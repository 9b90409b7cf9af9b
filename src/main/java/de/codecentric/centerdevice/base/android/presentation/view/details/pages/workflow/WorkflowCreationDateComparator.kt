/*
 * Comparator that sorts workflow models by their creation date text.
 */
package de.codecentric.centerdevice.base.android.presentation.view.details.pages.workflow

import de.codecentric.centerdevice.base.android.presentation.model.WorkflowDetailsModel
import java.util.Comparator

// Orders workflows by creation date, newest first.
class WorkflowCreationDateComparator<T> : Comparator<T> {
    /**
     * Arguments are swapped to give descending order. compareValues ranks null lowest, so
     * workflows with no date sort last.
     */
    override fun compare(first: T, second: T): Int = compareValues(
        (second as WorkflowDetailsModel).creationDate?.lowercase(),
        (first as WorkflowDetailsModel).creationDate?.lowercase()
    )
}
