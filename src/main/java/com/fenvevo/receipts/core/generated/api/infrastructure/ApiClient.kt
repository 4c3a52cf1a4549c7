/*
 * A shared zero-length request body for calls that send no content.
 */
package com.fenvevo.receipts.core.generated.api.infrastructure

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

val EMPTY_REQUEST: RequestBody = ByteArray(0).toRequestBody()
