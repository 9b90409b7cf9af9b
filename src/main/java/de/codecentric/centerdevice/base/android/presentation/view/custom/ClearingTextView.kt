/*
 * A read-only text field with a clear button, built by initViews. Tapping the text runs the
 * caller's click listener. The clear button empties the text, hides itself and reports through
 * ClearingTextCallback. setText keeps the button's visibility in step with whether text is
 * present, and disable and enable detach and reattach the stored click listener.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.util.makeInvisible
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible

class ClearingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private var clearBtn: ImageButton? = null
    private var clearText: TextViewCustom? = null
    private var clickListener: View.OnClickListener? = null

    interface ClearingTextCallback{
        fun onCleared()
    }

    /**
     * Must run before the other methods; the !! calls expect both ids to exist in
     * clearable_text_layout.
     */
    fun initViews(hint:String, onClickListener: View.OnClickListener, callback: ClearingTextCallback) {
        LayoutInflater.from(context).inflate(R.layout.clearable_text_layout,
                this, true)
        this.clickListener = onClickListener
        clearText = findViewById(R.id.clearable_text)
        clearText!!.setOnClickListener(clickListener)
        clearText!!.hint = hint

        clearBtn = findViewById(R.id.clearable_text_button)
        clearBtn!!.setOnClickListener {
            clearText!!.setText("")
            makeInvisible(clearBtn!!)
            callback.onCleared()
        }

    }

    fun setText(text:String){
        // An empty string hides the clear button without calling onCleared.
        if(text.isEmpty()) {
            clearText?.setText("")
            clearBtn?.let { makeInvisible(it) }
        }
        else {
            clearText?.setText(text)
            clearBtn?.let { makeVisible(it) }
        }
    }

    fun getText():String = clearText?.text.toString()

    fun disable(){
        clearText?.setOnClickListener(null)
    }

    fun enable(){
        // Does nothing if initViews has not stored a listener yet.
        clickListener?.let { clearText?.setOnClickListener(it) }
    }
}
