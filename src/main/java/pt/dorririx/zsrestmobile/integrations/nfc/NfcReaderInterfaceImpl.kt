/*
 * Sends NFC reads from whichever reader the shared preference selects to the callback of the most
 * recent owner. Owners are kept on a stack, and only the top entry's reader is armed: starting a
 * new owner disarms the current reader first, and stopping the top owner disarms it and re-arms
 * the next entry whose activity still exists. Each reader's result is handed back through the
 * owner activity's lifecycleScope with launchWhenResumed, so callbacks run only once that activity
 * is resumed. The reader id is read from preferences again on every arm and disarm rather than
 * being stored.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package pt.dorririx.zsrestmobile.integrations.nfc

import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import java.lang.ref.WeakReference
import kotlin.collections.ArrayDeque
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.integrations.nfc.castles.CastlesNFCReader
import pt.dorririx.zsrestmobile.integrations.nfc.dx8000.IngenicoDX8000Helper
import pt.dorririx.zsrestmobile.integrations.nfc.pax.PaxCardReaderCoroutines
import pt.dorririx.zsrestmobile.integrations.nfc.sunmi.SunmiP3CardReader
import pt.dorririx.zsrestmobile.integrations.nfc.ts7002.TS7002CardReader
import pt.dorririx.zsrestmobile.integrations.solralio.SolralioListener
import pt.dorririx.zsrestmobile.integrations.solralio.SolralioSdkController

/** Singleton - keeps a stack of owners and arms the configured reader only for the top one. */
object NfcReaderInterfaceImpl : NfcReaderInterface {

    /**
     * Pairs with the one-argument stopReader, which also uses the activity as the owner, so both
     * calls must get the same activity instance.
     */
    override fun startReader(context: FragmentActivity, callback: NfcReaderCallback) {
        // default owner = the Activity instance
        startReader(context, context, callback)
    }

    override fun startReader(context: FragmentActivity, owner: Any, callback: NfcReaderCallback) {
        // Owners are matched by identity (===), so two equal but distinct objects count as
        // separate owners, and indexOfLast picks the most recently pushed match.
        val existing = stack.indexOfLast { it.owner === owner }
        if (existing >= 0) {
            // A repeat start replaces the entry in place and keeps its stack position. If the
            // entry is not on top, the new callback is only stored and takes effect when that
            // entry becomes top again.
            val wasTop = existing == stack.lastIndex
            stack[existing] = Entry(owner, WeakReference(context), callback)
            if (wasTop) {
                disarmCurrent(context)
                arm(context, callback)
            }
            return
        }
        // Example: A is armed and B starts, so A's reader is disarmed and B is pushed and armed.
        // When B stops, activateTop re-arms A with A's own activity and callback.
        disarmCurrent(context)
        stack.addLast(Entry(owner, WeakReference(context), callback))
        arm(context, callback)
    }

    override fun stopReader(context: FragmentActivity, owner: Any) {
        val existing = stack.indexOfLast { it.owner === owner }
        // An owner that never started, or has already stopped, is ignored.
        if (existing < 0) return
        val wasTop = existing == stack.lastIndex
        val removed = stack.removeAt(existing)
        // Removing an entry below the top leaves the armed reader and its callback untouched.
        if (wasTop) {
            // Use the removed entry's own context when available; fall back as needed.
            val stopCtx = removed.contextRef.get() ?: context
            // Disarming must come before activateTop, otherwise the re-arm would be stopped
            // straight away.
            disarmCurrent(stopCtx)
            activateTop()
        }
    }

