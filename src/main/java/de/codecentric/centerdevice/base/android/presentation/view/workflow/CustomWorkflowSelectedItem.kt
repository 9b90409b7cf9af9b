/*
 * Compound view for a selected workflow entry, built like the details row: its own layout, plus
 * setters for text, a formatted comment, and comment and avatar visibility. Setters find the child
 * views by ID on each call, using the same IDs as CustomWorkflowDetailsItem.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.util.makeGone
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom

class CustomWorkflowSelectedItem : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflation with attachToRoot true happens in the constructor all others chain to, so the
        // children exist before any setter runs.
        LayoutInflater.from(context).inflate(R.layout.custom_workflow_selected_item, this, true)
    }

    fun setText(text: String) {
        findViewById<TextViewCustom>(R.id.workflow_selected_item_text).text = text
    }

    fun setComment(text: String) {
        // The comment is wrapped in a string resource template, not shown raw.
        findViewById<TextViewCustom>(R.id.workflow_selected_item_comment_text).text = resources.getString(R.string.workflow_details_comment_text, text)

    }

    fun setCommentVisibility(show: Boolean) {
        if(show) makeVisible(findViewById(R.id.workflow_selected_item_comment_text))
        else makeGone(findViewById(R.id.workflow_selected_item_comment_text))
    }

    fun setAvatarVisibility(show: Boolean) {
        if(show) makeVisible(findViewById(R.id.workflow_selected_item_avatar))
        else makeGone(findViewById(R.id.workflow_selected_item_avatar))
    }
}
