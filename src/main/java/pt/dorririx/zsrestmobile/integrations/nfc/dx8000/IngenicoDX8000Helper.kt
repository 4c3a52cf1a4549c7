package pt.dorririx.zsrestmobile.integrations.nfc.dx8000

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.RemoteException
import android.util.Log

import com.brirara.apiservice.aidl.UDeviceService
import com.brirara.apiservice.aidl.algorithm.UAlgorithm
import com.brirara.apiservice.aidl.beeper.UBeeper
import com.brirara.apiservice.aidl.cashbox.UCashBox
import com.brirara.apiservice.aidl.data.BytesValue
import com.brirara.apiservice.aidl.decodeengine.UDecodeEngine
import com.brirara.apiservice.aidl.device.UDeviceManager
import com.brirara.apiservice.aidl.deviceadmin.UDeviceAdmin
import com.brirara.apiservice.aidl.digled.UDigled
import com.brirara.apiservice.aidl.dock.UBTDock
import com.brirara.apiservice.aidl.dock.UWifiDock
import com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet
import com.brirara.apiservice.aidl.dock.serialport.UDockPort
import com.brirara.apiservice.aidl.emv.UEMV
import com.brirara.apiservice.aidl.ethernet.UEthernet
import com.brirara.apiservice.aidl.exscanner.UExScanner
import com.brirara.apiservice.aidl.extprinter.UExtPrinter
import com.brirara.apiservice.aidl.felicareader.UFelicaReader
import com.brirara.apiservice.aidl.fiscal.UFiscal
import com.brirara.apiservice.aidl.icreader.UAT1604Reader
import com.brirara.apiservice.aidl.icreader.UAT1608Reader
import com.brirara.apiservice.aidl.icreader.UAT24CxxReader
import com.brirara.apiservice.aidl.icreader.UICCpuReader
import com.brirara.apiservice.aidl.icreader.UPSamReader
import com.brirara.apiservice.aidl.icreader.USIM4428Reader
import com.brirara.apiservice.aidl.icreader.USIM4442Reader
import com.brirara.apiservice.aidl.indicatorlight.UIndicatorLight
import com.brirara.apiservice.aidl.innerscanner.UInnerScanner
import com.brirara.apiservice.aidl.led.ULed
import com.brirara.apiservice.aidl.lki.ULKITool
import com.brirara.apiservice.aidl.magreader.UMagReader
import com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader
import com.brirara.apiservice.aidl.mifare.UDesFireManager
import com.brirara.apiservice.aidl.mifare.UMifareKeyManager
import com.brirara.apiservice.aidl.networkmanager.UNetWorkManager
import com.brirara.apiservice.aidl.onguard.UOnGuard
import com.brirara.apiservice.aidl.paramfile.UParamFile
import com.brirara.apiservice.aidl.pinpad.KAPId
import com.brirara.apiservice.aidl.pinpad.UChangePIN
import com.brirara.apiservice.aidl.pinpad.UPinEntryDelayPinBlock
import com.brirara.apiservice.aidl.pinpad.UPinpad
import com.brirara.apiservice.aidl.printer.UPrinter
import com.brirara.apiservice.aidl.resetfactory.UResetFactory
import com.brirara.apiservice.aidl.rfreader.OnPassListener
import com.brirara.apiservice.aidl.rfreader.UNFCTag
import com.brirara.apiservice.aidl.rfreader.URFReader
import com.brirara.apiservice.aidl.scanner.UScanner
import com.brirara.apiservice.aidl.serialport.USerialPort
import com.brirara.apiservice.aidl.signpanel.USignPanel
import com.brirara.apiservice.aidl.system.USystem
import com.brirara.apiservice.aidl.system.application.UApplication
import com.brirara.apiservice.aidl.system.input.UInputManager
import com.brirara.apiservice.aidl.system.keyboard.UKeyboard
import com.brirara.apiservice.aidl.system.location.ULocation
import com.brirara.apiservice.aidl.system.nfc.UNfc
import com.brirara.apiservice.aidl.system.process.UProcess
import com.brirara.apiservice.aidl.system.security.UKeyChain
import com.brirara.apiservice.aidl.system.security.UVendorCertificate
import com.brirara.apiservice.aidl.system.setting.USetting
import com.brirara.apiservice.aidl.system.statusbar.UStatusBar
import com.brirara.apiservice.aidl.system.storage.UStorage
import com.brirara.apiservice.aidl.system.systemproperty.USystemProperty
import com.brirara.apiservice.aidl.system.telephony.UTelephony
import com.brirara.apiservice.aidl.system.usb.UUsb
import com.brirara.apiservice.aidl.systemstatistics.USystemStatistics
import com.brirara.apiservice.aidl.tetra.UExternalTetra
import com.brirara.apiservice.aidl.tms.UTMS
import com.brirara.apiservice.aidl.update.UUpdate
import com.brirara.apiservice.aidl.usbdevice.UUsbDevice
import com.brirara.apiservice.aidl.vectorprinter.UVectorPrinter

