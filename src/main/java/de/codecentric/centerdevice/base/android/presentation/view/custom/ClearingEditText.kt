/*
 * Wraps an EditTextCustom and a clear button, which are inflated only when the public initViews
 * runs. Until then every setter does nothing, because the child views are null. An inner
 * TextWatcher shows or hides the clear button as text changes and passes the finished text to a
 * TextChangedListener, unless setText has switched that off. In search-bar mode, clearing also
 * drops focus and closes the soft keyboard.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.RelativeLayout
import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.manager.TextChangedListener
import de.codecentric.centerdevice.base.android.presentation.util.makeInvisible
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible

open class ClearingEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    private var clearBtn: ImageButton? = null
    var editText: EditTextCustom? = null
    private var textChangedListener: TextChangedListener? = null
    /**
     * Set to false only while setText runs, so text set from code is not reported to the listener.
     */
    private var isTextChangeListenerEnabled = true
    private var isSearchBar = true
    /**
     * Stays uninitialised in the layout editor preview, so hideKeyboard would throw there.
     */
    private lateinit var inputMethodManager: InputMethodManager

    init {
        if (!isInEditMode)
            inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }


    /**
     * isSearchBar is assigned after inflation, which works because the clear button reads it only
     * when clicked.
     */
    fun initViews(textChangedListener: TextChangedListener, hint: String, isSearchBar: Boolean) {
        initViews(textChangedListener, hint)
        this.isSearchBar = isSearchBar
    }

    override fun setBackgroundColor(color: Int) {
        editText?.setBackgroundColor(color)
        // backgroundTintList exists from API 21 (Lollipop) on, so older devices get only the
        // background colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText?.backgroundTintList = ColorStateList.valueOf(color)
        }
    }

    fun setTextColor(color: Int) {
        editText?.setTextColor(color)
    }

    private fun initViews(textChangedListener: TextChangedListener, hint: String) {
        initViews(textChangedListener)
        editText?.hint = hint
    }

    /**
     * Inflates only when a listener is given; with null the layout stays empty. The resource hint
     * set here is replaced right after by the caller's hint.
     */
    private fun initViews(textChangedListener: TextChangedListener?) {
        if (textChangedListener != null) {
            this.textChangedListener = textChangedListener
            LayoutInflater.from(context).inflate(R.layout.clearable_edit_text_layout, this, true)

            editText = findViewById(R.id.clearable_edit)

            editText?.run {
                inputType = InputType.TYPE_CLASS_TEXT
                hint = resources.getString(R.string.document_list_fulltext_search_hint)
                onFocusChangeListener = MyFocusChangeListener(R.id.clearable_edit)
                addTextChangedListener(TextChangeListener())
            }
            clearBtn = findViewById(R.id.clearable_button_clear)
            clearBtn?.setOnClickListener {
                // The flag is not switched off here, so clearing reports an empty string to the
                // listener.
                editText?.setText("")
                if (isSearchBar) {
                    editText?.clearFocus()
                    hideKeyboard()
                }
            }
        }
    }

    fun hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(editText?.windowToken, 0);
    }

    fun getText(): String {
        // Before initViews the edit text is null, and this returns the string "null".
        return editText?.text.toString()
    }

    fun setText(text: String) {
        // TextWatcher callbacks run synchronously inside setText, so switching the flag around
        // this call suppresses exactly this change.
        isTextChangeListenerEnabled = false
        editText?.setText(text)
        isTextChangeListenerEnabled = true
    }

    fun setHint(hint: String) {
        editText?.hint = hint
    }

    /**
     * Only the inner edit text changes state; the layout's own enabled flag is left as it is.
     */
    override fun setEnabled(enabled: Boolean) {
        editText?.isEnabled = enabled
    }


    inner class TextChangeListener : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            if (isTextChangeListenerEnabled)
                textChangedListener?.afterTextChanged(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Characters up to and including space, such as blanks and tabs, are trimmed first, so
            // "  " hides the button while " a" shows it.
            if (s.toString().trim { it <= ' ' }.isNotEmpty()) {
                clearBtn?.let { makeVisible(it) }
            } else {
                clearBtn?.let { makeInvisible(it) }
            }

        }
    }

}
