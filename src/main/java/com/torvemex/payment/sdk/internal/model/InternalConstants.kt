/*
 * Holds the string keys, content URIs and integer result codes used by the SDK's internal code,
 * plus two builders. buildMetaData reads the running app's package name, version and label through
 * PackageManager and wraps them, with a fixed SDK version string, in a MetaData.
 * buildTorvemexSdkException maps a caught exception to a TorvemexSdkException, reading the code
 * and message from a JSON payload when the exception is an IllegalStateException. The nested
 * Payments and Settings objects each pair a content URI with the keys declared beside it. Nothing
 * here holds mutable state, so the builders can be called in any order.
 */
package com.torvemex.payment.sdk.internal.model

import android.content.Context
import android.content.pm.PackageManager

import com.torvemex.payment.sdk.model.exception.TorvemexSdkException

import org.json.JSONException
import org.json.JSONObject

object InternalConstants {

    const val SDK_VERSION: String = "SDK_VERSION"

    /**
     * Named after the four CallerAppData fields; each value is the constant's own name.
     */
    const val CALLER_APP_PACKAGE_NAME:String = "CALLER_APP_PACKAGE_NAME"
    const val CALLER_APP_VERSION_CODE:String = "CALLER_APP_VERSION_CODE"
    const val CALLER_APP_VERSION_NAME:String = "CALLER_APP_VERSION_NAME"
    const val CALLER_APP_NAME:String = "CALLER_APP_NAME"

    object Payments{
        /**
         * A ContentResolver routes calls on this URI to whichever installed provider declares the
         * authority com.torvemex.hotels.partner; the settings URI below uses the same authority.
         */
        const val URI_PAYMENTS = "content://com.torvemex.hotels.partner/payments"
        const val QUERY_TRANSACTION_KEY = "QUERY_TRANSACTION_KEY"
    }

    object Settings{
        const val URI_SETTINGS = "content://com.torvemex.hotels.partner/settings"
        const val SETTINGS_KEY = "SETTINGS_KEY"

        /**
         * Outcome codes: zero is success and each failure kind has its own negative value, so any
         * result below zero is a failure.
         */
        const val SUCCESS = 0
        const val FAILED = -1
        const val INVALID_PARAMS = -2
        const val INVALID_OPERATION = -3

        const val SETTINGS_KEY_GET_APP_DATA = "SETTINGS_KEY_GET_APP_DATA"
        const val SETTINGS_KEY_GET_APP_DATA_IS_CONFIGURED = "SETTINGS_KEY_GET_APP_DATA_IS_CONFIGURED"
        const val SETTINGS_KEY_GET_TERMINAL_DATA = "SETTINGS_KEY_GET_TERMINAL_DATA"
        const val SETTINGS_KEY_GET_APP_DATA_VERSION = "SETTINGS_KEY_GET_APP_DATA_VERSION"
        const val SETTINGS_KEY_GET_APP_DATA_MERCHANT_NAME = "SETTINGS_KEY_GET_APP_DATA_MERCHANT_NAME"
        /**
         * Unlike the constant's name, the value ends in PERSONID with no underscore, so anything
         * matching the raw string must use that spelling.
         */
        const val SETTINGS_KEY_GET_APP_DATA_MERCHANT_PERSON_ID = "SETTINGS_KEY_GET_APP_DATA_MERCHANT_PERSONID"
        const val SETTINGS_KEY_GET_TERMINAL_DATA_SN = "SETTINGS_KEY_GET_TERMINAL_DATA_SN"
        const val SETTINGS_KEY_GET_TERMINAL_DATA_APN = "SETTINGS_KEY_GET_TERMINAL_DATA_APN"
        const val SETTINGS_KEY_SET_PRINTER_ENABLED = "SETTINGS_KEY_SET_PRINTER_ENABLED"
        const val SETTINGS_KEY_SET_DATA_ROAMING = "SETTINGS_KEY_SET_DATA_ROAMING"
        const val SETTINGS_KEY_SET_KIOSKI_MODE = "SETTINGS_KEY_SET_KIOSKI_MODE"
        const val SETTINGS_KEY_SET_KIOSKI_APP = "SETTINGS_KEY_SET_KIOSKI_APP"

        const val SETTINGS_KEY_SET_PAYMENT_APP_CONFIG = "SETTINGS_KEY_SET_PAYMENT_APP_CONFIG"
        const val SETTINGS_KEY_PAYMENT_APP_CONFIG = "SETTINGS_KEY_PAYMENT_APP_CONFIG"
        const val SETTINGS_KEY_ENABLED = "SETTINGS_KEY_ENABLED"

        const val SETTINGS_KEY_INSTALL_APP = "SETTINGS_KEY_INSTALL_APP"
        const val SETTINGS_KEY_INSTALL_APP_PATH = "SETTINGS_KEY_INSTALL_APP_PATH"
        const val SETTINGS_KEY_REBOOT = "SETTINGS_KEY_REBOOT"

