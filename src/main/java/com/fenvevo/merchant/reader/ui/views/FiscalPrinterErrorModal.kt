/*
 * Presents a vertical notification modal saying that a sale was not recorded by the fiscal
 * printer, with an error image and a continue button. The superclass takes its texts, image,
 * layout type and button actions from these overrides. onCreateView selects
 * SingleActionModal.PRIMARY before delegating to the superclass.
 */
package com.fenvevo.merchant.reader.ui.views

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.fenvevo.designlib.circuitui.components.SumUpNotificationModal
import com.fenvevo.designlib.circuitui.models.SingleActionModal
import com.fenvevo.designlib.circuitui.models.SumUpNotificationModalActionListener
import com.fenvevo.designlib.circuitui.models.SumUpNotificationModalType
import com.fenvevo.merchant.reader.R

class FiscalPrinterErrorModal : SumUpNotificationModal() {

    override fun getTitleText() = getString(R.string.sumup_fiscal_printer_sale_not_recorded_popup_title)

    override fun getDescriptionText() = getString(R.string.sumup_fiscal_printer_sale_not_recorded_popup_subtitle)

    override fun getNotificationModalType() = SumUpNotificationModalType.VERTICAL

    override fun getImageDrawable(): Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.ic_sp_error)

    override fun getPrimaryButtonText() = getString(R.string.sumup_fiscal_printer_sale_not_recorded_popup_continue)

    /**
     * The empty text pairs with the primary-only setup chosen in onCreateView.
     */
    override fun getSecondaryButtonText() = ""

    /**
     * Both button actions only dismiss the modal and report nothing back to the caller.
     */
    override fun getPrimaryButtonAction() = object : SumUpNotificationModalActionListener {
        override fun onAction() {
            dismiss()
        }
    }

    override fun getSecondaryButtonAction() = object : SumUpNotificationModalActionListener {
        override fun onAction() {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This must run before super.onCreateView, because that call builds the view and needs the
        // single-action mode already set.
        setSingleActionModal(SingleActionModal.PRIMARY)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
