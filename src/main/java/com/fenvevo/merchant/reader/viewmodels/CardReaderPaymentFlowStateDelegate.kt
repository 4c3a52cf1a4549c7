/*
 * Property delegate that keeps a nullable CardReaderPaymentFlowState in a SavedStateHandle. A null
 * key makes the property's own name the key, and reading a key never written or seeded gives null.
 */
package com.fenvevo.merchant.reader.viewmodels

import androidx.lifecycle.SavedStateHandle
import com.fenvevo.merchant.reader.serverdriven.CardReaderPaymentFlowState
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class CardReaderPaymentFlowStateDelegate(
    private val key: String?,
    private val handle: SavedStateHandle
) : ReadWriteProperty<Any, CardReaderPaymentFlowState?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): CardReaderPaymentFlowState? {
        val key = key ?: property.name
        return handle.get(key)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: CardReaderPaymentFlowState?) {
        val key = key ?: property.name
        // Assigning null stores null under the key; it does not remove the entry.
        handle[key] = value
    }
}
