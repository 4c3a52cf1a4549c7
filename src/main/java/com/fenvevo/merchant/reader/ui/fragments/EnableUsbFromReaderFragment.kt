/*
 * Shows a warning-state variant of the PinPlus connect screen that asks the user to turn on USB
 * from the reader, with a single retry button. The base fragment builds the layout and asks these
 * overrides for its status text, warning icon, tinted circle background and button text.
 * onCreateView then adds a close button to that layout.
 */
package com.fenvevo.merchant.reader.ui.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.fenvevo.designbase.R
import com.fenvevo.merchant.reader.util.DrawableUtils

/**
 * Fragment that handles UI popup for the following case when the user didn't enable USB for the
 * PinPlus reader.
 */
class EnableUsbFromReaderFragment : PinPlusGenericConnectFragment() {

    override fun getStatusText(): String {
        return getString(com.fenvevo.merchant.reader.R.string.sumup_turn_on_usb_from_reader)
    }

    override fun getStatusImageIcon(): Drawable? {
        return AppCompatResources.getDrawable(
            requireContext(),
            com.fenvevo.merchant.reader.R.drawable.sumup_vector_warning
        )
    }

    override fun getStatusImageBackground(): Drawable? {
        return DrawableUtils.getColoredDrawable(
            context,
            R.drawable.generic_circle,
            com.fenvevo.designlib.circuitui.R.attr.sumupColorNotify
        )
    }

    override fun initButtonsText() {
        setPrimaryButtonText(com.fenvevo.merchant.reader.R.string.sumup_btn_retry)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // This requires the base fragment's root view to be a non-null ViewGroup, because the cast
        // fails otherwise. The close button layout is inflated and attached to that root rather
        // than returned separately.
        getLayoutInflater(savedInstanceState)
            .inflate(R.layout.sumup_button_close, (view as ViewGroup))
        return view
    }
}
