package com.solralio.payment_sdk.scanner

import com.solralio.platform.LogLevel
import com.solralio.platform.logger.Logger
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty0
import kotlin.reflect.full.declaredMemberFunctions
import kotlin.reflect.full.staticProperties

/**
 * Class that handles the LED Manager interface.
 * The platform class is looked up by reflection; when it is absent the LED is reported as unsupported.
 *
 * @constructor
 * Creates an instance of the LED Manager object
 */
class LedManager {
    private val ledManager: Any?
    companion object {
        private const val TAG = "LedManager"
        private var kClass: KClass<out Any>? = null  // android.os.LedManager
        private var kFuncGetLedState: KFunction<*>? = null
        private var kFuncSetLedState: KFunction<*>? = null
        private var kLedOffProp: KProperty0<*>? = null
        private var kLedOnProp: KProperty0<*>? = null
        private var LED_OFF = 0
        private var LED_ON = 0

        // True only when the platform class was found; the methods and constants may still be
        // null.
        private val framework: Boolean get() = kClass != null
        init {
            try {
                "android.os.LedManager".run {
                    kClass = Class.forName(this).kotlin
                    kFuncGetLedState = kClass!!.declaredMemberFunctions.find { it.name == "getLedState" }
                    kFuncSetLedState = kClass!!.declaredMemberFunctions.find { it.name == "setLedState" }
                    kLedOffProp = kClass!!.staticProperties.find { it.name == "LED_OFF" }
                    kLedOnProp = kClass!!.staticProperties.find { it.name == "LED_ON" }
                    // If the class exists but LED_OFF or LED_ON is absent, the current value is
                    // kept.
                    LED_OFF = kLedOffProp?.get() as? Int ?: LED_OFF
                    LED_ON = kLedOnProp?.get() as? Int ?: LED_ON
                    Logger.log(LogLevel.LOG_DEBUG, TAG + "GetLedState parameterList:" + kFuncGetLedState?.parameters)
                    Logger.log(LogLevel.LOG_DEBUG, TAG + "SetLedState parameterList:" + kFuncSetLedState?.parameters)
                }
            } catch (e: ClassNotFoundException) {
                // Only a missing class is caught; kClass stays null, so every instance reports
                // unsupported.
                Logger.log(LogLevel.LOG_WARN, TAG + "LedManager not found or supported!")
            }
        }
    }

    /**
     * Creates an instance of the LED Manager object
     */
    init {
        // Only a no-argument constructor is used; with none, or no class, ledManager stays null.
        kClass?.constructors?.filter { it.parameters.isEmpty() }.also { ctors ->
            Logger.log(LogLevel.LOG_DEBUG, TAG + "LedManager ctor:" + ctors?.firstOrNull())
            ledManager = if (ctors != null && ctors.isNotEmpty()) ctors[0].call() else null
        }
    }

    /**
     * Gets the state of the LED
     *
     */
    fun getLedState(): Boolean {
        if (!getSupported() || ledManager == null) {
            return false
        }
        // A null method reference yields null, which differs from LED_OFF, so the result then
        // reads as on.
        val state = kFuncGetLedState?.call(ledManager)
        // Any value other than LED_OFF counts as on, not just LED_ON.
        return state != LED_OFF
    }

    /**
     * Sets state of the LED
     *
     */
    fun setLedState(value: Boolean) {
        if (getSupported() && ledManager != null) {
            kFuncSetLedState?.call(ledManager, if (value) LED_ON else LED_OFF)
        }
    }

    /**
     * Needs both the platform class and barcodeAimer in the model config; a new parser and JSON
     * read happen on every call.
     */
    fun getSupported(): Boolean {
        val modelParser = modelConfigParser
        val barcodeAimer = modelParser.modelConfig?.barcodeAimer ?: false

        return framework && barcodeAimer
    }
}
