/*
 * Compound view for a workflow section header that inflates its own layout and sets one title
 * text.
 */
package de.codecentric.centerdevice.base.android.presentation.view.workflow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.view.custom.TextViewCustom

class CustomWorkflowHeaderItem : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Attaching to this view makes the inflated children its own, which is what lets setText
        // find the text view by ID.
        LayoutInflater.from(context).inflate(R.layout.custom_workflow_header_item, this, true)
    }

    fun setText(text: String) {
        findViewById<TextViewCustom>(R.id.workflow_header_item_text).text = text
    }
}
