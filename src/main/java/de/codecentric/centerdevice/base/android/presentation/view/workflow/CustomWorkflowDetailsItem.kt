/*
 * Compound view for one row of workflow details: it inflates its layout into itself and exposes
 * setters for the main text, a formatted comment, and the visibility of the comment and avatar.
 * Each setter looks its child view up by ID on every call.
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

class CustomWorkflowDetailsItem : LinearLayout {
    constructor(context: Context) : this(context, null)
    /**
     * Both shorter constructors chain to the three-argument one, so the layout is inflated
     * whichever constructor is used, in code or from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.custom_workflow_details_item, this, true)
    }

    fun setText(text: String) {
        findViewById<TextViewCustom>(R.id.workflow_selected_item_text).text = text
    }

    fun setComment(text: String) {
        // The raw text is inserted into a string resource template rather than shown as is.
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
