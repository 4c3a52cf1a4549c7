/*
 * Sets up the Android application process. On creation it starts the UDP and server-connection
 * helpers and applies the saved locale, then brings the Sunmi pay SDK and the PAX device layer in
 * line with shared preferences, updates the security provider and creates the BraveNo request
 * dispatcher. The companion object holds process-wide state (application context, cache directory,
 * PAX handle, Sunmi connection flag) that other code reads through static accessors. It also holds
 * helpers to restart the app, bring its task to the front and wipe app data.
 */
package pt.dorririx.zsrestmobile

import android.app.Application
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.strictmode.Violation
import android.view.ViewConfiguration
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.preference.PreferenceManager
import co.braveno.epos.integrationlib.EposRequestDispatcherApi
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.pax.dal.IDAL
import com.pax.neptunelite.api.NeptuneLiteUser
import dagger.hilt.android.HiltAndroidApp
import pt.dorririx.zsrestmobile.helpers.LocaleManager
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker
import pt.dorririx.zsrestmobile.helpers.UdpEvents
import pt.dorririx.zsrestmobile.integrations.braveno.BraveNoAppResponseListener
import sunmi.paylib.SunmiPayKernel
import sunmi.paylib.SunmiPayKernel.ConnectCallback
import java.io.File

@HiltAndroidApp(Application::class)
class ZSRestApp : Hilt_ZSRestApp() , ViewModelStoreOwner {

    /**
     * One store is kept for the life of the app, so view models kept in it survive between accesses.
     */
    override val viewModelStore: ViewModelStore = ViewModelStore()

    /**
     * Assigned by setupBraveNo at the end of onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var requestDispatcher: EposRequestDispatcherApi

    override fun onCreate() {
        super.onCreate()

        UdpEvents.initialize(applicationContext)
        ServerConnectionChecker.initialize(applicationContext)

        // Uses reflection to force the private static sHasPermanentMenuKey flag to false. Any
        // reflection failure is caught and ignored, so startup carries on either way.
        try {
            val config = ViewConfiguration.get(this)
            val menuKeyField = ViewConfiguration::class.java.getDeclaredField("sHasPermanentMenuKey")
            if (menuKeyField != null) {
                menuKeyField.isAccessible = true
                menuKeyField.setBoolean(config, false)
            }
        } catch (ex: Exception) {
            // Ignore
        }

       LocaleManager.setLocale(this)

        // The callbacks are empty because this call only syncs the SDK state with the
        // "prefEnableSunmiMSR" preference.
        initSunmi(applicationContext, object : ConnectCallback {
            override fun onConnectPaySDK() {
            }

            override fun onDisconnectPaySDK() {
            }

        })

        // Must come before getDalPAX below, because getDalPAX passes appContext to the PAX
        // library.
        appContext = applicationContext
        cachedir = cacheDir
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val paxCardReaderEnabled = prefs.getBoolean("pref_pax_card_reader_enabled", false)

        // When the preference is off, dalPAX stays null until some other code calls getDalPAX.
        if (paxCardReaderEnabled) {
            dalPAX = getDalPAX()
        }

        // Asks Play services to update the security provider. Both failure kinds are only logged,
        // so the app still starts without Play services.
        try {
            ProviderInstaller.installIfNeeded(applicationContext)
        } catch (e: GooglePlayServicesRepairableException) {
            Logger.w(e)

        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.w(e)
        }

        setupBraveNo()

    }

    @RequiresApi(Build.VERSION_CODES.P)
    private fun onCreateViolation(v: Violation) {

        Logger.e(v.fillInStackTrace())
        Logger.e(v.cause)
    }

    companion object {

        internal var dalPAX : IDAL? = null
        /**
         * Set true only by the onConnectPaySDK callback in initSunmi. It is set false on
         * disconnect or when the preference is turned off.
         */
        @JvmField var sunmiInitialized = false
        private var cachedir : File? = null
        var appContext: Context? = null
            private set

        @JvmStatic fun cacheDir(): File? { return cachedir }
        /**
         * Caches the PAX handle after the first successful lookup. Both Exception and Error are
         * caught, so a failed lookup returns null and is tried again on the next call.
         */
        @JvmStatic
        fun getDalPAX() : IDAL? {

            if (dalPAX == null) {
                try {
                    dalPAX = NeptuneLiteUser.getInstance().getDal(appContext)
                }
                catch (ex: Exception) {
                    Logger.w(ex)
                }
                catch (ex: Error) {
                    Logger.w(ex)
                }
            }
            return dalPAX
        }

