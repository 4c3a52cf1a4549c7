/*
 * Groups a BufferHolder channel with a Job and a Rotation. The field named receiveChannel holds a
 * Job, not a channel.
 */
package com.solralio.payment_sdk.scanner.barcode.zxing

import com.solralio.payment_sdk.scanner.BufferHolder
import com.solralio.payment_sdk.scanner.Rotation
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

internal data class RotateChannelHolder(
    val rotateChannel: Channel<BufferHolder>,
    val receiveChannel: Job,
    val rotation: Rotation
)
