// Stand-in for com.solralio.payment_sdk.scanner.ActionButton of the Solralio payment-terminal SDK
// (a device SDK that no public registry serves). Used by layout/camera_scanner.xml and
// scanner/barcode/CameraScannerFragment and ScannerFragment (torch, settings, close, camera switch
// and aim buttons).
package com.solralio.payment_sdk.scanner

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * An image button of the scanner overlay; the fragments show its on/off state by swapping its
 * background (button_on_shape / button_off_shape).
 */
class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.imageButtonStyle
) : AppCompatImageButton(context, attrs, defStyleAttr)