import kotlin.jvm.JvmStatic
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.toHex
import pt.dorririx.zsrestmobile.integrations.nfc.OnRead

class IngenicoDX8000Helper: ServiceConnection {

    companion object {
        @JvmStatic
        fun me(): IngenicoDX8000Helper {
            return me
        }

        private const val MAX_RETRY_COUNT = 3
        private const val RETRY_INTERVALS = 3000L //3 seconds
        private const val TAG = "IngenicoDX8000Helper"

        private val me = IngenicoDX8000Helper()

        /**
         * This is a mutable global. getChangePIN and getPinEntryDelayPinBlock read it on every
         * call.
         */
        var PINPAD_DEVICE_NAME: String = "IPP"

        /**
         * This is read only when the NFC reader is first fetched. Later changes have no effect on
         * the cached nfcreader.
         */
        var RF_DEVICE_NAME: String = "USERCARD"
    }

    /**
     * The ints in this enum are the card-type codes passed to onCardPass. Here they only serve
     * logging.
     */
    private enum class NFCCardType(val value: Int) {
        S50_CARD(0x00),
        S70_CARD(0x01),
        PRO_CARD(0x02),
        S50_PRO_CARD(0x03),
        S70_PRO_CARD(0x04),
        TYPEB_CARD(0x05),
        CPU_CARD(0x05),
        ULTRALIGHT_CARD(0x08),
        UNKNOWN_CARD(0x88);

        companion object {
            fun fromValue(value: Int): NFCCardType {
                // find returns the first match in declaration order. Both TYPEB_CARD and CPU_CARD
                // hold 0x05, so 0x05 always resolves to TYPEB_CARD. Any value not listed resolves
                // to UNKNOWN_CARD.
                return entries.find { it.value == value } ?: UNKNOWN_CARD
            }
        }
    }

    fun interface ServiceReadyListener {
        fun onReady(version: String)
    }

    private var context: Context? = null
    private var deviceService: UDeviceService? = null
    private var serviceListener: ServiceReadyListener? = null
    /**
     * Only isBinded is volatile. deviceService, retry and nfcreader are shared between binder,
     * main and IO threads without synchronization.
     */
    @Volatile
    private var isBinded = false
    private var retry = 0
    internal var nfcreader: URFReader? = null
    /**
     * The IO scope is never cancelled as a whole. Only the individual poll jobs are.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private var job: Job? = null
    /**
     * The callback of the running poll loop. stopNFC clears it, so the answer to a poll still
     * pending in the service starts no new poll.
     */
    @Volatile
    private var pollingFor: OnRead? = null
    
    /**
     * The application context is kept so the long-lived singleton does not hold an activity.
     */
    fun startPrinter(context: Context, listener: ServiceReadyListener?) {
        this.context = context.applicationContext
        setServiceListener(listener)
        bindService()
    }

    /**
     * The application context is kept, as in startPrinter, and it must be non-null before
     * bindService dereferences it. The ready listener is replaced on each call, so only the
     * latest callback receives reads.
     */
    fun readNFC(context: Context?, callback: OnRead) {
        this.context = context?.applicationContext
        serviceListener = ServiceReadyListener {
            status ->
            try {
                // Any loop from an earlier readNFC is halted and cancelled first, so two poll
                // loops never share the reader through this path.
                stopNFC()
                pollingFor = callback
                pollAndActivate(callback)
            } catch (e: Exception) {
                // Both Exception and Error are turned into a failed read, so the caller gets a
                // result instead of a crash inside onReady.
                callback.onRead(false, "", e.localizedMessage)
            } catch (e: Error) {
                callback.onRead(false, "", e.localizedMessage)
            }
        }
        // If the service is already bound, bindService does nothing and onServiceConnected will
        // not fire again. The explicit notifyReady below covers that case.
        bindService()
        // If a bind is still pending, readiness arrives through onServiceConnected instead, so the
        // listener runs exactly once per path.
        if (isBinded) {
            notifyReady()
        }

    }


