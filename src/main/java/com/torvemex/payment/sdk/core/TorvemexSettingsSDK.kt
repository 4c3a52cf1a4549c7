/*
 * Sends settings requests from the calling app to another app's content provider, all through one
 * settings content URI and the Android ContentResolver. Each public method starts from the caller
 * metadata: SDK version, plus the caller app's name, package, version name and version code. It
 * adds a SETTINGS_KEY naming the operation and its own parameters, then calls insert, update or
 * query. Reads pass the metadata as the projection and selection-argument arrays, then take named
 * columns from the cursor's first row. The metadata is built on first use and cached in the
 * object; inside each try block, any exception is rethrown through
 * InternalConstants.buildTorvemexSdkException.
 */
package com.torvemex.payment.sdk.core

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.torvemex.payment.sdk.internal.model.InternalConstants
import com.torvemex.payment.sdk.internal.model.MetaData
import com.torvemex.payment.sdk.model.ApnInfo
import com.torvemex.payment.sdk.model.AppSettingsEnum
import com.torvemex.payment.sdk.model.AutomaticPrintingSettingsEnum
import com.torvemex.payment.sdk.model.TorvemexAppData
import com.torvemex.payment.sdk.model.PaymentResultScreenSettingsEnum
import com.torvemex.payment.sdk.model.TerminalData
import com.torvemex.payment.sdk.model.exception.TorvemexSdkException
import org.json.JSONException

object TorvemexSettingsSDK {

    /**
     * Built from the first Context given to either helper and reused for every later call. Both
     * helpers check isInitialized before reading it, so either one may run first.
     */
    private lateinit var requestMetaData: MetaData

    /**
     * Returns a new ContentValues holding the five metadata entries, so each write method can add
     * its own keys without touching another call's values.
     */
    private fun getMetaDataContentValues(context: Context): ContentValues {
        if (!this::requestMetaData.isInitialized) {
            requestMetaData = InternalConstants.buildMetaData(context)
        }

        return ContentValues().apply {
            put("SDK_VERSION", requestMetaData.sdkVersion)
            put("CALLER_APP_NAME", requestMetaData.callerAppData.appName)
            put("CALLER_APP_PACKAGE_NAME", requestMetaData.callerAppData.appPackageName)
            put("CALLER_APP_VERSION_NAME", requestMetaData.callerAppData.appVersionName)
            put("CALLER_APP_VERSION_CODE", requestMetaData.callerAppData.appVersionCode)
        }
    }

    /**
     * Builds the same five metadata entries as two mutable lists whose positions match. Callers
     * append one more pair, so index 5 of both lists holds SETTINGS_KEY and the requested
     * operation. The query then sends them as the projection and selection arguments.
     */
    private fun getMetaData(context: Context): Pair<MutableList<String>, MutableList<String>> {
        if (!this::requestMetaData.isInitialized) {
            requestMetaData = InternalConstants.buildMetaData(context)
        }

        val keys = mutableListOf(
            "SDK_VERSION",
            "CALLER_APP_NAME",
            "CALLER_APP_PACKAGE_NAME",
            "CALLER_APP_VERSION_NAME",
            "CALLER_APP_VERSION_CODE"
        )
        val values = mutableListOf(
            requestMetaData.sdkVersion,
            requestMetaData.callerAppData.appName,
            requestMetaData.callerAppData.appPackageName,
            requestMetaData.callerAppData.appVersionName,
            requestMetaData.callerAppData.appVersionCode
        )

        return Pair(keys, values)
    }

    /**
     * Asks the provider app to reboot by inserting a row whose SETTINGS_KEY is
     * SETTINGS_KEY_REBOOT. The result of insert is not read.
     */
    @Throws(TorvemexSdkException::class, JSONException::class)
    fun reboot(context: Context) {
        // The values are built before the try, so an exception thrown while building metadata here
        // is not passed through buildTorvemexSdkException. Only a failure of the insert itself is
        // wrapped.
        val contentValues = getMetaDataContentValues(context).apply {
            put("SETTINGS_KEY", "SETTINGS_KEY_REBOOT")
        }

        try {
            context.contentResolver.insert(
                Uri.parse("content://com.torvemex.hotels.partner/settings"),
                contentValues
            )
        } catch (e: Exception) {
            // Any failure from the resolver, including a missing provider or a denied permission,
            // is rethrown as a TorvemexSdkException.
            throw InternalConstants.buildTorvemexSdkException(e)
        }
    }

