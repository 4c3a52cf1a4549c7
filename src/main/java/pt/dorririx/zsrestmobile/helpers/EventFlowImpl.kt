/*
 * Sends events through a buffered channel shown as a flow. Each event goes to one collector and
 * waits in the buffer while no one is collecting.
 */
package pt.dorririx.zsrestmobile.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class EventFlowImpl<T> : EventFlow<T> {
    private val eventChannel: Channel<T> = Channel(Channel.BUFFERED)
    override val screenEventFlow: Flow<T> = eventChannel.receiveAsFlow()

    /**
     * The send runs in the caller's scope and suspends when the buffer is full.
     */
    override fun CoroutineScope.sendEvent(event: T): Job = launch {
        eventChannel.send(event)
    }
}
