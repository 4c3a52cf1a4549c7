/*
 * A contract for screen events: a flow to collect and a sender bound to a coroutine scope.
 */
package pt.dorririx.zsrestmobile.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

interface EventFlow<T> {
    val screenEventFlow: Flow<T>
    fun CoroutineScope.sendEvent(event: T): Job
}
