/*
 * Adapts a lambda into a LiveData Observer that hands each changed value straight to it.
 */
package pt.dorririx.zsrestmobile.activities.settings.integrations

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val functionCb: (t: Any?) -> Unit): Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = functionCb

    override fun equals(other: Any?): Boolean {
        val isObserverAdapter = other is Observer<*> && other is FunctionAdapter
        if (!isObserverAdapter) {
            return false
        }
        // Any Observer that is also a FunctionAdapter equals this one when both wrap the same
        // function, and hashCode uses that same function so the two stay consistent.
        return functionDelegate == (other as FunctionAdapter).functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: Any?) {
        functionCb.invoke(t)
    }
}
