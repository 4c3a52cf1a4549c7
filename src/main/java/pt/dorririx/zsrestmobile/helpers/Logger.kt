package pt.dorririx.zsrestmobile.helpers

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * App-wide logging to logcat. Calls without a tag use [TAG]. w, e and log map to the warning,
 * error and info levels; a null message is written as "null" and a null throwable is skipped.
 */
object Logger {

    private const val TAG = "zsrest"

    /**
     * Context tags set once the server and licence are known (server version, client, NIF,
     * serial); they are appended to every message given to [send].
     */
    private val scopeTags = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun w(t: Throwable?) {
        // A null throwable logs nothing at all.
        t ?: return
        // When the throwable has no message its class name is used, so the line is never empty.
        Log.w(TAG, t.message ?: t.javaClass.name, t)
    }

    @JvmStatic
    fun w(message: String?) {
        Log.w(TAG, message.toString())
    }

    @JvmStatic
    fun w(tag: String?, message: String?) {
        // A null tag falls back to TAG.
        Log.w(tag ?: TAG, message.toString())
    }

    @JvmStatic
    fun w(message: String?, t: Throwable?) {
        Log.w(TAG, message.toString(), t)
    }

    @JvmStatic
    fun w(tag: String?, message: String?, t: Throwable?) {
        Log.w(tag ?: TAG, message.toString(), t)
    }

    @JvmStatic
    fun e(t: Throwable?) {
        t ?: return
        Log.e(TAG, t.message ?: t.javaClass.name, t)
    }

    @JvmStatic
    fun e(message: String?) {
        Log.e(TAG, message.toString())
    }

    @JvmStatic
    fun e(message: String?, t: Throwable?) {
        Log.e(TAG, message.toString(), t)
    }

    @JvmStatic
    fun log(message: String?) {
        Log.i(TAG, message.toString())
    }

    @JvmStatic
    fun log(tag: String?, message: String?) {
        Log.i(tag ?: TAG, message.toString())
    }

    /**
     * Reports an unexpected situation (a bad request, an unknown terminal status...) at error
     * level, together with the scope tags, so the report says which installation it came from.
     */
    @JvmStatic
    fun send(message: String?) {
        // The map prints as "{key=value, ...}", e.g. "bad request {serial=123}"; with no tags the
        // message is left as it is.
        val tags = if (scopeTags.isEmpty()) "" else " $scopeTags"
        Log.e(TAG, message.toString() + tags)
    }

    /**
     * A null value removes the tag.
     */
    @JvmStatic
    fun setScopeTag(key: String, value: String?) {
        // ConcurrentHashMap refuses null values, so a null becomes a removal instead.
        if (value == null) {
            scopeTags.remove(key)
        } else {
            scopeTags[key] = value
        }
    }
}