    /**
     * Starts an endless poll loop for the reader: every failure waits 5 s and every card, read or
     * not, waits 3 s before polling again. The loop ends only when stopNFC cancels the job that is
     * stored in job and clears pollingFor, so an answer to a poll still pending starts no new job,
     * or when the service disconnects, whose reconnect polls again through the ready listener.
     */
    internal fun pollAndActivate(callback: OnRead) {
        Logger.w(TAG, "=> readNFC | pollAndActivate")
        // The reader is fetched once and cached in nfcreader. Later polls reuse it until the
        // service disconnects, so getRFReader and its bind check run only on the first call.
        val reader = if (nfcreader != null) nfcreader!! else getNFCReader().also {
            nfcreader = it
        }

        // The listener is called back from the service, so callback.onRead runs on a binder thread
        // and not on the caller's thread.
        reader.pollCard(32, object : OnPassListener.Stub() {
            override fun onFail(error: Int) {
                callback.onRead(false, "", "Error " + error)
                // Each failure replaces job with a new coroutine. stopNFC can only cancel the most
                // recent one, and once it has run no new one is launched.
                if (pollingFor === callback) job = scope.launch {
                    Logger.w(TAG, "=> stopNFC")
                    try {
                        // The reader is halted before the next poll starts. A failed halt is only
                        // logged, so the retry still happens.
                        nfcreader?.halt()
                    } catch (e: Exception) {
                        Logger.w(e)
                    } catch (e: Error) {
                        Logger.w(e)
                    }
                    delay(5.seconds)
                    pollAndActivate(callback)
                }
            }

            override fun onCardPass(cardType: Int) {
                // fromValue is used only for this log line. The raw cardType is what activate
                // receives.
                Logger.w(TAG, "=> readNFC | onCardPass | cardType: ${NFCCardType.fromValue(cardType)}")
                try {
                    val data = BytesValue()
                    // data is an out parameter. It is filled by activate and then passed to
                    // getCardSerialNo.
                    val result = nfcreader!!.activate(cardType, data)
                    if (result != 0) {
                        Logger.w(TAG, "=> readNFC | onCardPass | activate fail: $result")
                        callback.onRead(false, "", "Error " + result)
                        // This return still runs the finally block, so polling resumes after a
                        // failed activation too.
                        return
                    }

                    val serialNumber = nfcreader!!.getCardSerialNo(data.getData())
                    // The serial number reaches the callback as a hex string, with no other
                    // formatting.
                    val hexSerialNo = serialNumber.toHex()
                    Logger.w(TAG, "=> readNFC | onCardPass | activate data out: ${data.getData().toHex()} | serial number: $hexSerialNo")
                    callback.onRead(true, hexSerialNo, "")
                } catch (e: Exception) {
                    Logger.w(TAG, "=> readNFC | onCardPass | exception", e)
                    callback.onRead(false, "", e.localizedMessage)
                } finally {
                    if (pollingFor === callback) job = scope.launch {
                    Logger.w(TAG, "=> stopNFC")
                        try {
                            nfcreader?.halt()
                        } catch (e: Exception) {
                            Logger.w(e)
                        } catch (e: Error) {
                            Logger.w(e)
                        }
                        // The post-card pause is 3 s, shorter than the 5 s used after a poll
                        // failure.
                        delay(3.seconds)
                        pollAndActivate(callback)
                    }
                }
            }
        })
    }

    /**
     * The reader is halted before the pending re-poll is cancelled. If halt throws, the cancel is
     * skipped, because both calls sit in the same try block.
     */
    fun stopNFC() {
        Logger.w(TAG, "=> stopNFC2")
        pollingFor = null
        try {
            nfcreader?.halt()
            job?.cancel()
        } catch (e: Exception) {
            Logger.w(e)
        } catch (e: Error) {
            Logger.w(e)
        }
    }

    private fun getNFCReader(): URFReader {
        return getRFReader(RF_DEVICE_NAME)
    }

    /**
     * If the service is already connected, the listener is called at once, because no further
     * connect event will come.
     */
    private fun setServiceListener(listener: ServiceReadyListener?) {
        serviceListener = listener
        if (isBinded) {
            notifyReady()
        }
    }

    /**
     * This is a no-op while bound. Otherwise it requires context to be set by startPrinter or
     * readNFC first, or the !! throws.
     */
    fun bindService() {
        if (!isBinded) {
            val i = Intent("com.brirara.apiservice")
            i.setPackage("com.brirara.apiservice")
            // The singleton me is passed as the connection rather than this. Calls on other
            // instances still report to the shared one.
            if (!context!!.bindService(i, me, Context.BIND_AUTO_CREATE)) {
                // retry++ yields the old value. With MAX_RETRY_COUNT 3, rebinds are scheduled for
                // counts 0, 1 and 2, giving four bind attempts in all. The log prints the already
                // incremented count, 1 to 3.
                val retriesSoFar = retry++
                if (retriesSoFar < MAX_RETRY_COUNT) {
                    Logger.w(TAG, "=> bind fail, rebind ($retry)")
                    // Handler() binds to the calling thread's Looper, so this path needs a thread
                    // that has one. The retry runs on that same thread after 3000 ms.
                    Handler().postDelayed({ bindService() }, RETRY_INTERVALS)
                }
            }
        }
    }

    /**
     * retry is reset so that a later disconnect gets a full set of bind retries again.
     */
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        Logger.log(TAG, "=> onServiceConnected")
        retry = 0
        // isBinded is set before notifyReady, so a listener that calls readNFC or
        // setServiceListener sees the bound state and does not bind again.
        isBinded = true
        deviceService = UDeviceService.Stub.asInterface(service)