    /**
     * Reads the serial number and APN strings from the provider into a TerminalData.
     */
    @Throws(TorvemexSdkException::class, JSONException::class)
    fun getTerminalData(context: Context): TerminalData {
        val metaData = getMetaData(context).apply {
            first.add("SETTINGS_KEY")
            second.add("SETTINGS_KEY_GET_TERMINAL_DATA")
        }

        return try {
            // A null cursor throws here. The catch below then wraps that exception once more
            // through buildTorvemexSdkException(e).
            val cursor = context.contentResolver.query(
                Uri.parse("content://com.torvemex.hotels.partner/settings"),
                metaData.first.toTypedArray(),
                null,
                metaData.second.toTypedArray(),
                null
            ) ?: throw InternalConstants.buildTorvemexSdkException()
            // Only the first row is read. If the cursor has no row, or lacks a requested column so
            // that getColumnIndex returns -1, the following read throws and the catch rethrows it.
            cursor.moveToFirst()
            val sn = cursor.getString(cursor.getColumnIndex("SETTINGS_KEY_GET_TERMINAL_DATA_SN"))
            val apn =
                cursor.getString(cursor.getColumnIndex("SETTINGS_KEY_GET_TERMINAL_DATA_APN"))
            TerminalData(sn, apn)
        } catch (e: Exception) {
            throw InternalConstants.buildTorvemexSdkException(e)
        }
    }

    /**
     * Reads four values into a TorvemexAppData: the version, the configured flag, the merchant
     * name and the merchant person id. It selects them with SETTINGS_KEY_GET_APP_DATA as the last
     * projection and selection entry.
     */
    @Throws(TorvemexSdkException::class, JSONException::class)
    fun getAppData(context: Context): TorvemexAppData {
        val metaData = getMetaData(context).apply {
            first.add("SETTINGS_KEY")
            second.add("SETTINGS_KEY_GET_APP_DATA")
        }

        return try {
            val cursor = context.contentResolver.query(
                Uri.parse("content://com.torvemex.hotels.partner/settings"),
                metaData.first.toTypedArray(),
                null,
                metaData.second.toTypedArray(),
                null
            ) ?: throw InternalConstants.buildTorvemexSdkException()
            cursor.moveToFirst()

            val version =
                cursor.getString(cursor.getColumnIndex("SETTINGS_KEY_GET_APP_DATA_VERSION"))
            // The configured flag arrives as an integer, and only the value 1 maps to true. For
            // example, 0 or 2 both give false.
            val isConfigured =
                cursor.getInt(cursor.getColumnIndex("SETTINGS_KEY_GET_APP_DATA_IS_CONFIGURED")) == 1
            val name =
                cursor.getString(cursor.getColumnIndex("SETTINGS_KEY_GET_APP_DATA_MERCHANT_NAME"))
            val merchantPersonId =
                cursor.getString(cursor.getColumnIndex("SETTINGS_KEY_GET_APP_DATA_MERCHANT_PERSONID"))

            TorvemexAppData(isConfigured, version, name, merchantPersonId)
        } catch (e: Exception) {
            throw InternalConstants.buildTorvemexSdkException(e)
        }
    }

    /**
     * Sends APN fields through update with no selection or arguments. Metadata building sits
     * inside the try here, so any failure from it is wrapped as well.
     */
    @Throws(TorvemexSdkException::class, JSONException::class)
    fun configureApn(context: Context, apnInfo: ApnInfo) {
        try {
            val contentValues = getMetaDataContentValues(context).apply {
                put("SETTINGS_KEY", "SETTINGS_KEY_CONFIGURE_APN")
                put("SETTINGS_KEY_CONFIGURE_APN_ALIAS", apnInfo.apnAlias)
                put("SETTINGS_KEY_CONFIGURE_APN_NAME", apnInfo.apnName)
                put("SETTINGS_KEY_CONFIGURE_APN_USER", apnInfo.apnUser)
                put("SETTINGS_KEY_CONFIGURE_APN_PASSWORD", apnInfo.apnPassword)
                // The auth type is sent as its enum ordinal. Reordering that enum's constants
                // changes the number the provider receives.
                put("SETTINGS_KEY_CONFIGURE_APN_AUTH_TYPE", apnInfo.authType.ordinal)
            }

            context.contentResolver.update(
                Uri.parse("content://com.torvemex.hotels.partner/settings"),
                contentValues,
                null,
                null
            )
        } catch (e: Exception) {
            throw InternalConstants.buildTorvemexSdkException(e)
        }
    }

