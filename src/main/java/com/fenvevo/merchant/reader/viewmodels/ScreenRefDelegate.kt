/*
 * Property delegate that keeps a nullable String in a SavedStateHandle. It uses key, or the
 * property's name when key is null, and returns null until the value is written or seeded.
 */
package com.fenvevo.merchant.reader.viewmodels

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ScreenRefDelegate(
    private val key: String?,
    private val handle: SavedStateHandle
) : ReadWriteProperty<Any, String?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): String? {
        val key = key ?: property.name
        return handle.get(key)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        val key = key ?: property.name
        handle[key] = value
    }
}
