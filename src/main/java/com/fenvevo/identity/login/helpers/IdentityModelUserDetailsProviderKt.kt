@file:JvmName("IdentityModelUserDetailsProviderKt")

package com.fenvevo.identity.login.helpers

import com.fenvevo.android.logging.Log
import kotlin.properties.ReadOnlyProperty

private const val EMPTY_STRING = ""

// Delegate that reports each read of an unsupported property and returns the given fallback.
internal fun <T> notImplemented(value: () -> T) = ReadOnlyProperty<Any?, T> { _, property ->
    Log.dAndCrashTracker("${property.name} not implemented in SDK!")
    value()
}