    /**
     * Only the OS default reader can be paused. Reader mode stays enabled with a callback that
     * only logs, so discovered tags are absorbed and reach no owner, and it returns true. For
     * every other reader it does nothing and returns false.
     */
    override fun pauseReader(context: FragmentActivity): Boolean {
        if (getCurrentReader(context) == context.getString(R.string.pref_default_nfc_reader)) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(context)
            nfcAdapter?.enableReaderMode(
                context,
                { tag: Tag? -> Logger.log("NFC", "Tag Discovered " + tag?.getContent()) },
                159, // NFC A/B/F/V/Barcode, skipping the NDEF check
                null
            )
            return true
        }
        return false
    }

    /**
     * Stops only the entry owned by the activity itself, not entries that other owners pushed with
     * this activity.
     */
    override fun stopReader(context: FragmentActivity) {
        stopReader(context, context)
    }

    /**
     * The id is compared with the preference string values. The off value and any unmatched id
     * stop nothing.
     */
    override fun stopByID(context: FragmentActivity, readerId: String) {
        val readerOff = context.getString(R.string.pref_nfc_off)
        if (readerId != readerOff) {
            if (readerId == context.getString(R.string.pref_pax_nfc_reader)) {
                PaxCardReaderCoroutines.stopReading()
            } else if (readerId == context.getString(R.string.pref_castles_nfc_reader)) {
                CastlesNFCReader.stopReader()
            } else if (readerId == context.getString(R.string.pref_ingenico_dx8000_nfc_reader)) {
                IngenicoDX8000Helper.me().stopNFC()
            } else if (readerId == context.getString(R.string.pref_nfc_sunmi)) {
                SunmiP3CardReader.stopReader()
            } else if (readerId == context.getString(R.string.pref_nfc_nextek_sp20)) {
                // The Nextek reader exists only as the instance created by arm, so it is stopped
                // and dropped only when one is present.
                nextekCardReader?.let {
                    it.stop()
                    nextekCardReader = null
                }
            } else if (readerId == context.getString(R.string.pref_nfc_ts7002)) {
                TS7002CardReader.stopReader()
            } else if (readerId == context.getString(R.string.pref_solralio_nfc_reader)) {
                SolralioSdkController.stopReader()
            } else if (readerId == context.getString(R.string.pref_default_nfc_reader)) {
                // Reader mode is turned off on the stored adapter, and the field is cleared so a
                // later stop does nothing.
                nfcAdapter?.disableReaderMode(context)
                nfcAdapter = null
            }
        }
    }

    /** Activate the reader for the top of the stack, skipping dead contexts. */
    private fun activateTop() {
        // Entries whose activity has been garbage collected are popped until a live one is found.
        // If the stack runs empty, no reader stays armed.
        while (stack.isNotEmpty()) {
            val top = stack.last()
            val ctx = top.contextRef.get()
            if (ctx != null) {
                arm(ctx, top.callback)
                return
            }
            stack.removeLast()
        }
    }

    /** Disarm whatever reader is currently armed, regardless of who owns it. */
    private fun disarmCurrent(context: FragmentActivity) {
        // Stops the reader that the preference names right now.
        stopByID(context, getCurrentReader(context))
    }

    /**
     * The reader is chosen by the preference value, and off or unmatched values arm nothing. In
     * most branches the callback passes the value to onTagRead only when success is true and the
     * value is non-empty; otherwise the debug text, if present, is shown as a Toast.
     */
    private fun arm(context: FragmentActivity, callback: NfcReaderCallback) {
        val readerID = getCurrentReader(context)

        if (readerID != context.getString(R.string.pref_nfc_off)) {

            if (readerID == context.getString(R.string.pref_pax_nfc_reader)) {
                PaxCardReaderCoroutines.startReading { success: Boolean, value: String?, debug: String? ->
                    // Deliver on the main thread once the host is resumed.
                    context.lifecycleScope.launchWhenResumed {
                        if (success && !value.isNullOrEmpty())
                            callback.onTagRead(value)
                        else if (debug != null)
                            Toast.makeText(context, debug, Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (readerID == context.getString(R.string.pref_castles_nfc_reader)) {
                CastlesNFCReader.startReader(
                    { success: Boolean, value: String?, debug: String? ->
                        context.lifecycleScope.launchWhenResumed {
                            if (success && !value.isNullOrEmpty())
                                callback.onTagRead(value)
                            else if (debug != null)
                                Toast.makeText(context, debug, Toast.LENGTH_SHORT).show()
                        }
                    }
                )
            } else if (readerID == context.getString(R.string.pref_ingenico_dx8000_nfc_reader)) {
                IngenicoDX8000Helper.me().readNFC(
                    context,
                    { success: Boolean, value: String?, debug: String? ->
                        context.lifecycleScope.launchWhenResumed {
                            if (success && !value.isNullOrEmpty())
                                callback.onTagRead(value)
                            else if (debug != null)
                                Toast.makeText(context, debug, Toast.LENGTH_SHORT).show()
                        }
                    }
                )
            } else if (readerID == context.getString(R.string.pref_nfc_sunmi)) {
                // This reader also receives the lifecycleScope. Failures and debug text are
                // dropped silently, with no Toast.
                SunmiP3CardReader.startReader(context.lifecycleScope, {

                        success: Boolean, value: String?, debug: String? ->
                    context.lifecycleScope.launchWhenResumed {
                        if (success && !value.isNullOrEmpty())
                            callback.onTagRead(value)
                    }
                })
            } else if (readerID == context.getString(R.string.pref_nfc_nextek_sp20)) {
                // The instance is kept in a field so stopByID can stop it later, and it replaces
                // any earlier instance.
                nextekCardReader = NextekCardReader(
                    context,
                    { success: Boolean, value: String?, debug: String? ->
                        context.lifecycleScope.launchWhenResumed {
                            if (success && !value.isNullOrEmpty())
                                callback.onTagRead(value)
                            else if (debug != null)
                                Toast.makeText(context, debug, Toast.LENGTH_SHORT).show()
                        }
                    }
                )
            } else if (readerID == context.getString(R.string.pref_nfc_ts7002)) {
                TS7002CardReader.startReader { success: Boolean, value: String?, debug: String? ->
                    context.lifecycleScope.launchWhenResumed {
                        if (success && !value.isNullOrEmpty())
                            callback.onTagRead(value)
                        else if (debug != null)
                            Toast.makeText(context, debug, Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (readerID == context.getString(R.string.pref_solralio_nfc_reader)) {
                // The reference JSON string from a completed transaction is delivered as the tag
                // value. A failure shows its message as a Toast.
                SolralioSdkController.readCard(context, object : SolralioListener {
                    override fun onTransactionCompleted(solralioReferenceJson: String?) {
                        context.lifecycleScope.launchWhenResumed {
                            if (!solralioReferenceJson.isNullOrEmpty()) {
                                callback.onTagRead(solralioReferenceJson)
                            }
                        }
                    }

                    override fun onTransactionFailed(message: String, stringRes: Int) {
                        context.lifecycleScope.launchWhenResumed {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            } else if (readerID == context.getString(R.string.pref_default_nfc_reader)) {
                // The adapter is stored so stopByID can disable reader mode later.
                nfcAdapter = NfcAdapter.getDefaultAdapter(context)
                nfcAdapter?.enableReaderMode(context, object : NfcAdapter.ReaderCallback {
                    override fun onTagDiscovered(tag: Tag?) {
                        // A missing tag or empty content is ignored, and the reader stays armed
                        // for the next tap.
                        val tagNums = tag?.getContent() ?: ""
                        if (tagNums.isEmpty()) return
                        // One-shot: disarm the OS reader before handing the tag over, then deliver
                        // on the main thread once the host is resumed.
                        disarmCurrent(context)
                        // The entry stays on the stack after a read, but nothing reads again until
                        // startReader or activateTop arms this reader again.
                        context.lifecycleScope.launchWhenResumed {
                            callback.onTagRead(tagNums)
                        }
                    }
                }, 159 /* NFC A/B/F/V/Barcode, skipping the NDEF check */, null)
            }

        }

    }

    /**
     * A missing or empty preference falls back to the off value, so for example an empty string
     * leads arm to do nothing.
     */
    private fun getCurrentReader(context: Context): String {
        val defaultOff = context.getString(R.string.pref_nfc_off)
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString(
                context.getString(R.string.pref_key_NFCReader),
                defaultOff
            )
            ?.takeIf { it.isNotEmpty() }
            ?: defaultOff
    }

    /** Reader stack entry. Holds a weak [contextRef] used to re-arm the reader when it becomes the top again. */
    private class Entry(
        val owner: Any,
        val contextRef: WeakReference<FragmentActivity>,
        val callback: NfcReaderCallback,
    )

    /**
     * The last element is the top. Entries hold the owner and callback strongly and the activity
     * only weakly.
     */
    private val stack = ArrayDeque<Entry>()

    /**
     * Set only when the OS default reader is enabled, and cleared by stopByID.
     */
    private var nfcAdapter: NfcAdapter? = null
    /**
     * Non-null only while the Nextek reader is armed.
     */
    private var nextekCardReader: NextekCardReader? = null
}
