/*
 * Per-model scanner camera settings, with a default for every field.
 */
package com.solralio.payment_sdk.scanner

data class ModelConfig(
    val cameraApi: Int = 1,

    val zoom: Float = 1f,

    val focusTriggerInterval: Long = 1500L,

    val barcodeAimer: Boolean = false
)
