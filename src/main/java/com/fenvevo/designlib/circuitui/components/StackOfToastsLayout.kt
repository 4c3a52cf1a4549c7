/*
 * Shows notification toasts as a vertical stack of at most three, newest on top, and holds any
 * further ones in a FIFO queue. A config submitted while its toast is shown or queued is ignored,
 * matched by equality against each toast's tag or the queue contents. Each toast slides in from
 * half a screen below and slides back out when dismissed or, unless it is an Alert, after five
 * seconds. Only when that slide-out ends is the view removed and the oldest queued config shown in
 * the freed slot.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpNotificationToastStyle
import com.fenvevo.designlib.circuitui.utils.ViewUtils
import java.util.ArrayDeque
import java.util.Queue
import java.util.concurrent.TimeUnit

class StackOfToastsLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Offset used for both slide-in and slide-out, taken from the whole device display rather than
     * from this layout's height.
     */
    private val halfOfScreen = Resources.getSystem().displayMetrics.heightPixels / 2f
    /**
     * Lets the children be walked as a Sequence, built on the private iterator below.
     */
    private val ViewGroup.children: Sequence<View> get() = object : Sequence<View> {
        override fun iterator(): Iterator<View> = this@children.iterator()
    }
    private val waitingQueue: Queue<SumUpToastConfig> = ArrayDeque<SumUpToastConfig>()

    /**
     * The transparent divider shown between children acts as spacing, sized by the toast padding
     * dimension, between stacked toasts.
     */
    init {
        orientation = VERTICAL
        showDividers = SHOW_DIVIDER_MIDDLE
        val drawable = ShapeDrawable().apply {
            shape = RectShape()
            intrinsicHeight = resources.getDimensionPixelSize(R.dimen.sumup_notification_toast_vertical_padding)
            intrinsicWidth = resources.getDimensionPixelSize(R.dimen.sumup_notification_toast_vertical_padding)
            paint.apply {
                color = ViewUtils.getColorFromAttr(context, R.attr.circuitUi_tokens_background_Transparent)
            }
        }
        dividerDrawable = drawable
    }

    // Iterates over the child views of the group
    private operator fun ViewGroup.iterator() = object : MutableIterator<View> {
        private var index = 0

        override fun hasNext() = index < this@iterator.childCount

        override fun next() = this@iterator.getChildAt(index++) ?: throw IndexOutOfBoundsException()

        // Steps the index back so that the next call to next does not skip the view that moves
        // into the removed position.
        override fun remove() = this@iterator.removeViewAt(--index)
    }

    fun submitNotification(config: SumUpToastConfig) {
        if (!isOnUI(config)) {
            // childCount still includes toasts that are sliding out. For example, with toasts A, B
            // and C shown, D is queued even while C is leaving.
            if (childCount < 3) {
                addToast(config)
            } else {
                if (!waitingQueue.contains(config)) {
                    waitingQueue.add(config)
                }
            }
        }
    }

    fun submitNotifications(configs: Iterable<SumUpToastConfig>) {
        configs.forEach {
            submitNotification(it)
        }
    }

    private fun isOnUI(config: SumUpToastConfig): Boolean {
        return children
            .map { it.tag }
            .contains(config)
    }

    private fun fromConfig(sumupToastConfig: SumUpToastConfig): SumUpNotificationToast {
        val toast = SumUpNotificationToast(context).apply {
            // The config stored as the tag is what isOnUI matches against later.
            tag = sumupToastConfig
            this.setToastStyle(sumupToastConfig.style)
            sumupToastConfig.title?.toString()?.let {
                setTitle(it)
            }
            sumupToastConfig.description?.toString()?.let {
                setDescription(it)
            }
            setDismissIconVisibility(sumupToastConfig.dismissibleByUser)
            setOnDismissClickedListener {
                removeToast(this)
            }
        }
        // Alert toasts have no timer and leave only through removeToast, called from the dismiss
        // listener.
        if (sumupToastConfig.style != SumUpNotificationToastStyle.Alert) {
            postDelayed({
                removeToast(toast)
            }, TimeUnit.SECONDS.toMillis(5))
        }
        return toast
    }

    private fun removeToast(toast: SumUpNotificationToast) {
        toast
            .animate()
            .translationY(halfOfScreen)
            .withEndAction {
                // Removal happens only after the slide-out ends, then the next waiting toast takes
                // the freed slot. A toast already removed (dismissed, then timed out) frees no slot.
                if (toast.parent !== this) return@withEndAction
                removeView(toast)
                processWaitingQueue()
            }
            .start()
    }

    private fun processWaitingQueue() {
        waitingQueue.poll()?.let {
            addToast(it)
        }
    }

    private fun addToast(config: SumUpToastConfig) {
        val sumupToast = fromConfig(config)
        // Index 0 puts the newest toast at the top of the stack.
        addView(sumupToast, 0)
        playAddAnimation(sumupToast)
    }

    private fun playAddAnimation(sumupToast: SumUpNotificationToast) {
        sumupToast.translationY = halfOfScreen
        sumupToast.animate().translationY(0f).start()
    }
}
