/*
 * Shows a search field with a back icon and a clear icon, built by inflating a layout into this
 * FrameLayout and finding the three child views on first use. Construction reads the hint from
 * styled attributes, sets a default clear action and adds an internal text watcher that shows the
 * clear icon only while the field holds text. Callers then attach back, clear, search and
 * text-change callbacks through the public setters.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import com.fenvevo.designlib.circuitui.R

class SumUpSearchBar @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr) {

    /**
     * Resolved on first access, so it must not be read before the layout is inflated in init, or
     * the lookup finds no view.
     */
    private val searchView: AppCompatEditText by lazy {
        findViewById(R.id.sumup_search)
    }

    private val backView: AppCompatImageView by lazy {
        findViewById(R.id.sumup_back_search)
    }

    private val clearView: AppCompatImageView by lazy {
        findViewById(R.id.sumup_clear_search)
    }

    init {
        inflate(context, R.layout.sumup_search_bar, this)

        context.theme.obtainStyledAttributes(
            attributes, R.styleable.SumUpSearchBar, defStyleAttr, 0
        ).apply {
            // The TypedArray is recycled in finally so it is released even if setup throws.
            try {
                setupSearchView(this)
            } finally {
                recycle()
            }
        }
    }

    private fun setupSearchView(attributes: TypedArray) {
        with(searchView) {
            hint = attributes.getString(R.styleable.SumUpSearchBar_sumupHint)
        }

        // Installs a clear action with a no-op callback; a later call to setOnClearClickedListener
        // replaces it.
        setOnClearClickedListener()

        // Example: deleting the last character leaves length 0, so the clear icon becomes GONE;
        // typing one character makes it VISIBLE again.
        doAfterTextChanged {
            it?.let { editable ->
                clearView.visibility = if (editable.length > 0) View.VISIBLE else View.GONE
            }
        }
    }

    fun setHint(hint: String) {
        searchView.hint = hint
    }

    fun setOnClearClickedListener(listener: () -> Unit = {}) {
        // Replaces any earlier click listener on the clear icon, so the text is always cleared
        // before the caller's callback runs.
        clearView.setOnClickListener {
            searchView.text?.clear()
            listener()
        }
    }

    fun setOnBackClickedListener(listener: () -> Unit) {
        backView.setOnClickListener { listener() }
    }

    fun addTextChangedListener(
        textWatcher: TextWatcher
    ) {
        searchView.addTextChangedListener(textWatcher)
    }

    fun doAfterTextChanged(listener: (Editable?) -> Unit): TextWatcher {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = listener(s)
        }

        searchView.addTextChangedListener(textWatcher)
        // Returned so the caller can later remove this watcher from the field.
        return textWatcher
    }

    fun setOnSearchClickedListener(listener: () -> Unit = {}) {
        searchView.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default editor handling.
                EditorInfo.IME_ACTION_SEARCH -> {
                    listener()
                    true
                }
                else -> false
            }
        }
    }
}