    /**
     * Sends the package and activity under the SETTINGS_KEY_SET_KIOSKI_APP operation, along with
     * two Boolean entries for the status bar and the navigation keys.
     */
    @Throws(TorvemexSdkException::class, JSONException::class)
    fun configureKioskiApp(
        context: Context,
        appPackage: String,
        appActivity: String,
        isStatusBarEnabled: Boolean,
        isNavigationKeysEnabled: Boolean
    ) {
        try {
            val contentValues = getMetaDataContentValues(context).apply {
                put("SETTINGS_KEY", "SETTINGS_KEY_SET_KIOSKI_APP")
                put("SETTINGS_KEY_SET_KIOSKI_APP_PACKAGE", appPackage)
                put("SETTINGS_KEY_SET_KIOSKI_APP_ACTIVITY", appActivity)
                put("SETTINGS_KEY_SET_KIOSKI_APP_STATUS_BAR_ENABLED", isStatusBarEnabled)
                put("SETTINGS_KEY_SET_KIOSKI_APP_NAVIGATION_KEYS_ENABLED", isNavigationKeysEnabled)
            }

            context.contentResolver.update(
                Uri.parse("content://com.torvemex.hotels.partner/settings"),
                contentValues,
                null,
                null
            )
        } catch (e: Exception) {
            throw InternalConstants.buildTorvemexSdkException(e)
        }
    }

    /**
     * Passes only the APK path string to the provider. The file is neither opened nor checked in
     * this method.
     */
    @Throws(TorvemexSdkException::class, JSONException::class)
    fun installApp(context: Context, apkPath: String) {
        try {
            val contentValues = getMetaDataContentValues(context).apply {
                put("SETTINGS_KEY", "SETTINGS_KEY_INSTALL_APP")
                put("SETTINGS_KEY_INSTALL_APP_PATH", apkPath)
            }

            context.contentResolver.update(
                Uri.parse("content://com.torvemex.hotels.partner/settings"),
                contentValues,
                null,
                null
            )
        } catch (e: Exception) {
            throw InternalConstants.buildTorvemexSdkException(e)
        }
    }

    @Throws(TorvemexSdkException::class, JSONException::class)
    fun setPaymentAppConfiguration(
        context: Context,
        appSettingsEnum: AppSettingsEnum,
        isEnabled: Boolean
    ) {
        try {
            // The when is used as an expression, so it must cover every AppSettingsEnum constant.
            // Adding a constant will not compile until it is mapped to a key here.
            val appSetting = when (appSettingsEnum) {
                AppSettingsEnum.PRINTER_ENABLE -> "SETTINGS_KEY_SET_PRINTER_ENABLED"
                AppSettingsEnum.KIOSKI_MODE -> "SETTINGS_KEY_SET_KIOSKI_MODE"
            }

            // This operation key, SETTINGS_KEY_SET_PAYMENT_APP_CONFIG, is shared with the printing
            // and result-screen methods. The entry under SETTINGS_KEY_PAYMENT_APP_CONFIG tells the
            // provider which setting is meant.
            val contentValues = getMetaDataContentValues(context).apply {
                put("SETTINGS_KEY", "SETTINGS_KEY_SET_PAYMENT_APP_CONFIG")
                put("SETTINGS_KEY_PAYMENT_APP_CONFIG", appSetting)
                put("SETTINGS_KEY_ENABLED", isEnabled)
            }

            context.contentResolver.update(
                Uri.parse("content://com.torvemex.hotels.partner/settings"),
                contentValues,
                null,
                null
            )
        } catch (e: Exception) {
            throw InternalConstants.buildTorvemexSdkException(e)
        }
    }

