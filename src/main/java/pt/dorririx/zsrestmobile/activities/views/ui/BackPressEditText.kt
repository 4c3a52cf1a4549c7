/*
 * Extends the AppCompat edit text so that pressing delete while the field is already empty
 * notifies an InputInterface listener. It wraps the input connection the keyboard talks to and
 * checks both ways a delete can arrive: a deleteSurroundingText call and a raw DEL key event.
 * After the check, each call is passed on unchanged.
 */
package pt.dorririx.zsrestmobile.activities.views.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

class BackPressEditText : AppCompatEditText {
    private var deleteListener: InputInterface? = null

    fun setDeleteListener(listener: InputInterface?) {
        deleteListener = listener
    }

    private inner class BackPressEditTextInputConnection(
        target: InputConnection?,
        mutable: Boolean
    ) :
        InputConnectionWrapper(target, mutable) {
        /**
         * Fires only when the field is empty and nothing after the cursor is requested. The call
         * is still forwarded afterwards, so normal editing behaves as before.
         */
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            if (this@BackPressEditText.getText().toString().length == 0 && afterLength == 0) {

                if (deleteListener != null) deleteListener!!.onDeleteKeyPressed()
            }
            return super.deleteSurroundingText(beforeLength, afterLength)
        }

        override fun sendKeyEvent(event: KeyEvent): Boolean {
            // Only the delete key's down event counts, so one press notifies once rather than on
            // down and up.
            if (this@BackPressEditText.getText().toString().length == 0 && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (deleteListener != null) deleteListener!!.onDeleteKeyPressed()
            }
            return super.sendKeyEvent(event)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!, attrs, defStyle
    )

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?) : super(context!!)

    /**
     * Every connection handed to the keyboard is wrapped, and that wrapping is what lets the
     * delete checks see the keyboard's input.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        return BackPressEditTextInputConnection(
            super.onCreateInputConnection(outAttrs),
            true
        )
    }
}
