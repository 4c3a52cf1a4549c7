/*
 * Opens a magnetic-stripe reader through Cmsr and reads it on a background thread, handing decoded
 * track 0 data to an OnRead listener. startReader first stops a reader left open by an earlier
 * call, then opens the device and starts polling only if the open succeeded. stopReader interrupts
 * the polling thread and closes the device. All three fields are state shared between both calls,
 * and the listener is called on the polling thread, not the caller's.
 */
package pt.dorririx.zsrestmobile.integrations.nfc.ts7002

import android.pt.Cmsr
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.integrations.nfc.OnRead

object TS7002CardReader {

    private var msrThread: Thread? = null

    /**
     * Zero means the last openMsr succeeded; -1 means closed or never opened.
     */
    private var msrState = -1

    internal var msr: Cmsr? = null

    fun startReader(listener: OnRead) {

        try {

            // Without this, the earlier polling thread and device handle would keep running beside
            // the new ones.
            if (msrState == 0)
                stopReader()

            msr = Cmsr()

            msrState = msr!!.openMsr()

            if (msrState == 0) {

                msrThread =

                    object : Thread() {

                        override fun run() {

                            // Poll the reader until the thread is interrupted
                            while (!Thread.interrupted()) {

                                // A result of 0 means a card was read; any other result just loops
                                // again, and interruption is only checked between polls.
                                val ret: Int? = msr?.poll(1000)

                                if (ret == 0) {

                                    // A swipe whose track 0 has an error is reported as
                                    // onRead(false, null, null).
                                    if (msr?.getTrackError(0) == 0) {

                                        val l: Int = msr?.getTrackDataLength(0) ?: 0

                                        val pdata = ByteArray(l)

                                        msr?.getTrackData(0, pdata, l)

                                        // Decodes with the platform default charset.
                                        val track = String(pdata)

                                        listener.onRead(true, track, null)


                                    } else {
                                        listener.onRead(false, null, null)

                                    }
                                }
                            }
                        }
                    }


                msrThread!!.start()
            }

        } catch (t: Throwable) {
            Logger.w("edasion", "can not load cprinter lib")
        }
    }

    fun stopReader() {
        try {

            try {
                msrThread?.interrupt()
            } catch (e: Exception) {
                Logger.w("edasion", "error interrupting msr thread")
            }

            msr?.closeMsr()
            msrState = -1

        } catch (t: Throwable) {
            Logger.w("edasion", "can not load cprinter lib")
        }
    }
}
