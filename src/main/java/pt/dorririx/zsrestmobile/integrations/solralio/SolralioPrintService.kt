/*
 * Connects to the device's Solralio direct print service and forwards HTML print jobs to it,
 * reporting their outcome through SolralioListener. bindToDirectPrintService resolves the
 * DIRECT_PRINT action to a single service and binds it. It keeps the OnDone callback, which is
 * told true on connect and false on disconnect, binding death or null binding. mPrintService is
 * filled only by onServiceConnected. A print call made before that callback, or after a
 * disconnect, skips the remote call, and the listener hears nothing.
 */
package pt.dorririx.zsrestmobile.integrations.solralio

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.RemoteException
import com.solralio.peripherals.IDirectPrintListener
import com.solralio.peripherals.IDirectPrintService
import pt.dorririx.zsrestmobile.common.OnDone
import pt.dorririx.zsrestmobile.helpers.Logger

/**
 * Wraps the Solralio direct print service. print does nothing until the binding is connected.
 */
class SolralioPrintService {
    /**
     * Set from the binder on connect and cleared on disconnect; while null, print sends nothing.
     */
    private var mPrintService: IDirectPrintService? = null
    /**
     * Stored only when bindService succeeds; on failure the caller's callback gets false at once
     * and is never kept.
     */
    private var callback: OnDone? = null
    private val TAG = "SolralioPrintService"

    private val mServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            mPrintService = IDirectPrintService.Stub.asInterface(service)
            Logger.log(TAG, "onServiceConnected")
            callback?.done(true)
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            Logger.log(TAG, "onServiceDisconnected")
            mPrintService = null
            callback?.done(false)
        }

        // Reports false so the caller learns the binding cannot be used.
        override fun onBindingDied(name: ComponentName?) {
            super.onBindingDied(name)
            callback?.done(false)
        }

        override fun onNullBinding(name: ComponentName?) {
            super.onNullBinding(name)
            callback?.done(false)
        }
    }

     /**
      * The stored callback can fire more than once over the binding's life, for example true on
      * connect and later false on disconnect.
      */
     fun bindToDirectPrintService(context: Context, callback: OnDone) {
        val intent = Intent("com.solralio.intent.action.DIRECT_PRINT")
        intent.addCategory("com.solralio.intent.category.DIRECT_PRINT")

        val explicitIntent = createExplicitFromImplicitIntent(context, intent)
        // A null explicit intent counts as a failed bind, so no bindService call is attempted.
        val bindResult = if (explicitIntent != null) {
            context.bindService(explicitIntent, mServiceConnection, Context.BIND_AUTO_CREATE)
        } else {
            false
        }

        if (bindResult) {
            this.callback = callback
        } else {
            callback.done(false)
        }
        Logger.w(TAG, "bindToDirectPrintService: " + bindResult)
    }

    private fun createExplicitFromImplicitIntent(context: Context, implicitIntent: Intent): Intent? {
        val pm: PackageManager = context.getPackageManager()
        val resolveInfo = pm.queryIntentServices(implicitIntent, 0)
        // Android requires an explicit intent for bindService. Zero matches and several matches
        // both return null rather than picking a package; for example, two installed apps
        // answering the action lead to callback.done(false).
        if (resolveInfo.size != 1) {
            Logger.w(
                TAG,
                "createExplicitFromImplicitIntent: Could not find service for intent with action ${implicitIntent.action}."
            )
            return null
        }

        val serviceInfo = resolveInfo[0]

        val packageName: String = serviceInfo.serviceInfo.packageName
        val className: String = serviceInfo.serviceInfo.name
        val component = ComponentName(packageName, className)

        // The copy keeps the action and category and only adds the resolved component.
        val explicitIntent = Intent(implicitIntent)
        explicitIntent.component = component

        return explicitIntent
    }

    /**
     * Maps print events onto SolralioListener. complete becomes onTransactionCompleted(null).
     * block and failed become onTransactionFailed with stringRes 0, so no resource text is
     * appended. started and cancel are only logged. These stub methods are called by the remote
     * service and may run on a binder thread.
     */
    fun print(html: String, listener: SolralioListener?) {
        try {
            val mPrintListener: IDirectPrintListener.Stub = object : IDirectPrintListener.Stub() {
                override fun started(printID: String?) {
                    Logger.log(TAG, "started: $printID")
                }

                @Throws(RemoteException::class)
                override fun block(printID: String?, errorMessage: String?) {
                    Logger.log(TAG, "block: $printID : $errorMessage")
                    // A null errorMessage leaves the text ending in "Check Printer. ".
                    listener?.onTransactionFailed("Printer cannot continue. Check Printer. " + (errorMessage ?: ""), 0)
                }

                override fun cancel(printID: String?) {
                    Logger.log(TAG, "cancel: $printID")
                }

                override fun failed(
                    printID: String?,
                    errorMessage: String?,
                    errorCode: Int
                ) {
                    Logger.log(TAG, "failed: $printID : $errorMessage")
                    listener?.onTransactionFailed(errorMessage ?: "failed", 0)
                }

                override fun complete(printID: String?) {
                    Logger.log(TAG, "complete: $printID")
                    listener?.onTransactionCompleted(null)
                }
            }

            mPrintService?.printString(mPrintListener, html, null, 0)
        } catch (e: RemoteException) {
            // A RemoteException from printString is only printed; the listener is not called.
            e.printStackTrace()
        }
    }
}