        // Debug logging is switched off and registration is done before any listener runs. Module
        // getters called from onReady then find a registered service.
        debugLog(false)
        // register turns a RemoteException or SecurityException into an IllegalStateException. In
        // that case notifyReady is never reached.
        register(true)
        notifyReady()
    }

    /**
     * The listener is read into a local once, so a concurrent change of serviceListener cannot
     * null it between the check and the call.
     */
    private fun notifyReady() {
        val listener = serviceListener
        if (listener != null) {
            try {
                // Only RemoteException is caught here. deviceService must be non-null, and
                // exceptions thrown by the listener itself propagate.
                listener.onReady(deviceService!!.version)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    /** Parameters: name The concrete component name of the service that has been disconnected.  */
    override fun onServiceDisconnected(name: ComponentName) {
        Log.e(TAG, "=> onServiceDisconnected")
        // The binder, the reader fetched from it and a pending re-poll are dropped and isBinded
        // is cleared before rebinding, so the getters' null check triggers a fresh bind until
        // reconnection, and the reconnect's notifyReady polls a fresh reader.
        deviceService = null
        nfcreader = null
        job?.cancel()
        isBinded = false
        bindService()
    }

    fun unbindService() {
        // This does nothing when not bound. It requires the context that was used to bind.
        if (isBinded) {
            Log.e(TAG, "=> unbindService")
            context!!.unbindService(this)
            // deviceService is left as it is here. Only onServiceDisconnected and a
            // DeadObjectException clear it.
            isBinded = false
        }
    }

    /**
     * Registers with the device service
     */
    fun register(useEpayModule: Boolean) {
        try {
            val param = Bundle()
            // 参数用于设置注册的可选项
            // Optional parameters for registration.
            param.putBoolean("useEpayModule", useEpayModule)
            // A fresh Binder is passed as the client token on every registration.
            deviceService!!.register(param, Binder())
        } catch (e: RemoteException) {
            e.printStackTrace()
            // Failures are rethrown as IllegalStateException with the message only. The original
            // exception is printed but not chained as the cause.
            throw IllegalStateException(e.message)
        } catch (e: SecurityException) {
            e.printStackTrace()
            throw IllegalStateException(e.message)
        }
    }

    /** Unregisters from the device service  */
    fun unregister() {
        try {
            // Unregister passes no parameters. It needs a connected deviceService, or the !!
            // throws.
            deviceService!!.unregister(null)
        } catch (e: RemoteException) {
            e.printStackTrace()
            throw IllegalStateException(e.message)
        }
    }

    /**
     * Set Debug Log
     *
     * @param open open or close Debug Log
     */
    fun debugLog(open: Boolean) {
        try {
            val param = Bundle()
            // The same flag sets both log channels together.
            param.putBoolean("commonLog", open)
            param.putBoolean("masterControlLog", open)
            deviceService!!.debugLog(param)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * This class wraps every module lookup in one place. A missing service starts a bind and fails
     * fast, and a dead service process clears deviceService. Every remote or permission error
     * reaches the caller as an IllegalStateException.
     */
    abstract inner class IBinderCreator {
        fun start(): IBinder {
            // The lookup is never deferred. The caller gets an exception now and must call again
            // once onServiceConnected has run.
            if (deviceService == null) {
                bindService()
                throw java.lang.IllegalStateException("Servic unbound,please retry latter!")
            }
            try {
                return create()
            } catch (e: DeadObjectException) { // Disconnected
                deviceService = null
                throw IllegalStateException("Service process has stopped,please retry latter!")
            } catch (e: RemoteException) {
                // Unlike register, the cause is chained here, so the remote stack is kept.
                throw IllegalStateException(e.message, e)
            } catch (e: SecurityException) {
                throw IllegalStateException(e.message, e)
            }
        }

        /**
         * create runs inside start's try block, so its remote failures are mapped there.
         */
        @Throws(RemoteException::class)
        abstract fun create(): IBinder
    }

    /**
     * Gets the device manager
     *
     * @return - AIDL of the device manager
     */
    val deviceManager: UDeviceManager
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    // Each read of this property performs a new remote lookup and returns a new
                    // proxy. Nothing is cached.
                    return deviceService!!.deviceManager as IBinder
                }
            }.start()
            return UDeviceManager.Stub.asInterface(binder)
        }

    /**
     * Get algorithm service
     *
     * @return [UAlgorithm] Algorithm service object
     */
    val algorithm: UAlgorithm
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return deviceService!!.algorithm as IBinder
                }
            }.start()
            return UAlgorithm.Stub.asInterface(binder)
        }

    /**
     * Get beeper service
     *
     * @return [UBeeper] Beeper service object
     */
    val beeper: UBeeper
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return deviceService!!.beeper as IBinder
                }
            }.start()
            return UBeeper.Stub.asInterface(binder)
        }

    /**
     * Get CashBox service
     *
     * @return [UCashBox] Cashbox service object
     */
    val cashBox: UCashBox
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return deviceService!!.cashBox as IBinder
                }
            }.start()
            return UCashBox.Stub.asInterface(binder)
        }

    /**
     * Get digled service
     *
     * @return [UDigled] Digled service object
     */
    fun getDigled(): UDigled {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.getDigled() as IBinder
            }
        }.start()
        return UDigled.Stub.asInterface(binder)
    }

    /**
     * Get EMV service
     *
     * @return [UEMV] EMV service object
     */
    fun getEMV(): UEMV {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.getEMV() as IBinder
            }
        }.start()
        return UEMV.Stub.asInterface(binder)
    }

    /**
     * Get ethernet service
     *
     * @return [UEthernet] Ethernet service object
     */
    fun getEthernet(): UEthernet {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.getEthernet() as IBinder
            }
        }.start()
        return UEthernet.Stub.asInterface(binder)
    }

    /**
     * Get scanner service
     *
     * @param cameraId Camera id
     * @return [UScanner] Scanner service object
     */
    fun getScanner(cameraId: Int): UScanner {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.getScanner(cameraId) as IBinder
            }
        }.start()
        return UScanner.Stub.asInterface(binder)
    }

    /**
     * Get external scanner service
     *
     * @param scannerType Scanner type
     * @param deviceName Device module name
     * @return [UExScanner] External scanner service object
     */
    fun getExScanner(scannerType: Int, deviceName: String?): UExScanner {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                param.putString("deviceName", deviceName)
                return deviceService!!.getExScanner(scannerType, param) as IBinder
            }
        }.start()
        return UExScanner.Stub.asInterface(binder)
    }

    /**
     * Get IC CPU card reader service
     *
     * @return [UICCpuReader] IC CPU reader service object
     */
    fun getICCpuReader(): UICCpuReader {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                // The int passed to getICReader selects the reader kind. Each getter below uses a
                // different value, and some take a Bundle of options.
                return deviceService!!.getICReader(4, null) as IBinder
            }
        }.start()
        return UICCpuReader.Stub.asInterface(binder)
    }

    /**
     * Get AT24Cxx card reader service
     *
     * @param cardType Card type
     * @return [UAT24CxxReader] AT24Cxx reader service object
     */
    fun getAT24CXXReader(cardType: Int): UAT24CxxReader {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                param.putInt("cardType", cardType)
                // The card type reaches the service inside the Bundle under "cardType", not as a
                // direct argument.
                return deviceService!!.getICReader(3, param) as IBinder
            }
        }.start()
        return UAT24CxxReader.Stub.asInterface(binder)
    }

    /**
     * Get AT1604 card reader service
     *
     * @return [UAT1604Reader] AT1604 reader service object
     */
    fun getAT1604Reader(): UAT1604Reader {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.getICReader(1, null) as IBinder
            }
        }.start()
        return UAT1604Reader.Stub.asInterface(binder)
    }

    /**
     * Get AT1608 card reader service
     *
     * @return [UAT1608Reader] AT1608 reader service object
     */
    fun getAT1608Reader(): UAT1608Reader {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.getICReader(2, null) as IBinder
            }
        }.start()
        return UAT1608Reader.Stub.asInterface(binder)
    }

    /**
     * Get SIM4428 card reader service
     *
     * @return [USIM4428Reader] SIM4428 reader service object
     */
    fun getSIM4428Reader(): USIM4428Reader {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.getICReader(6, null) as IBinder
            }
        }.start()
        return USIM4428Reader.Stub.asInterface(binder)
    }

    /**
     * Get SIM4442 card reader service
     *
     * @return [USIM4442Reader] SIM4442 reader service object
     */
    fun getSIM4442Reader(): USIM4442Reader {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.getICReader(7, null) as IBinder
            }
        }.start()
        return USIM4442Reader.Stub.asInterface(binder)
    }

    /**
     * Get led service
     *
     * @param deviceName Device module name
     * @return [ULed] LED service object
     */
    fun getLed(deviceName: String?): ULed {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                // The LED module takes its device name under the "rfDeviceName" key, the same key
                // getRFReader uses.
                param.putString("rfDeviceName", deviceName)
                return deviceService!!.getLed(param) as IBinder
            }
        }.start()
        return ULed.Stub.asInterface(binder)
    }

    /**
     * Get LKI tool service
     *
     * @return [ULKITool] LKI tool service object
     */
    fun getLKITool(): ULKITool {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.getLKITool() as IBinder
            }
        }.start()
        return ULKITool.Stub.asInterface(binder)
    }

    /**
     * Get MagReader service
     *
     * @return [UMagReader] MagReader service object
     */
    val magReader: UMagReader
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return deviceService!!.magReader as IBinder
                }
            }.start()
            return UMagReader.Stub.asInterface(binder)
        }

    /**
     * Get Pinpad service
     *
     * @param kapId Pinpad ID
     * @param keySystem Key System
     * @param deviceName Device module name
     * @return [UPinpad] Pinpad service object
     */
    fun getPinpad(kapId: KAPId?, keySystem: Int, deviceName: String?): UPinpad {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.getPinpad(kapId, keySystem, deviceName) as IBinder
            }
        }.start()
        return UPinpad.Stub.asInterface(binder)
    }

    /**
     * Get RFReader service
     *
     * @param deviceName RF device name
     * @return [URFReader] RFReader service object
     */
    fun getRFReader(deviceName: String?): URFReader {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                param.putString("rfDeviceName", deviceName)
                return deviceService!!.getRFReader(param) as IBinder
            }
        }.start()
        return URFReader.Stub.asInterface(binder)
    }

    fun getNFCTag(): UNFCTag {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                // Modules without a dedicated AIDL getter are fetched by string name through
                // getModule. The name must match what the service expects.
                return deviceService!!.getModule("NFCTagEmulation", null) as IBinder
            }
        }.start()
        return UNFCTag.Stub.asInterface(binder)
    }

    /**
     * Get printer service
     *
     * @return [UPrinter] Printer service object
     */
    val printer: UPrinter
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return deviceService!!.printer as IBinder
                }
            }.start()
            return UPrinter.Stub.asInterface(binder)
        }

    /**
     * Get serial port service
     *
     * @param deviceName Device module name
     * @return [USerialPort] Serial port service object
     */
    fun getSerialPort(deviceName: String?): USerialPort {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.getSerialPort(deviceName) as IBinder
            }
        }.start()
        return USerialPort.Stub.asInterface(binder)
    }

    fun getUsbDevice(usbType: String?): UUsbDevice {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                param.putString("usbType", usbType)
                return deviceService!!.getModule("virtualUsbDevice", param) as IBinder
            }
        }.start()
        return UUsbDevice.Stub.asInterface(binder)
    }

    fun getTMS(): UTMS {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.tms as IBinder
            }
        }.start()
        return UTMS.Stub.asInterface(binder)
    }

    /**
     * Get PSamReader service
     *
     * @return [UPSamReader] PSamReader service object
     */
    fun getPSamReader(): UPSamReader {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                // The slot is fixed at 1. Callers cannot choose another slot.
                param.putInt("slot", 1)
                return deviceService!!.getICReader(5, param) as IBinder
            }
        }.start()
        return UPSamReader.Stub.asInterface(binder)
    }

    /**
     * @param moduleName Module name
     * @param fileName File name
     */
    fun getParamFile(moduleName: String?, fileName: String?): UParamFile {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.getParamFile(moduleName, fileName) as IBinder
            }
        }.start()
        return UParamFile.Stub.asInterface(binder)
    }

    /**
     * Get innerScanner service
     *
     * @return UInnerScanner InnerScanner service object
     */
    val innerScanner: UInnerScanner
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return deviceService!!.getInnerScanner() as IBinder
                }
            }.start()
            return UInnerScanner.Stub.asInterface(binder)
        }

    /**
     * Get systemStatistics service
     *
     * @return USystemStatistics systemStatistics service object
     */
    val systemStatistics: USystemStatistics
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return deviceService!!.getSystemStatistics() as IBinder
                }
            }.start()
            return USystemStatistics.Stub.asInterface(binder)
        }

    /**
     * Get industryMagReader service
     *
     * @return UIndustryMagReader UIndustryMagReader service object
     */
    val industryMagReader: UIndustryMagReader
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return deviceService!!.getIndustryMagReader() as IBinder
                }
            }.start()
            return UIndustryMagReader.Stub.asInterface(binder)
        }

    /**
     * Get signPanel service
     *
     * @param deviceName Device module name
     * @return USignPanel USignPanel service object
     */
    fun getSignPanel(deviceName: String?): USignPanel {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                param.putString("deviceName", deviceName)
                return deviceService!!.getSignPanel(param) as IBinder
            }
        }.start()
        return USignPanel.Stub.asInterface(binder)
    }

    /**
     * Get felica service
     *
     * @return UFelicaReader felica service object
     */
    val felicaReader: UFelicaReader
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    val param = Bundle()
                    // An empty Bundle is sent on purpose, so no options are applied.
                    return deviceService!!.getFelicaReader(param) as IBinder
                }
            }.start()
            return UFelicaReader.Stub.asInterface(binder)
        }

    /**
     * Get fiscal service
     *
     * @return UFiscal fiscal service object
     */
    val fiscal: UFiscal
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    val param = Bundle()
                    return deviceService!!.getFiscal(param) as IBinder
                }
            }.start()
            return UFiscal.Stub.asInterface(binder)
        }

    /**
     * Get system service
     *
     * @return USystem system service object
     */
    val system: USystem
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return deviceService!!.getSystem() as IBinder
                }
            }.start()
            return USystem.Stub.asInterface(binder)
        }

    /**
     * Get usb service
     *
     * @return UUsb usb service object
     */
    val usb: UUsb
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    // system is itself a getter that goes through start(). Each call here makes
                    // two remote lookups, and either one can throw IllegalStateException.
                    return system.usb as IBinder
                }
            }.start()
            return UUsb.Stub.asInterface(binder)
        }

    /**
     * Get setting service
     *
     * @return USetting setting service object
     */
    val setting: USetting
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return system.setting as IBinder
                }
            }.start()
            return USetting.Stub.asInterface(binder)
        }

    /**
     * Get process service
     *
     * @return UProcess process service object
     */
    val process: UProcess
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return system.process as IBinder
                }
            }.start()
            return UProcess.Stub.asInterface(binder)
        }

    /**
     * Get storage service
     *
     * @return UStorage storage service object
     */
    val storage: UStorage
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return system.storage as IBinder
                }
            }.start()
            return UStorage.Stub.asInterface(binder)
        }

    /**
     * Get keyChain service
     *
     * @return UKeyChain keyChain service object
     */
    val keyChain: UKeyChain
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return system.keyChain as IBinder
                }
            }.start()
            return UKeyChain.Stub.asInterface(binder)
        }

    /**
     * Get vendorCertificate service
     *
     * @return UVendorCertificate vendorCertificate service object
     */
    val vendorCertificate: UVendorCertificate
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return system.vendorCertificate as IBinder
                }
            }.start()
            return UVendorCertificate.Stub.asInterface(binder)
        }

    /**
     * Get telephony service
     *
     * @return UTelephony telephony service object
     */
    val telephony: UTelephony
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return system.telephony as IBinder
                }
            }.start()
            return UTelephony.Stub.asInterface(binder)
        }

    /**
     * Get application service
     *
     * @return UApplication application service object
     */
    val application: UApplication
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return system.application as IBinder
                }
            }.start()
            return UApplication.Stub.asInterface(binder)
        }

    /**
     * Get systemProperty service
     *
     * @return USystemProperty systemProperty service object
     */
    val systemProperty: USystemProperty
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return system.systemProperty as IBinder
                }
            }.start()
            return USystemProperty.Stub.asInterface(binder)
        }

    /**
     * Get inputManager service
     *
     * @return UInputManager inputManager service object
     */
    val inputManager: UInputManager
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return system.inputManager as IBinder
                }
            }.start()
            return UInputManager.Stub.asInterface(binder)
        }

    /**
     * Get keyboard service
     *
     * @return UKeyboard keyboard service object
     */
    val keyboard: UKeyboard
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return system.keyboard as IBinder
                }
            }.start()
            return UKeyboard.Stub.asInterface(binder)
        }

    /**
     * Get location service
     *
     * @return ULocation location service object
     */
    val location: ULocation
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return system.location as IBinder
                }
            }.start()
            return ULocation.Stub.asInterface(binder)
        }

    /**
     * Get nfc service
     *
     * @return UNfc nfc service object
     */
    val nfc: UNfc
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return system.nfc as IBinder
                }
            }.start()
            return UNfc.Stub.asInterface(binder)
        }

    /**
     * Get statusBar service
     *
     * @return UStatusBar statusBar service object
     */
    val statusBar: UStatusBar
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    return system.statusBar as IBinder
                }
            }.start()
            return UStatusBar.Stub.asInterface(binder)
        }

    /**
     * Obtain the wireless docking module
     *
     * @return UWifiDock  Wireless docking object
     */
    val wifiDock: UWifiDock
        get() = UWifiDock.Stub.asInterface(getDock("WIFI"))

    /**
     * Obtain the Bluetooth docking module
     *
     * @return UBTDock  Bluetooth docking object
     */
    val bTDock: UBTDock
        get() = UBTDock.Stub.asInterface(getDock("BT"))

    /**
     * Obtain a specific docking server
     *
     * @param dockName  Docking server module name
     * @return Docking server binder
     */
    private fun getDock(dockName: String?): IBinder {
        // This returns the raw binder. The wifiDock and bTDock getters wrap it in their own
        // interface.
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                param.putString("dockName", dockName)
                return deviceService!!.getDock(param) as IBinder
            }
        }.start()
        return binder
    }

    /**
     * Obtain docking ethernet management object
     *
     * @param portName  Port name
     * @return UDockEthernet  Docking ethernet management object
     */
    fun getWifiDockEthernet(portName: String?): UDockEthernet {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                // wifiDock performs its own dock lookup on every call, before the port lookup.
                return wifiDock.getDockEthernet(portName) as IBinder
            }
        }.start()
        return UDockEthernet.Stub.asInterface(binder)
    }

    /**
     * Obtain docking port management object
     *
     * @param portName  Port name
     * @return UDockPort  Docking port management object
     */
    fun getWifiDockPort(portName: String?): UDockPort {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return wifiDock.getDockPort(portName) as IBinder
            }
        }.start()
        return UDockPort.Stub.asInterface(binder)
    }


    /**
     * Obtain docking port management object
     *
     * @param portName  Port name
     * @return UDockPort  Docking port management object
     */
    fun getBTDockPort(portName: String?): UDockPort {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return bTDock.getDockPort(portName) as IBinder
            }
        }.start()
        return UDockPort.Stub.asInterface(binder)
    }

    /**
     * Obtain the DesFire card management object
     *
     * @param deviceName  RF device name
     * @return UDesFireManager  DesFireManager management object
     */
    fun getDesFireManager(deviceName: String?): UDesFireManager {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                // mifareManagerType picks the manager kind: 0 here, and 1 in getMifareKeyManager.
                param.putInt("mifareManagerType", 0)
                param.putString("rfDeviceName", deviceName)
                return deviceService!!.getMifareManager(param) as IBinder
            }
        }.start()
        return UDesFireManager.Stub.asInterface(binder)
    }

    /**
     * Obtain MifareKey management object
     *
     * @return UMifareKeyManager  MifareKeyManager management object
     */
    fun getMifareKeyManager(): UMifareKeyManager {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                param.putInt("mifareManagerType", 1)
                return deviceService!!.getMifareManager(param) as IBinder
            }
        }.start()
        return UMifareKeyManager.Stub.asInterface(binder)
    }

    fun getResetFactory(): UResetFactory {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.getResetFactory() as IBinder
            }
        }.start()
        return UResetFactory.Stub.asInterface(binder)
    }

    /**
     * Get vectorPrinter service
     *
     * @return [UVectorPrinter] VectorPrinter service
     */
    fun getVectorPrinter(): UVectorPrinter {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.getVectorPrinter() as IBinder
            }
        }.start()
        return UVectorPrinter.Stub.asInterface(binder)
    }

    /**
     * Get decodeEngine service
     *
     * @return [UDecodeEngine] DecodeEngine service
     */
    fun getDecodeEngine(): UDecodeEngine {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.getDecodeEngine() as IBinder
            }
        }.start()
        return UDecodeEngine.Stub.asInterface(binder)
    }

    /**
     * Get OnGuard service object
     *
     * @return UOnGuard service object
     */
    fun getOnGuard(): UOnGuard {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                // The device name is the literal "IPP" here, not PINPAD_DEVICE_NAME, so changing
                // that variable does not affect OnGuard.
                param.putString("deviceName", "IPP")
                return deviceService!!.getOnGuard(param) as IBinder
            }
        }.start()
        return UOnGuard.Stub.asInterface(binder)
    }

    /**
     * Get Update object
     *
     * @return Update object
     */
    fun getUpdate(): UUpdate {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                return deviceService!!.getModule("update", null) as IBinder
            }
        }.start()
        return UUpdate.Stub.asInterface(binder)
    }

    /**
     * Get NetWorkManager service object
     *
     * @return [UNetWorkManager] service object
     */
    fun getNetWorkManager(): UNetWorkManager {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                return deviceService!!.getModule("NetWorkManager", param) as IBinder
            }
        }.start()
        return UNetWorkManager.Stub.asInterface(binder)
    }

    /**
     * Get DeviceAdmin service object
     *
     * @return [UDeviceAdmin] service object
     */
    fun getDeviceAdmin(): UDeviceAdmin{
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                return deviceService!!.getModule("DeviceAdmin", param) as IBinder
            }
        }.start()
        return UDeviceAdmin.Stub.asInterface(binder)
    }

    /**
     * Get ExtPrinter service object
     *
     * @return [UExtPrinter] service object
     */
    fun getExtPrinter(): UExtPrinter {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                return deviceService!!.getModule("ExtPrinter", param) as IBinder
            }
        }.start()
        return UExtPrinter.Stub.asInterface(binder)
    }

    /**
     * Get IndicatorLight service object
     *
     * @return [UIndicatorLight] service object
     */
    fun getIndicatorLight(): UIndicatorLight {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                return deviceService!!.getModule("IndicatorLight", param) as IBinder
            }
        }.start()
        return UIndicatorLight.Stub.asInterface(binder)
    }

    /**
     * Get ChangePIN service object
     *
     * @return [UChangePIN] service object
     */
    fun getChangePIN(): UChangePIN {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                // PINPAD_DEVICE_NAME is read each time create runs, so changes to the companion
                // var apply to the next lookup.
                param.putString("deviceName", PINPAD_DEVICE_NAME)
                return deviceService!!.getModule("ChangePIN", param) as IBinder
            }
        }.start()
        return UChangePIN.Stub.asInterface(binder)
    }



    /**
     * Get ExternalTetra service
     *
     * @return External Tetra Service Object
     */
    val externalTetra: UExternalTetra
        get() {
            val binder = object : IBinderCreator() {
                @Throws(RemoteException::class)
                override fun create(): IBinder {
                    val param = Bundle()
                    return deviceService!!.getModule("ExternalTetra", param) as IBinder
                }
            }.start()
            return UExternalTetra.Stub.asInterface(binder)
        }

    /**
     * Get PinEntryDelayPinBlock service object for the pinpad device
     *
     * @return [UPinEntryDelayPinBlock] service object
     */
    fun getPinEntryDelayPinBlock(): UPinEntryDelayPinBlock {
        val binder = object : IBinderCreator() {
            @Throws(RemoteException::class)
            override fun create(): IBinder {
                val param = Bundle()
                param.putString("deviceName", PINPAD_DEVICE_NAME)
                return deviceService!!.getModule("PinEntryDelayPinBlock", param) as IBinder
            }
        }.start()
        return UPinEntryDelayPinBlock.Stub.asInterface(binder)
    }


}
