/*
 * A base dialog that picks one of four layouts from the subclass's modal type and fills its image,
 * title, description and two buttons from abstract getters. onCreateView inflates the layout and
 * strips the window's default background and title. onViewCreated then binds the views and wires
 * each button to run its action and dismiss the dialog. An optional single-action setting, stored
 * by setSingleActionModal and read only in onViewCreated, leaves just one button showing. A
 * divider is shown only while the scroll view can still scroll down, and this is rechecked on
 * every layout pass and scroll.
 */
package com.fenvevo.designlib.circuitui.components

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SingleActionModal
import com.fenvevo.designlib.circuitui.models.SumUpNotificationModalActionListener
import com.fenvevo.designlib.circuitui.models.SumUpNotificationModalType
import com.fenvevo.designlib.circuitui.utils.ViewUtils

/**
 * Abstract base for a notification modal.
 *
 * Subclasses provide the layout type, texts, image and button actions.
 *
 */
@Suppress("TooManyFunctions")
abstract class SumUpNotificationModal : DialogFragment() {

    private lateinit var image: ImageView
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var primaryButton: SumUpButton
    private lateinit var secondaryButton: SumUpButton
    private lateinit var scrollView: ScrollView
    private lateinit var divider: View

    /**
     * Null keeps both buttons as the layout defines them. The value is read only in onViewCreated,
     * so it must be set before the view is created to have any effect.
     */
    private var singleActionModal: SingleActionModal? = null

    abstract fun getNotificationModalType(): SumUpNotificationModalType
    /**
     * A null return keeps whatever image the layout itself declares.
     */
    abstract fun getImageDrawable(): Drawable?
    abstract fun getTitleText(): String
    /**
     * A null return hides the description and zeroes its margins, so no empty gap is left between
     * the title and the buttons.
     */
    abstract fun getDescriptionText(): String?
    abstract fun getPrimaryButtonText(): String?
    abstract fun getSecondaryButtonText(): String?
    abstract fun getPrimaryButtonAction(): SumUpNotificationModalActionListener
    /**
     * Both action getters are called at click time rather than when the view is built, so the
     * listener returned at the moment of the click is the one that runs.
     */
    abstract fun getSecondaryButtonAction(): SumUpNotificationModalActionListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The when is exhaustive over the four modal types, so adding a type forces a new layout
        // branch here.
        val layout: Int = when (getNotificationModalType()) {
            SumUpNotificationModalType.HORIZONTAL -> R.layout.sumup_notification_modal_hotizontal
            SumUpNotificationModalType.VERTICAL -> R.layout.sumup_notification_modal_vertical
            SumUpNotificationModalType.HORIZONTAL_DESTRUCTIVE -> R.layout.sumup_notification_modal_horizontal_destructive
            SumUpNotificationModalType.VERTICAL_DESTRUCTIVE -> R.layout.sumup_notification_modal_vertical_destructive
        }

        // The transparent background lets the layout's own shape show without the default dialog
        // frame behind it. Window features must be requested before the dialog's content is set.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(layout, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every layout chosen in onCreateView must contain all seven ids, because each view is
        // assigned to a non-null lateinit field.
        image = view.findViewById(R.id.notification_modal_image)
        title = view.findViewById(R.id.notification_modal_title)
        description = view.findViewById(R.id.notification_modal_description)
        primaryButton = view.findViewById(R.id.sumup_notification_modal_positive_button)
        secondaryButton = view.findViewById(R.id.sumup_notification_modal_negative_button)
        scrollView = view.findViewById(R.id.sumup_notification_modal_scroll_view)
        divider = view.findViewById(R.id.sumup_notification_modal_divider)

        getImageDrawable()?.let { image.setImageDrawable(it) }
        title.text = getTitleText()

        getDescriptionText().also {
            if (it != null) {
                description.text = it
            } else {
                (description.layoutParams as LinearLayout.LayoutParams).apply {
                    setMargins(0, 0, 0, 0)
                    description.layoutParams = this
                }
                description.visibility = View.GONE
            }
        }

        // A null text leaves a button empty but still visible. Buttons are hidden only through
        // singleActionModal.
        primaryButton.text = getPrimaryButtonText()
        secondaryButton.text = getSecondaryButtonText()
        // The action runs before dismiss, so the listener still sees the modal attached.
        primaryButton.setOnClickListener {
            getPrimaryButtonAction().onAction()
            dismiss()
        }
        secondaryButton.setOnClickListener {
            getSecondaryButtonAction().onAction()
            dismiss()
        }

        // canScrollVertically(1) is true while content extends below the visible area. For
        // example, a long description shows the divider, and scrolling to the bottom hides it
        // again.
        scrollView.viewTreeObserver.also { vto ->
            vto.addOnGlobalLayoutListener {
                ViewUtils.visible(divider, scrollView.canScrollVertically(1))
            }
            vto.addOnScrollChangedListener {
                ViewUtils.visible(divider, scrollView.canScrollVertically(1))
            }
        }

        // Only the chosen button stays visible. Its margins are zeroed so it does not keep spacing
        // meant for a pair of buttons.
        singleActionModal?.let {
            when (it) {
                SingleActionModal.PRIMARY -> {
                    (primaryButton.layoutParams as LinearLayout.LayoutParams).apply {
                        setMargins(0, 0, 0, 0)
                        primaryButton.layoutParams = this
                    }
                    primaryButton.visibility = View.VISIBLE
                }
                else -> primaryButton.visibility = View.GONE
            }

            when (it) {
                SingleActionModal.SECONDARY -> {
                    (secondaryButton.layoutParams as LinearLayout.LayoutParams).apply {
                        setMargins(0, 0, 0, 0)
                        secondaryButton.layoutParams = this
                    }
                    secondaryButton.visibility = View.VISIBLE
                }
                else -> secondaryButton.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        // Fires the global-layout listeners once more before the view is torn down.
        scrollView.viewTreeObserver.dispatchOnGlobalLayout()
        super.onDestroyView()
    }

    /**
     * Sets the notification modal to either primary or secondary single action modal.
     *
     * Call the method if you want only one of the two buttons to be visible
     *
     * @param singleAction either [SingleActionModal.PRIMARY] or [SingleActionModal.SECONDARY]
     */
    fun setSingleActionModal(singleAction: SingleActionModal): SumUpNotificationModal {
        // Returns this so the call can be chained before the dialog is shown.
        singleActionModal = singleAction
        return this
    }
}
