/*
 * Keeps one connection to the Sunmi pay SDK and runs a scan loop that rearms itself, reporting
 * each NFC, IC or magnetic card read, or each error, through an OnRead callback. startReader
 * launches a coroutine that gets the ReadCardOptV2 through getReader, then calls checkCard. Each
 * handled read, error or thrown exception schedules another checkCard after a short delay. A
 * shared session counter ties those restarts to the scan that started them: startReader and
 * stopReader both increment it, so older pending restarts see a mismatch and stop.
 */
package pt.dorririx.zsrestmobile.integrations.nfc.sunmi

import android.os.Bundle

import com.sunmi.pay.hardware.aidl.AidlConstants
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2

import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import pt.dorririx.zsrestmobile.ZSRestApp
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.toHex
import pt.dorririx.zsrestmobile.integrations.nfc.OnRead

import sunmi.paylib.SunmiPayKernel

object SunmiP3CardReader {

    private const val TAG = "SunmiP3CardReader"
    /**
     * Milliseconds to wait after each read, error or exception before checkCard is called again.
     */
    private const val DELAY_ON_READ: Long = 1000

    /**
     * Volatile so the lock-free fast path in getReader sees a reader set on another thread. It is
     * cleared on SDK disconnect, so the next getReader connects again.
     */
    @Volatile
    private var reader: ReadCardOptV2? = null
    private val mutex = Mutex()
    /**
     * A generation counter. For example, startReader moves it to 1 and stopReader moves it to 2,
     * so a pending restart holding 1 is dropped.
     */
    private val scanSession = AtomicInteger(0)

    private suspend fun getReader(): ReadCardOptV2? {
        reader?.let { return it }

        // Checked again under the lock so only one caller connects to the pay SDK
        return mutex.withLock {
            if (reader == null) {
                // If the SDK does not connect within 6000 ms, reader stays null and the next call
                // tries again.
                reader = withTimeoutOrNull(6000) {
                    initializeReader()
                }
            }
            reader
        }
    }

    /**
     * Suspends until the connect callback fires. A disconnect before connect resumes with null.
     * The isActive checks prevent a second resume, or a resume after a timeout has cancelled the
     * wait.
     */
    private suspend fun initializeReader(): ReadCardOptV2? = suspendCancellableCoroutine { continuation ->
        val kernel = SunmiPayKernel.getInstance()
        kernel.initPaySDK(ZSRestApp.appContext, object : SunmiPayKernel.ConnectCallback {
            override fun onConnectPaySDK() {
                if (continuation.isActive) {
                    continuation.resume(kernel.mReadCardOptV2)
                }
            }

            override fun onDisconnectPaySDK() {
                reader = null
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }
        })
    }

    fun startReader(
        scope: CoroutineScope,
        callback: OnRead
    ): Job {
        // Incremented before the launch, so restarts pending from an earlier scan are invalidated
        // even while getReader is still waiting to connect.
        scanSession.incrementAndGet()
        return scope.launch(Dispatchers.IO) {
            val currentReader = getReader()
            if (currentReader == null) {
                callback.onRead(false, null, "Sunmi reader not available. Service connection failed.")
                return@launch
            }

            checkCard(currentReader, scope, callback)
        }
    }

    private fun checkCard(currentReader: ReadCardOptV2, scope: CoroutineScope, callback: OnRead) {
        // Captured once per call, and the callback closures compare against it. A restart that
        // reaches here re-reads the counter, and that value is the same while no newer start or
        // stop has happened.
        val session = scanSession.get()
        try {
            // Any check still armed on the reader is cancelled before a new one starts.
            currentReader.cancelCheckCard()
            currentReader.checkCard(
                AidlConstants.CardType.NFC.value
                        or AidlConstants.CardType.MIFARE.value
                        or AidlConstants.CardType.FELICA.value
                        or AidlConstants.CardType.ISO15693.value
                        or AidlConstants.CardType.MAGNETIC.value
                        or AidlConstants.CardType.IC.value,
                object : CheckCardCallbackV2Wrapper() {
                    private fun processRead(cardType: String, info: Bundle?) {
                        val uuid = getUUID(info)
                        Logger.w(TAG, "$cardType: $uuid")
                        callback.onRead(true, uuid, null)
                        scope.launch(Dispatchers.IO) {
                            delay(DELAY_ON_READ)
                            if (session == scanSession.get()) checkCard(currentReader, scope, callback)
                        }
                    }

                    override fun findMagCard(info: Bundle?) {
                        info?.let { bundle ->
                            val track1 = bundle.getString("TRACK1", "")
                            val track2 = bundle.getString("TRACK2", "")
                            val track3 = bundle.getString("TRACK3", "")
                            Logger.w(TAG, "MAG: track data read")
                            val value = "$track1$track2$track3"
                            callback.onRead(true, value, null)
                        }
                        scope.launch(Dispatchers.IO) {
                            delay(DELAY_ON_READ)
                            if (session == scanSession.get()) checkCard(currentReader, scope, callback)
                        }
                    }

                    override fun findICCardEx(info: Bundle?) {
                        processRead("ICC", info)
                    }

                    override fun findRFCardEx(info: Bundle?) {
                        processRead("RF", info)
                    }

                    override fun onErrorEx(info: Bundle?) {
                        // With a null info the message becomes "onError:null -- null".
                        val code = info?.getInt("code")
                        val message = info?.getString("message")
                        val errorMsg = "onError:$message -- $code"
                        callback.onRead(false, null, errorMsg)
                        scope.launch {
                            delay(DELAY_ON_READ)
                            if (session == scanSession.get()) checkCard(currentReader, scope, callback)
                        }
                    }
                },
                60 // Timeout in seconds
            )
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onRead(false, null, e.localizedMessage)
            scope.launch(Dispatchers.IO) {
                delay(DELAY_ON_READ)
                if (session == scanSession.get()) checkCard(currentReader, scope, callback)
            }
        }
    }

    private fun getUUID(bundle: Bundle?): String {
        // A null or empty bundle yields an empty string instead of failing.
        if (bundle == null || bundle.keySet().isEmpty()) {
            return ""
        }
        val uuidObj = bundle.get("uuid") ?: return ""
        // A byte-array uuid is hex-encoded, and any other type uses toString.
        return if (uuidObj is ByteArray) {
            uuidObj.toHex()
        } else {
            uuidObj.toString()
        }
    }

    fun stopReader() {
        // The increment stops pending restarts, and cancelCheckCard ends the active check. The
        // reader stays connected for the next startReader.
        scanSession.incrementAndGet()
        reader?.cancelCheckCard()
    }
}
