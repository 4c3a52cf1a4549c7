/*
 * Runs a background polling loop on the Castles contactless reader and reports each card serial
 * number, or a failure, to an OnRead callback. startReader first calls stopReader, so any earlier
 * loop job is cancelled before a new one is stored in readJob. Each pass powers the reader on and
 * polls until a serial is read. It then formats the serial as uppercase hex, reports it, calls
 * ppRemoval and pauses 5 s before polling again. Any exception or error reports itself and ends
 * the loop, except cancellation, which is not reported. stopReader powers the reader off and
 * cancels the job.
 */
package pt.dorririx.zsrestmobile.integrations.nfc.castles

import CTOS.CtCL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.integrations.nfc.OnRead

// CastlesNFCReader: polls the Castles contactless reader and reports card serial numbers through OnRead
object CastlesNFCReader {
    private val TAG = "CastlesNFCReader"
    private val ctcl = CtCL()
    private var readJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.IO)

    fun startReader( callback: OnRead) {
        Logger.w(TAG,"startReader")
        stopReader()
        readJob = scope.launch {
            while (isActive) {
                try {
                    ctcl.powerOn()
                    val pucCSN = ByteArray(10)
                    var pollResult = -1
                    // The inner loop exits only when ppPolling returns 0, pausing 250 ms between
                    // attempts.
                    while (pollResult != 0) {
                        pollResult = ctcl.ppPolling(pucCSN, 1000)
                        Logger.w(TAG, "ppPolling res: $pollResult")
                        kotlinx.coroutines.delay(250)
                    }
                    Logger.w(TAG, "csn bytes: ${pucCSN.joinToString { "%02X".format(it) }}")
                    val baCSNLen = ctcl.getPPPollingCSNLen()
                    Logger.w(TAG, "baCSNLen: $baCSNLen")
                    // Only the first baCSNLen bytes of the 10-byte buffer are kept, so 4 bytes 0A
                    // 1B 2C 3D give "0A1B2C3D".
                    val snString = pucCSN.take(baCSNLen).joinToString("") { "%02X".format(it) }
                    Logger.w(TAG, "snString: $snString")
                    callback.onRead(true, snString, "OK")
                    ctcl.ppRemoval(0)
                    kotlinx.coroutines.delay(5000)
                } catch (e: Exception) {
                    // Cancellation from stopReader is not reported to the callback, but it still
                    // breaks the loop.
                    if (e !is kotlinx.coroutines.CancellationException) {
                        callback.onRead(
                            false,
                            null,
                            e.localizedMessage
                        )
                    }
                    e.printStackTrace()
                    Logger.w("CastlesNFCReader Exception in startReader ${Unit}",e)
                    break
                } catch (e: Error) {
                    Logger.w("CastlesNFCReader UnsatisfiedLinkError in startReader",e)

                    callback.onRead(false, null, e.localizedMessage)
                    break
                }
            }
        }
    }

    fun stopReader() {
        Logger.w(TAG,"stopReader")
        try{
            ctcl.powerOff()
        } catch (e: Exception) {
            Logger.w(TAG,"CastlesNFCReader Exception in stopReader${e.localizedMessage}")
        } catch (e: Error) {
            Logger.w(TAG,"CastlesNFCReader UnsatisfiedLinkError in stopReader${e.localizedMessage}")
        }

        readJob?.cancel()
    }
}
