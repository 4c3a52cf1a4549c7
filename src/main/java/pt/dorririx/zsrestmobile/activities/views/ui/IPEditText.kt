/*
 * Splits an IPv4 address and port across five text fields in one inflated layout, parses each
 * field as the user types, and keeps the parsed numbers in fields of this view. Each field has one
 * text watcher. The watcher rewrites the text to the parsed number, rejects out-of-range input by
 * restoring the previous text and showing a timed error, and moves focus forward once an octet is
 * complete. Delete callbacks on the last three octet fields move focus back. The setters fill the
 * fields through setText, so the same watchers update the stored numbers. IP and IPPort read those
 * numbers, and the isValid methods check them and flag each bad field.
 */
package pt.dorririx.zsrestmobile.activities.views.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.R

class IPEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val mFirstIP: EditText
    private val mSecondIP: BackPressEditText
    private val mThirdIP: BackPressEditText
    private val mFourthIP: BackPressEditText
    private val mPort: EditText
    /**
     * These are the parsed octet values, kept in step with the fields by their watchers. -1 means
     * the field is empty or could not be parsed, which is outside 0..255 and so fails isValidIP.
     */
    private var firstOctet:Short = -1
    private var secondOctet:Short = -1
    private var thirdOctet:Short = -1
    private var fourthOctet:Short = -1
    /**
     * This is the parsed port, or -1 when the field is empty. The port watcher only keeps values
     * in 1..65535.
     */
    private var port:Int = -1

    /**
     * When true, the fourth octet no longer hands focus to the port field. It is set through
     * lockPort().
     */
    private var lockPort = false
    /**
     * This is the port text that setIPPort uses when the input has no port after ':'.
     */
    private var defaultPort = ""

    /**
     * This main-thread scope is used only by temporaryError, so the delayed clearing of the error
     * touches the views on the UI thread.
     */
    private val scope = CoroutineScope(context = Dispatchers.Main)


    /**
     * The layout is inflated into this view before operatingEditText runs, because the watchers
     * are attached to the fields found here by id.
     */
    init {
        val root = LayoutInflater.from(context).inflate(R.layout.custom_ip_port_edittext, this)
        mFirstIP = root.findViewById(R.id.ip_first)
        mSecondIP = root.findViewById<BackPressEditText>(R.id.ip_second)
        mThirdIP = root.findViewById<BackPressEditText>(R.id.ip_third)
        mFourthIP = root.findViewById<BackPressEditText>(R.id.ip_fourth)
        mPort = root.findViewById(R.id.port)
        operatingEditText()
    }

    /**
     * Shows the error on this field for 3500 ms and then clears it, focusing the field first. It
     * runs in scope, so the caller returns at once and the delay does not block the UI thread.
     */
    fun EditText.temporaryError(error: String){
        scope.launch {
            this@temporaryError.let { editText ->
                editText.requestFocus()
                editText.error = error
                delay(3500)
                editText.error = null
            }
        }
    }

    /**
     * Attaches the per-field watchers and delete callbacks. The four octet watchers follow one
     * pattern and differ only in which stored value they write and which field gets focus next.
     */
    private fun operatingEditText(){

        mFirstIP.addTextChangedListener(object : TextWatch {
            // Holds the text from before the current edit, which is restored when the edit yields
            // an out-of-range number.
            var previous = ""

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                previous = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                when {
                    // The field is empty
                    s.isEmpty() -> {
                        firstOctet = -1
                        return
                    }
                    // When the first character is '.'
                    s.toString()  == "." -> {
                        firstOctet = -1
                        changeText("")
                        return
                    }
                }

                // A trailing '.' marks the octet as finished, so '1.' parses as 1 and focus jumps
                // ahead. Text that does not parse gives -1, which the range check below rejects.
                val value = s.toString().trim()
                firstOctet = if(value.contains(".")){
                    value.dropLast(1).toShortOrNull() ?: -1
                } else {
                    value.toShortOrNull() ?: -1
                }
                // Rewrites the field to the plain number, so '007' becomes '7' and a typed '.'
                // disappears.
                changeText(firstOctet.toString())
                // Focus advances when a '.' was typed, three digits are present, or the value
                // exceeds 25, since any further digit would then pass 255. For example, '19'
                // stays, while '30' and '192' move on.
                if (firstOctet in 0..255) {
                    if(value.contains(".")
                        || (!value.contains(".") && value.length >= 3) || firstOctet > 25){
                        mSecondIP.isFocusable = true
                        mSecondIP.requestFocus()
                    }
                } else {
                    // For example, '300' parses to 300, shows 'Invalid 300', and the text returns
                    // to the previous '30', whose value is stored again.
                    mFirstIP.temporaryError("Invalid $firstOctet")

                    changeText(previous)
                    firstOctet = previous.trim().toShortOrNull() ?: -1
                }
            }

            // The watcher is detached during setText so that its own rewrite does not re-enter
            // onTextChanged. The cursor goes to the end so typing continues after the digits.
            private fun changeText(text: String) {
                mFirstIP.removeTextChangedListener(this)
                mFirstIP.setText(text)
                mFirstIP.setSelection(text.length)
                mFirstIP.addTextChangedListener(this)
            }
        })

        // When the second field reports a delete key press, focus moves back to the first field.
        mSecondIP.setDeleteListener(object : InputInterface {
            override fun onDeleteKeyPressed() {
                mFirstIP.isFocusable = true
                mFirstIP.requestFocus()
            }
        })

        // Handles input the same way as the first octet, but stores secondOctet and advances to
        // the third field.
        mSecondIP.addTextChangedListener(object : TextWatch {
            var previous = ""
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                previous = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                when {
                    // The field is empty
                    s.isEmpty() -> {
                        secondOctet = -1
                        return
                    }
                    // When the first character is '.'
                    s.toString()  == "." -> {
                        secondOctet = -1
                        changeText("")
                        return
                    }
                }

                val value = s.toString().trim()
                secondOctet = if(value.contains(".")){
                    value.dropLast(1).toShortOrNull() ?: -1
                } else {
                    value.toShortOrNull() ?: -1
                }
                changeText(secondOctet.toString())
                if (secondOctet in 0..255) {
                    if(value.contains(".")
                        || (!value.contains(".") && value.length >= 3) || secondOctet > 25){
                        mThirdIP.isFocusable = true
                        mThirdIP.requestFocus()
                    }
                } else {
                    mSecondIP.temporaryError("Invalid $secondOctet")

                    changeText(previous)
                    secondOctet = previous.trim().toShortOrNull() ?: -1
                }
            }

            private fun changeText(text: String) {
                mSecondIP.removeTextChangedListener(this)
                mSecondIP.setText(text)
                mSecondIP.setSelection(text.length)
                mSecondIP.addTextChangedListener(this)
            }
        })


        // A delete key press in the third field moves focus back to the second.
        mThirdIP.setDeleteListener(object : InputInterface {
            override fun onDeleteKeyPressed() {
                mSecondIP.isFocusable = true
                mSecondIP.requestFocus()
            }
        })

        // Handles input the same way as the first octet, but stores thirdOctet and advances to the
        // fourth field.
        mThirdIP.addTextChangedListener(object : TextWatch {
            var previous = ""
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                previous = s.toString()
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                when {
                    // The field is empty
                    s.isEmpty() -> {
                        thirdOctet = -1
                        return
                    }
                    // When the first character is '.'
                    s.toString()  == "." -> {
                        thirdOctet = -1
                        changeText("")
                        return
                    }
                }

                val value = s.toString().trim()
                thirdOctet = if(value.contains(".")){
                    value.dropLast(1).toShortOrNull() ?: -1
                } else {
                    value.toShortOrNull() ?: -1
                }
                changeText(thirdOctet.toString())
                if (thirdOctet in 0..255) {
                    if(value.contains(".")
                        || (!value.contains(".") && value.length >= 3) || thirdOctet > 25){
                        mFourthIP.isFocusable = true
                        mFourthIP.requestFocus()
                    }
                } else {
                    mThirdIP.temporaryError("Invalid $thirdOctet")
                    changeText(previous)
                    thirdOctet = previous.trim().toShortOrNull() ?: -1
                }
            }

            private fun changeText(text: String) {
                mThirdIP.removeTextChangedListener(this)
                mThirdIP.setText(text)
                mThirdIP.setSelection(text.length)
                mThirdIP.addTextChangedListener(this)
            }
        })


        // A delete key press in the fourth field moves focus back to the third.
        mFourthIP.setDeleteListener(object : InputInterface {
            override fun onDeleteKeyPressed() {
                mThirdIP.isFocusable = true
                mThirdIP.requestFocus()
            }
        })

        // Handles input the same way as the other octets, except that completion moves focus to
        // the port only while the port is not locked.
        mFourthIP.addTextChangedListener(object : TextWatch {
            var previous = ""
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                previous = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                when {
                    // The field is empty
                    s.isEmpty() -> {
                        fourthOctet = -1
                        return
                    }
                    // When the first character is '.'
                    s.toString()  == "." -> {
                        fourthOctet = -1
                        changeText("")
                        return
                    }
                }

                val value = s.toString().trim()
                fourthOctet = if(value.contains(".")){
                    value.dropLast(1).toShortOrNull() ?: -1
                } else {
                    value.toShortOrNull() ?: -1
                }
                changeText(fourthOctet.toString())
                if (fourthOctet in 0..255) {
                    // With lockPort set, the port field is disabled, so focus stays on the fourth
                    // octet.
                    if(!lockPort &&
                        (value.contains(".")
                                || (!value.contains(".") && value.length >= 3)
                                || fourthOctet > 25)
                        ){
                        mPort.isFocusable = true
                        mPort.requestFocus()
                    }
                } else {
                    mFourthIP.temporaryError("Invalid $fourthOctet")
                    changeText(previous)
                    fourthOctet = previous.trim().toShortOrNull() ?: -1
                }
            }

            private fun changeText(text: String) {
                mFourthIP.removeTextChangedListener(this)
                mFourthIP.setText(text)
                mFourthIP.setSelection(text.length)
                mFourthIP.addTextChangedListener(this)
            }
        })

        // The port watcher accepts 1..65535 and has no '.' handling or auto-advance, since the
        // port is the last field.
        mPort.addTextChangedListener(object : TextWatch {
            var previous = ""
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                previous = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                when {
                    // The field is empty
                    s.isEmpty() -> {
                        port = -1
                        return
                    }
                }

                // Non-numeric or overlong text gives -1, which fails the range check, so the
                // previous text comes back. For example, '70000' reverts to '7000'.
                port = s.toString().trim().toIntOrNull() ?: -1
                if (port !in 1..65535) {
                    mPort.temporaryError("Invalid $port")
                    changeText(previous)
                    port = previous.trim().toIntOrNull() ?: -1
                }
            }

            private fun changeText(text: String) {
                mPort.removeTextChangedListener(this)
                mPort.setText(text)
                mPort.setSelection(text.length)
                mPort.addTextChangedListener(this)
            }
        })
    }

    fun setIPPort(ipPortStr: String?) {
        val ipParts = ipPortStr?.split(".")
        mFirstIP.setText(ipParts?.getOrNull(0) ?: "")
        mSecondIP.setText(ipParts?.getOrNull(1) ?: "")
        mThirdIP.setText(ipParts?.getOrNull(2) ?: "")
        val ipLastOctet = ipParts?.getOrNull(3) ?: ""
        // The last part may carry the port after ':'
        val ipLastParts = ipLastOctet.split(":")
        mFourthIP.setText(ipLastParts.getOrNull(0) ?: "")

        // When no port follows ':', the port field gets defaultPort.
        val portNumber = if(ipLastParts.getOrNull(1).isNullOrEmpty()){
             defaultPort
        } else {
            ipLastParts.getOrNull(1) ?: ""
        }
        mPort.setText(portNumber)

        setFocus()
    }

    /**
     * Focuses the first empty field in order. When all fields are filled, focus goes to the fourth
     * octet.
     */
    private fun setFocus(){
        if(mFirstIP.text.isNullOrEmpty()){
            mFirstIP.requestFocus()
        } else if(mSecondIP.text.isNullOrEmpty()){
            mSecondIP.requestFocus()
        } else if(mThirdIP.text.isNullOrEmpty()){
            mThirdIP.requestFocus()
        } else if(mFourthIP.text.isNullOrEmpty()){
            mFourthIP.requestFocus()
        } else if(mPort.text.isNullOrEmpty()){
            mPort.requestFocus()
        } else {
            mFourthIP.requestFocus()
        }
    }

    /**
     * Works like setIPPort but does no port parsing and leaves the port field untouched. Parts
     * after the fourth are ignored.
     */
    fun setIP(ip: String?){
        val ipParts = ip?.split(".")
        mFirstIP.setText(ipParts?.getOrNull(0) ?: "")
        mSecondIP.setText(ipParts?.getOrNull(1) ?: "")
        mThirdIP.setText(ipParts?.getOrNull(2) ?: "")
        mFourthIP.setText(ipParts?.getOrNull(3) ?: "")

        setFocus()
    }
    fun setPort(port: String?){
        mPort.setText(port ?: "")
    }

    /**
     * Besides disabling and greying the port field, locking stops the fourth octet from moving
     * focus to it.
     */
    fun lockPort(lock: Boolean = true){
        lockPort = lock
        mPort.isEnabled = !lock
        mPort.setTextColor(ContextCompat.getColor(context, if(lock) R.color.text_grey else R.color.text_black_87))
    }

    val IPPort: String
    get() {
        return "${firstOctet}.${secondOctet}.${thirdOctet}.${fourthOctet}:$port"
    }

    val IP: String
    get() {
        return "${firstOctet}.${secondOctet}.${thirdOctet}.${fourthOctet}"
    }

    /**
     * Flags every out-of-range octet with a temporary error instead of stopping at the first one,
     * then reports whether all four lie in 0..255.
     */
    fun isValidIP(): Boolean {
        if(firstOctet !in 0..255) mFirstIP.temporaryError(context.getString(R.string.invalid_number))
        if(secondOctet !in 0..255) mSecondIP.temporaryError(context.getString(R.string.invalid_number))
        if(thirdOctet !in 0..255) mThirdIP.temporaryError(context.getString(R.string.invalid_number))
        if(fourthOctet !in 0..255) mFourthIP.temporaryError(context.getString(R.string.invalid_number))
        return firstOctet in 0..255 && secondOctet in 0..255 && thirdOctet in 0..255 && fourthOctet in 0..255
    }

    /**
     * isValidIP runs first, so octet errors are shown even when the port check also fails.
     */
    fun isValidIpPort(): Boolean {
        val isValidIP = isValidIP()
        if(port !in 0..65535) mPort.temporaryError(context.getString(R.string.invalid_number))
        return isValidIP && port in 0..65535
    }

    /**
     * Gives TextWatcher no-op defaults, so the anonymous watchers above override only the
     * callbacks they use.
     */
    interface TextWatch: TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {}

    }

}