        const val SETTINGS_KEY_CONFIGURE_APN = "SETTINGS_KEY_CONFIGURE_APN"
        const val SETTINGS_KEY_CONFIGURE_APN_NAME = "SETTINGS_KEY_CONFIGURE_APN_NAME"
        const val SETTINGS_KEY_CONFIGURE_APN_AUTH_TYPE = "SETTINGS_KEY_CONFIGURE_APN_AUTH_TYPE"
        const val SETTINGS_KEY_CONFIGURE_APN_ALIAS = "SETTINGS_KEY_CONFIGURE_APN_ALIAS"
        const val SETTINGS_KEY_CONFIGURE_APN_USER = "SETTINGS_KEY_CONFIGURE_APN_USER"
        const val SETTINGS_KEY_CONFIGURE_APN_PASSWORD = "SETTINGS_KEY_CONFIGURE_APN_PASSWORD"

        const val SETTINGS_KEY_SET_KIOSKI_APP_PACKAGE = "SETTINGS_KEY_SET_KIOSKI_APP_PACKAGE"
        const val SETTINGS_KEY_SET_KIOSKI_APP_ACTIVITY = "SETTINGS_KEY_SET_KIOSKI_APP_ACTIVITY"
        const val SETTINGS_KEY_SET_KIOSKI_APP_STATUS_BAR_ENABLED = "SETTINGS_KEY_SET_KIOSKI_APP_STATUS_BAR_ENABLED"
        const val SETTINGS_KEY_SET_KIOSKI_APP_NAVIGATION_KEYS_ENABLED = "SETTINGS_KEY_SET_KIOSKI_APP_NAVIGATION_KEYS_ENABLED"

        const val SETTINGS_KEY_SET_AUTOMATIC_PRINTING_MERCHANT =
            "SETTINGS_KEY_SET_AUTOMATIC_PRINTING_MERCHANT"
        const val SETTINGS_KEY_SET_AUTOMATIC_PRINTING_CUSTOMER =
            "SETTINGS_KEY_SET_AUTOMATIC_PRINTING_CUSTOMER"
        const val SETTINGS_KEY_SET_AUTOMATIC_PRINTING_DISABLED =
            "SETTINGS_KEY_SET_AUTOMATIC_PRINTING_DISABLED"


        const val SETTINGS_KEY_SET_PAYMENT_RESULT_SCREEN_SHOW_ALWAYS =
            "SETTINGS_KEY_SET_PAYMENT_RESULT_SCREEN_SHOW_ALWAYS"

        const val SETTINGS_KEY_SET_PAYMENT_RESULT_SCREEN_SHOW_NEVER =
            "SETTINGS_KEY_SET_PAYMENT_RESULT_SCREEN_SHOW_NEVER"

        const val SETTINGS_KEY_SET_PAYMENT_RESULT_SCREEN_CLOSE_ON_TIMEOUT =
            "SETTINGS_KEY_SET_PAYMENT_RESULT_SCREEN_CLOSE_ON_TIMEOUT"
    }

    /**
     * Example: an app with version code 42, version name 1.2 and label Shop yields
     * MetaData("0.0.6-alpha1", CallerAppData(packageName, "42", "1.2", "Shop")). The SDK version
     * is a literal here and is not read from SDK_VERSION.
     */
    fun buildMetaData(context: Context) : MetaData {

        val pkManager: PackageManager = context.packageManager
        val pkgInfo = pkManager.getPackageInfo(context.packageName, 0)
        // A NameNotFoundException here leaves appInfo null, so appName becomes "unknown" on the
        // next line.
        val appInfo = try {
            pkManager.getApplicationInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        val appName = (appInfo?.let { pkManager.getApplicationLabel(it) }) ?: "unknown"

        return MetaData(
            "0.0.6-alpha1",
            CallerAppData(
                context.packageName,
                pkgInfo.versionCode.toString(),
                pkgInfo.versionName,
                appName as String
            )
        )
    }

    /**
     * Non-JSON or incomplete messages give a TorvemexSdkException with code -998.
     */
    fun buildTorvemexSdkException(exception: Exception? = null): TorvemexSdkException {
        // The code comes from the JSON for a readable IllegalStateException, is -998 when that
        // JSON can't be read, and is -999 for any other exception or for null.
        return when (exception) {
            // The message of an IllegalStateException carries a JSON error with "code" and "message"
            is IllegalStateException -> {
                // A null message is not returned but thrown, through the elvis branch, as the same
                // -998 exception, so callers get it raised rather than handed back.
                exception.message?.let {
                    try {
                        // Example: {"code":3,"message":"Declined"} yields code 3 and message
                        // Declined; a missing key makes getInt or getString throw JSONException,
                        // which lands in the catch below.
                        val jo = JSONObject(it)
                        TorvemexSdkException(
                            code = jo.getInt("code"),
                            message = jo.getString("message")
                        )
                    } catch (e: JSONException) {
                        TorvemexSdkException(
                            code = -998,
                            message = "INVALID DATA"
                        )
                    }
                } ?: throw TorvemexSdkException(
                    code = -998,
                    message = "INVALID DATA"
                )
            }
            else -> {
                // This branch also handles the default null argument, giving -999 with message
                // UNKNOWN; a non-null exception without a message gets UNKNOWN too.
                TorvemexSdkException(
                    code = -999,
                    message = exception?.message ?: "UNKNOWN"
                )
            }
        }
    }
}
