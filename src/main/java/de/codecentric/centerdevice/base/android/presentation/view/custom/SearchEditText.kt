/*
 * A RelativeLayout that inflates a clearable text field when initViews is called, then passes
 * background, text colour, text, hint and enabled calls on to that field. As text changes, a
 * watcher shows the clear button when the trimmed text is non-empty and hides it otherwise. Empty
 * text goes to the TextChangedListener at once. Non-empty text goes to it only after 500 ms with
 * no further change, because each change cancels the report still waiting. Until initViews runs
 * with a non-null listener, editText and clearBtn are null and the forwarding calls do nothing.
 */
package de.codecentric.centerdevice.base.android.presentation.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.RelativeLayout

import de.centerdevice.android.R
import de.codecentric.centerdevice.base.android.presentation.manager.TextChangedListener
import de.codecentric.centerdevice.base.android.presentation.util.KeyboardUtils
import de.codecentric.centerdevice.base.android.presentation.util.makeInvisible
import de.codecentric.centerdevice.base.android.presentation.util.makeVisible

class SearchEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var clearBtn: ImageButton? = null
    var editText: EditTextCustom? = null
    private var textChangedListener: TextChangedListener? = null
    /**
     * Read only when the clear button is clicked, so setting it after inflation in the public
     * initViews still takes effect.
     */
    private var isSearchBar = true
    /**
     * One shared instance is needed because updateTextWithoutNotifyingListeners must remove the
     * same watcher object it later adds back.
     */
    private val textChangeListener: TextChangeListener by lazy {
        TextChangeListener()
    }
    /**
     * Holds the delayed listener reports. It is cleared on every text change and when the view is
     * detached.
     */
    private val debounceHandler = Handler()

    fun initViews(textChangedListener: TextChangedListener, hint: String, isSearchBar: Boolean) {
        initViews(textChangedListener, hint)
        this.isSearchBar = isSearchBar
    }

    /**
     * super is not called, so only the inner field is coloured and the layout's own background is
     * left as it was; tinting needs API 21+.
     */
    override fun setBackgroundColor(color: Int) {
        editText?.setBackgroundColor(color)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText?.setBackgroundTintList(ColorStateList.valueOf(color))
        }
    }

    fun setTextColor(color: Int) {
        editText?.setTextColor(color)
    }

    private fun initViews(listener: TextChangedListener?, hint: String) {
        initViews(listener)
        // This replaces the default search hint set during inflation.
        editText?.hint = hint
    }

    private fun initViews(textChangedListener: TextChangedListener?) {
        // With a null listener nothing is inflated and every view field stays null.
        if (textChangedListener == null) {
            return
        }
        this.textChangedListener = textChangedListener
        val mInflater = LayoutInflater.from(context)
        mInflater.inflate(R.layout.clearable_edit_text_layout, this, true)

        editText = findViewById<EditTextCustom>(R.id.clearable_edit)
        editText?.apply {
            inputType = EditorInfo.TYPE_CLASS_TEXT

            hint = resources.getString(R.string.document_list_fulltext_search_hint)
            onFocusChangeListener = MyFocusChangeListener(R.id.clearable_edit)
            addTextChangedListener(textChangeListener)
        }

        clearBtn = findViewById<ImageButton>(R.id.clearable_button_clear)

        clearBtn?.setOnClickListener {
            // Clearing fires the watcher, so the listener gets the empty string right away.
            editText?.setText("")

            if (isSearchBar) {
                editText?.clearFocus()

                hideKeyboard()
            }
        }
    }

    fun requestFocusForText() {
        editText?.requestFocus()
    }

    /**
     * Requires initViews to have run first, because both !! operators throw while editText is
     * null.
     */
    fun hideKeyboard() {
        val context = editText?.context
        KeyboardUtils.hideKeyboard(context!!, editText!!)
    }

    fun showKeyboard() {
        val context = editText?.context
        KeyboardUtils.showKeyboard(context!!, editText!!)
    }


    private inner class TextChangeListener : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Cancel any pending debounced search.
            debounceHandler?.removeCallbacksAndMessages(null)

            val text = s.toString()
            // Characters at or below space are trimmed, so "   " counts as empty and hides the
            // button.
            val trimmedText = text.trim { it <= ' ' }

            if (trimmedText.isNotEmpty()) {
                clearBtn?.let {
                    makeVisible(it)
                }
            } else {
                clearBtn?.let {
                    makeInvisible(it)
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(editable: Editable) {
            // This check does not trim, so whitespace-only text is still debounced even though the
            // clear button is hidden.
            if (editable.toString().isEmpty()) {
                textChangedListener?.afterTextChanged(editable.toString())
            } else {
                // Debounce non-empty input before notifying the listener.
                debounceHandler?.apply {
                    postDelayed({
                        // The live Editable is read when the report runs, after the 500 ms delay.
                        textChangedListener?.afterTextChanged(editable.toString())
                    }, 500L)
                }
            }
        }
    }

    /**
     * With the watcher detached, neither the clear button nor the listener reacts to this change.
     */
    fun updateTextWithoutNotifyingListeners(text: String) {
        editText?.apply {
            removeTextChangedListener(textChangeListener)
            appendSearchTerm(this, text)
            addTextChangedListener(textChangeListener)
        }
    }

    /**
     * Replaces the last space-separated word with the term and a trailing space: "foo ba" with
     * "bar" gives "foo bar ", "" gives "bar ", and "foo " gives "foo bar ".
     */
    private fun appendSearchTerm(editText: EditTextCustom, searchTerm: String) {
        val text = editText.text.toString()

        val words = text.split(' ')
        val remainingWords = words.dropLast(1)

        var newText = remainingWords
                .fold("") { acc, word ->
                    if (acc.isBlank()) word else "$acc $word"
                }
                .trimStart()

        newText = newText.trim() + " $searchTerm "

        editText.setText(newText.trimStart())
    }

    fun getText(): String {
        return editText?.text.toString()
    }

    fun setText(text: String) {
        editText?.setText(text)
    }

    fun setHint(hint: String) {
        editText?.setHint(hint)
    }

    /**
     * super is not called, so only the inner field changes its enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        editText?.setEnabled(enabled)
    }

    /**
     * We are trying to place the cursor at the end of the input text.
     * We need a small delay so the UI has time to update.
     */
    fun placeCursorToEnd() {
        val editText = editText ?: return

        // The local copy is captured so the delayed action uses the field that existed when this
        // was called.
        postDelayed({ editText.setSelection(editText.length()) }, 100)
    }

    override fun onDetachedFromWindow() {
        // Drop any pending debounced search once the view leaves the window.
        debounceHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}
