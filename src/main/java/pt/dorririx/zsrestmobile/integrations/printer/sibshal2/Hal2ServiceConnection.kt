/*
 * Shared ServiceConnection that holds the SmartPOS interface and a bound flag for the rest of the
 * app. Only the two connection callbacks below write them.
 */
package pt.dorririx.zsrestmobile.integrations.printer.sibshal2

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import pt.sibs.android.hal2.SmartPOS
import pt.dorririx.zsrestmobile.helpers.Logger

object Hal2ServiceConnection : ServiceConnection {
    /**
     * The service to be used in Hal2.
     */
    var service: SmartPOS? = null
        private set

    /**
     * Represents if the service is connected or not.
     */
    var isBound: Boolean = false
        private set

    /**
     * Lets Java callers reach the singleton through a static method.
     */
    @JvmStatic
    fun getServiceConnection() = this

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        service = SmartPOS.Stub.asInterface(binder)
        isBound = true
        Logger.w("Hal2ServiceConnection Connected ComponentName $name")
    }

    /**
     * Only isBound is cleared. service keeps the old interface, so a non-null service does not
     * mean the connection is live.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        isBound = false
        Logger.w("Hal2ServiceConnection Disconnected ComponentName $name")
    }

}
