/*
 * Groups optional metadata and preview-frame callbacks, the latter receiving raw bytes with width
 * and height, with their handlers.
 */
package com.solralio.payment_sdk.scanner

import android.os.Handler

data class StreamingData(val onMetaData: (() -> Unit)? = null,
                         val onPreviewFrame: ((data: ByteArray, width: Int, height: Int) -> Unit)?  = null,
                         val metaDataHandler: Handler,
                         val previewFrameHandler: Handler?)
