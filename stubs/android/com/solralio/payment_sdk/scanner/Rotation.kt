// Stand-in for com.solralio.payment_sdk.scanner.Rotation of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves). Used by scanner/barcode/zxing/ZxingBarcodeProcessor,
// ProcessChannelHolder, RotateChannelHolder and BufferHolder.
package com.solralio.payment_sdk.scanner

/**
 * Orientation a frame is decoded in; [value] is the angle in degrees.
 */
enum class Rotation(val value: Float) {
    NORMAL(0f),
    ROT_30(30f),
    ROT_45(45f),
    ROT_60(60f),
    ROT_90(90f),
    ROT_120(120f),
    ROT_135(135f),
    ROT_150(150f)
}
