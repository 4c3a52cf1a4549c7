/*
 * Sends description, total and clear requests to the customer display model chosen in preferences.
 * Each public call maps to a line number (1 for description, 2 for total, 3 for clear) and goes
 * through writeLCD. writeLCD reads the model code, does nothing when it is Off, and otherwise
 * starts a new thread for each request. That thread waits on a shared busy flag so that one write
 * runs at a time. It then hands off to the model-specific writer and clears the flag after success
 * or failure.
 */
package pt.dorririx.zsrestmobile.integrations.display

import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.integrations.display.generic.GenericEpsonLCDWriter
import pt.dorririx.zsrestmobile.integrations.display.imin.IminLCDWriter
import pt.dorririx.zsrestmobile.integrations.display.sams.SamsLCDWriter
import pt.dorririx.zsrestmobile.integrations.display.sunmi.SunmiD3MiniLCD
import pt.dorririx.zsrestmobile.integrations.display.sunmi.SunmiT1Mini

object LCDWriter {

    @JvmOverloads
    @JvmStatic
    fun writeLCDDesc(context: FragmentActivity, desc: String, center: Boolean = true) {
        writeLCD(context, desc, 1, center)
    }


    @JvmOverloads
    @JvmStatic
    fun writeLCDTotal(context: FragmentActivity, total: String, center: Boolean = false) {
        writeLCD(context, total, 2, center)
    }

    @JvmStatic
    fun clearLCD(context: FragmentActivity) {
        writeLCD(context, "", 3, false)
    }


    /**
     * Claimed under a lock, so only one thread writes at a time; the order of queued writes is
     * not guaranteed.
     */
    @Volatile
    private var isLCDBusy = false

    private fun writeLCD(context: FragmentActivity,
                                  text: String,
                                  line: Int,
                                  center: Boolean) {


        try {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)

            if (preferences != null) {


                // A missing preference reads as "-1", which fromCode maps to Off, so nothing is
                // sent.
                val prefScreenModel = preferences.getString("prefScreenModel", "-1") ?: "-1"
                val typeOfScreen = ExternalDisplayModel.fromCode(prefScreenModel)





                if (typeOfScreen != ExternalDisplayModel.Off) {

                    // Writing happens off the caller's thread, so the call returns before the
                    // display updates, and errors only reach the log.
                    Thread {
                        try {
                            // Wait until the previous write has finished
                            synchronized(this) {
                                // The waiting thread holds the lock while it sleeps, so other new
                                // threads wait for the lock itself. The running writer resets the
                                // flag without taking the lock, which lets the sleeper proceed.
                                while (isLCDBusy)
                                    Thread.sleep(10)

                                this.isLCDBusy = true
                            }

                            try {
                                when (typeOfScreen) {
                                    ExternalDisplayModel.GenericEPSON -> {
                                        val genericBytesPerLine =
                                            typeOfScreen.getCharsPerLine(preferences)

                                        GenericEpsonLCDWriter.writeToLCD(
                                            preferences,
                                            text,
                                            genericBytesPerLine,
                                            line,
                                            center
                                        )
                                    }

                                    ExternalDisplayModel.SunmiT1Mini -> {
                                        SunmiT1Mini.writeToLCD(text, line, center)
                                    }

                                    ExternalDisplayModel.Sam4sSAP4800 -> {
                                        val samsBytesPerLine = typeOfScreen.getCharsPerLine(preferences)
                                        // The port defaults to 0 when the preference is missing or
                                        // is not a number.
                                        val samsPort = preferences.getString("prefScreenPort", "0")?.toIntOrNull() ?: 0

                                        SamsLCDWriter.write(context, samsPort, samsBytesPerLine, text, line, center)
                                    }

                                    ExternalDisplayModel.IminFalcon1 -> {
                                        IminLCDWriter.write(context, text, line, center)
                                    }

                                    ExternalDisplayModel.ElandaA100,
                                    ExternalDisplayModel.SUNMI_D3_MINI -> {
                                        // These models draw through the shared presentation view
                                        // model rather than a device-specific writer.
                                        Global.getSecondaryPresentationViewModel().sendTextToDisplay(text, line, center)
                                    }

                                    ExternalDisplayModel.SUNMI_D3_MINI_LCD -> {
                                        // This model only shows a price. Description and clear
                                        // requests blank it, and any other line writes the text as
                                        // a price.
                                        if (line == 1 || line == 3)
                                            SunmiD3MiniLCD.clearLCD()
                                        else
                                            SunmiD3MiniLCD.writePrice(context, text)
                                    }

                                    ExternalDisplayModel.Off -> {}
                                }
                                // The flag is reset on every path, including the outer catch.
                                // Otherwise a throwing writer would leave later threads looping in
                                // the wait above.
                                this.isLCDBusy = false
                            } catch (ex: Exception) {
                                Logger.w(ex)
                                this.isLCDBusy = false
                            }
                        } catch (ex: Exception) {
                            Logger.w(ex)
                            this.isLCDBusy = false
                        }
                    }.start()


                }

            }
        }
        catch(ex: Exception)
        {
            // Only failures while reading preferences or starting the thread reach here. Failures
            // in the write itself are caught inside the thread.
            Logger.w(ex)
            return
        }
    }
}