        @JvmStatic
        fun initSunmi(context: Context, callback: ConnectCallback) {

            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val instance = SunmiPayKernel.getInstance()
            if (prefs.getBoolean("prefEnableSunmiMSR", false)) {
                if (!sunmiInitialized)
                    instance.initPaySDK(context, object: ConnectCallback {
                        override fun onConnectPaySDK() {
                            sunmiInitialized = true
                            callback.onConnectPaySDK()
                        }

                        override fun onDisconnectPaySDK() {
                            sunmiInitialized = false
                            callback.onDisconnectPaySDK()
                        }

                    })

                else
                    callback.onConnectPaySDK()

            } else {

                if (sunmiInitialized)
                    instance.destroyPaySDK()

                sunmiInitialized = false
                callback.onDisconnectPaySDK()
            }

        }

        /**
         * Deletes depth-first: children go before their parent, because a directory can only be
         * deleted once it is empty. It returns false at the first failure, leaving whatever was
         * already removed deleted. A plain file is deleted directly, and a null argument makes
         * checkNotNull throw IllegalStateException.
         */
        fun deleteDir(dir: File?): Boolean {

            if (dir != null && dir.isDirectory) {
                val children = dir.list()
                if (children != null) {
                    for (child in children) {
                        val success = deleteDir(File(dir, child))
                        if (!success) {
                            return false
                        }
                    }
                }
            }
            return checkNotNull(dir).delete()
        }

        /**
         * Starts the launcher activity in a fresh task, then finishes the current activities when
         * the context is an Activity. A non-Activity context throws ClassCastException, which is
         * logged. Finally it exits the process, so every companion field starts over at its
         * default.
         */
        @JvmStatic
        fun restart(context: Context) {

            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            if (intent != null) {
                val mainIntent = Intent.makeRestartActivityTask(intent.component)
                context.startActivity(mainIntent)
            }
            try {
                (context as Activity).finishAffinity()
            }
            catch (ex: Exception) {
                Logger.w(ex)
            }
            Runtime.getRuntime().exit(0)
        }

        /**
         * Brings forward the first app task whose base activity belongs to this package. If no
         * task matches, nothing happens.
         */
        fun AppCompatActivity.moveTaskToFront() {

            try {

                val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val appTasks = activityManager.appTasks

                var appTaskToMove: ActivityManager.AppTask? = null

                for (task in appTasks) {
                    val packageName = task.taskInfo.baseActivity?.packageName
                    if (packageName == this.packageName) {
                        appTaskToMove = task
                        break
                    }
                }

                appTaskToMove?.moveToFront()
            }
            catch (ex: Exception) {
                Logger.w(ex)
            }
        }

    }

    /**
     * Wraps the base context so resources resolve in the saved locale from the earliest point.
     */
    protected override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.setLocale(newBase))
    }

    /**
     * Reapplies the saved locale, because a system configuration change can replace it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleManager.setLocale(this)
    }

    /**
     * The parent of cacheDir is the app's data directory. Every entry in it except "lib" is
     * deleted, and the default preferences are cleared with a synchronous commit after each
     * deleted entry.
     */
    fun clearApplicationData() {

        val cache: File = cacheDir
        val appDataDir = File(cache.parent!!)
        if (appDataDir.exists()) {
            val children = appDataDir.list()
            if (children != null) {
                for (child in children) {
                    if (child != "lib") {

                        deleteDir(File(appDataDir, child))

                        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                        val editor = prefs.edit()
                        editor.clear()
                        editor.commit()

                    }
                }
            }
        }
    }

    private fun setupBraveNo() {

        // Obtain an instance of EposRequestDispatcherApi
        requestDispatcher = EposRequestDispatcherApi.init(this, BraveNoAppResponseListener)

    }

    /**
     * Stops the connection checker, and tears down the Sunmi SDK only if it is currently
     * connected.
     */
    override fun onTerminate() {
        super.onTerminate()

        ServerConnectionChecker.stop()

        if (sunmiInitialized)
            SunmiPayKernel.getInstance().destroyPaySDK()
    }

}
