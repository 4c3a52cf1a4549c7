/*
 * Polls a PAX terminal's contactless reader and magnetic stripe reader side by side and reports
 * card data through an OnRead callback. startReading first ends any earlier session, then launches
 * one parent coroutine on the IO dispatcher. That coroutine starts the NFC loop and, 250 ms later,
 * the stripe loop as its children. Each loop checks its reader about once a second until cancelled
 * or until a thrown error is logged.
 */
package pt.dorririx.zsrestmobile.integrations.nfc.pax

import com.pax.dal.entity.EBeepMode
import com.pax.dal.entity.EPiccType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.ZSRestApp
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.integrations.nfc.OnRead

/**
 * Leitor de Cartões de Proximidade (NFC)
 */
object PaxCardReaderCoroutines {

    private var nfcReader: PiccTester? = null
    private var readJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Iniciar a captura de um cartão de proximidade
     * @param callback Receber o resultado da leitura do NFC
     */
    fun startReading(callback: OnRead) {

        // The earlier session's readers are closed and its job cancelled before either reader is
        // reopened.
        stopReading()

        this.readJob = scope.launch {
            launch { readFromNFC(callback) }
            delay(250)
            launch { readFromMagStripe(callback) }
        }
    }

    /**
     * Parar a captura de um cartão de proximidade
     */
    fun stopReading() {
        // Error is caught as well as Exception, so a missing native library (UnsatisfiedLinkError)
        // only logs a warning.
        try {
            nfcReader?.close()
            MagTester.getInstance().close()
        } catch (e : Error) {
            Logger.w("PAX UnsatisfiedLinkError ${e.localizedMessage}")
        }
        catch (e : Exception) {
            Logger.w("PAX Exception ${e.localizedMessage}")
        }
        // Cancelling the parent job also cancels both child loops launched inside it.
        readJob?.cancel()
        Logger.w("INTERRUPTING PAX CARD READER")
    }

    private suspend fun readFromNFC(callback: OnRead) {
        try {
            nfcReader = PiccTester.getInstance(EPiccType.INTERNAL)
            nfcReader?.open()
            // The loop ends only by an exception: on cancellation, delay throws
            // CancellationException, which the Exception branch logs before returning.
            while (true) {
                this.nfcReader?.detectAnyCardSerialNumber(callback)
                Logger.w("PAX NFC PING")
                delay(1000)
            }
        } catch (e : Error) {
            Logger.w("PAX Exception ${e.localizedMessage}")
        }
        catch (e : Exception) {
            Logger.w("PAX UnsatisfiedLinkError ${e.localizedMessage}")
        }
    }

    private suspend fun readFromMagStripe(callback: OnRead) {

        try {

            MagTester.getInstance().open()
            MagTester.getInstance().reset()

            val sys = ZSRestApp.dalPAX?.sys

            while (true) {

                if (MagTester.getInstance().isSwiped()) {

                    // A null read ends the stripe loop entirely.
                    val data = MagTester.getInstance().read() ?: break

                    if (data.resultCode != 0) {

                        var t1 = ""
                        var t2 = ""
                        var t3 = ""
                        var retData = ""

                        // resultCode is a bitmask of decoded tracks: 0x01 track 1, 0x02 track 2,
                        // 0x04 track 3; for 0x06, retData becomes "\nTrack2: …\nTrack3: …" with a
                        // leading newline.
                        if (data.resultCode and 0x01 == 0x01) {
                            t1 = data.track1
                            retData = "Track1: $t1"
                        }
                        if (data.resultCode and 0x02 == 0x02) {
                            t2 = data.track2
                            retData += "\nTrack2: $t2"
                        }
                        if (data.resultCode and 0x04 == 0x04) {
                            t3 = data.track3
                            retData += "\nTrack3: $t3"
                        }

                        // The first non-empty track in the order 1, 2, 3 is sent; if all are empty
                        // an empty string is sent.
                        var sendData = ""
                        if (t1.isNotEmpty()) sendData = t1
                        else if (t2.isNotEmpty()) sendData = t2
                        else if (t3.isNotEmpty()) sendData = t3

                        sys?.beep(EBeepMode.FREQUENCE_LEVEL_1,500)

                        callback.onRead(true,sendData,retData)
                        Logger.w("MAG STRIPE READ RESULT")

                    } else {
                        // A zero resultCode means no track was decoded: three short beeps, then a
                        // failure callback with the raw result.
                        sys?.beep(EBeepMode.FREQUENCE_LEVEL_0,50)
                        sys?.beep(EBeepMode.FREQUENCE_LEVEL_0,50)
                        sys?.beep(EBeepMode.FREQUENCE_LEVEL_0,50)
                        callback.onRead(false,"ERROR",data.toString())
                        // Skips the one-second delay, so isSwiped is checked again at once.
                        continue
                    }
                }

                Logger.w("PAX MAG STRIPE PING")
                delay(1000)
            }

        } catch (e: Exception) {
            Logger.w("PAX Exception ${e.localizedMessage}")
        } catch (e: Error) {
            Logger.w("PAX UnsatisfiedLinkError ${e.localizedMessage}")
        }
    }
}
