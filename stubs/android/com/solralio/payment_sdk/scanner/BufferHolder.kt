// Stand-in for com.solralio.payment_sdk.scanner.BufferHolder of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves). Used by scanner/barcode/zxing/ZxingBarcodeProcessor,
// ProcessChannelHolder and RotateChannelHolder.
package com.solralio.payment_sdk.scanner

import java.util.concurrent.atomic.AtomicInteger

/**
 * One luminance frame on its way through the decoding channels: [buffer] is the frame as rotated
 * to [rotation] (width x height), [releaseBuffer] the original unrotated frame, [count] the number
 * of channels still to process it (shared by every rotated copy) and [startTime] the time in ms
 * the frame entered processing.
 */
data class BufferHolder(
    val buffer: ByteArray?,
    val width: Int,
    val height: Int,
    val rotation: Rotation,
    val count: AtomicInteger,
    val releaseBuffer: ByteArray,
    val startTime: Long
)