    /**
     * Roaming has its own operation key but reuses the SETTINGS_KEY_ENABLED entry, carrying the
     * caller's flag.
     */
    @Throws(TorvemexSdkException::class, JSONException::class)
    fun configureMobileDataRoaming(context: Context, isEnabled: Boolean) {
        try {
            val contentValues = getMetaDataContentValues(context).apply {
                put("SETTINGS_KEY", "SETTINGS_KEY_SET_DATA_ROAMING")
                put("SETTINGS_KEY_ENABLED", isEnabled)
            }

            context.contentResolver.update(
                Uri.parse("content://com.torvemex.hotels.partner/settings"),
                contentValues,
                null,
                null
            )
        } catch (e: Exception) {
            throw InternalConstants.buildTorvemexSdkException(e)
        }
    }

    @Throws(TorvemexSdkException::class, JSONException::class)
    fun setPaymentAppAutomaticPrinting(
        context: Context,
        automaticPrintingSettingsEnum: AutomaticPrintingSettingsEnum
    ) {
        try {
            // Each printing mode maps to its own key, so DISABLED is sent as a key of its own
            // rather than as a false flag. For example, MERCHANT sends
            // SETTINGS_KEY_SET_AUTOMATIC_PRINTING_MERCHANT with SETTINGS_KEY_ENABLED set to true.
            val automaticPrinting = when (automaticPrintingSettingsEnum) {
                AutomaticPrintingSettingsEnum.DISABLED -> "SETTINGS_KEY_SET_AUTOMATIC_PRINTING_DISABLED"
                AutomaticPrintingSettingsEnum.MERCHANT -> "SETTINGS_KEY_SET_AUTOMATIC_PRINTING_MERCHANT"
                AutomaticPrintingSettingsEnum.CUSTOMER -> "SETTINGS_KEY_SET_AUTOMATIC_PRINTING_CUSTOMER"
            }

            val contentValues = getMetaDataContentValues(context).apply {
                put("SETTINGS_KEY", "SETTINGS_KEY_SET_PAYMENT_APP_CONFIG")
                put("SETTINGS_KEY_PAYMENT_APP_CONFIG", automaticPrinting)
                // The enabled flag is fixed to true for every printing mode; the chosen key alone
                // carries the selection.
                put("SETTINGS_KEY_ENABLED", true)
            }

            context.contentResolver.update(
                Uri.parse("content://com.torvemex.hotels.partner/settings"),
                contentValues,
                null,
                null
            )
        } catch (e: Exception) {
            throw InternalConstants.buildTorvemexSdkException(e)
        }
    }

    @Throws(TorvemexSdkException::class, JSONException::class)
    fun setPaymentAppResultScreen(
        context: Context,
        resultScreenSettingsEnum: PaymentResultScreenSettingsEnum
    ) {
        try {
            // Every PaymentResultScreenSettingsEnum constant must map to a provider key here, for
            // the same exhaustiveness reason as in setPaymentAppConfiguration.
            val resultScreen = when (resultScreenSettingsEnum) {
                PaymentResultScreenSettingsEnum.SHOW_ALWAYS -> "SETTINGS_KEY_SET_PAYMENT_RESULT_SCREEN_SHOW_ALWAYS"
                PaymentResultScreenSettingsEnum.SHOW_NEVER -> "SETTINGS_KEY_SET_PAYMENT_RESULT_SCREEN_SHOW_NEVER"
                PaymentResultScreenSettingsEnum.CLOSE_ON_TIMEOUT -> "SETTINGS_KEY_SET_PAYMENT_RESULT_SCREEN_CLOSE_ON_TIMEOUT"
            }

            // Unlike the other two SETTINGS_KEY_SET_PAYMENT_APP_CONFIG methods, this one sends no
            // SETTINGS_KEY_ENABLED entry; the result-screen key alone carries the setting.
            val contentValues = getMetaDataContentValues(context).apply {
                put("SETTINGS_KEY", "SETTINGS_KEY_SET_PAYMENT_APP_CONFIG")
                put("SETTINGS_KEY_PAYMENT_APP_CONFIG", resultScreen)
            }

            context.contentResolver.update(
                Uri.parse("content://com.torvemex.hotels.partner/settings"),
                contentValues,
                null,
                null
            )
        } catch (e: Exception) {
            throw InternalConstants.buildTorvemexSdkException(e)
        }
    }
}
