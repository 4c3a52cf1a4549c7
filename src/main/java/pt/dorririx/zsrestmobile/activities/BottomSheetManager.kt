/*
 * Builds and drives a bottom sheet inside a CoordinatorLayout that shows an item count, a total
 * price and one tappable square per payment type. init wires the BottomSheetBehavior, an insets
 * listener that sizes the coordinator, the content and the peek height from dimension resources
 * plus the navigation bar inset, and a state callback that animates the coordinator height. The
 * update lambda stored in Global's bottomSheetUpdater refreshes the texts, fades the squares when
 * there is nothing to pay and, with autoOpen, toggles the sheet. Shared state lives in locals
 * captured by these closures; only the callback is kept in the object, so a later init or disable
 * can detach it.
 */
package pt.dorririx.zsrestmobile.activities

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.entidades.TipoPagamento
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.animateHeightTo
import pt.dorririx.zsrestmobile.helpers.asDoubleOrIntString
import pt.dorririx.zsrestmobile.helpers.startCountAnimation

object BottomSheetManager {

	/**
	 * Holds the callback added by the latest init so that a repeated init removes the old one
	 * first and disable can detach it; null when none is attached.
	 */
	private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

	/**
	 * This function initializes the bottom sheet.
	 *
	 * @param context The MainActivity hosting the bottom sheet.
	 * @param autoOpen Whether the bottom sheet expands and collapses by itself when items are added or removed.
	 * @param coordinatorLayout The layout containing the bottom sheet.
	 * @param tiposPagamento The Payment Types shown as squares.
	 * @param onClickItems A Function to be executed after clicking the Item Counter.
	 * @param onClickTotal A Function to be executed after clicking the Total Price.
	 */
	@JvmStatic
	fun init(
		context: MainActivity,
		autoOpen: Boolean,
		coordinatorLayout: CoordinatorLayout,
		tiposPagamento: List<TipoPagamento>,
		onClickItems: () -> Unit,
		onClickTotal: () -> Unit
	) {
		// Mirrors whether the sheet is treated as expanded and starts true because the behavior is
		// set to STATE_EXPANDED below; the insets listener picks heights from it and the update
		// lambda compares it with hasItems.
		var isVisible = true
		// Null until the first update, so the first update always counts as a change, whether or
		// not it has items.
		var prevHasItems: Boolean? = null
		// Makes the first insets pass skip the preventive expansion.
		var first = true

		// These starting values lack the inset; the insets listener replaces them, e.g. a 200px
		// expanded dimension and a 48px navigation bar give 248px.
		var expandedHeight = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_expanded_height)
		var collapsedHeight = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_collapsed_height)

		// Returns without wiring anything when the frame is absent.
		val frameBottomSheet = coordinatorLayout.findViewById<FrameLayout>(R.id.frame_bottom_sheet) ?: return

		// get Layout Params
		(frameBottomSheet.layoutParams as? CoordinatorLayout.LayoutParams)?.let { layoutParams ->

			// get behavior safely
			val behavior = (layoutParams.behavior as? BottomSheetBehavior<*>)
				?: return

			val content = coordinatorLayout.findViewById<ConstraintLayout>(R.id.bottom_sheet_content)

			// Within the Layout, set a OnApplyWindowInsetsListener
			ViewCompat.setOnApplyWindowInsetsListener(coordinatorLayout, null)

			ViewCompat.setOnApplyWindowInsetsListener(coordinatorLayout) { v, insets ->

				val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

				expandedHeight = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_expanded_height) + bottomInset
				collapsedHeight = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_collapsed_height) + bottomInset

				// On later passes, such as an insets change, preventiveExpand expands a visible
				// sheet that is not expanded; when it did, this pass lays out expanded and the
				// sheet collapses again after 300 ms.
				if (!first) {
					// Unexpected Bottom Sheet Expansion Prevention
					val prevent = preventiveExpand(context)

					if (prevent) {
						// Set before the heights below are applied, so this pass lays out at the
						// expandedHeight even though a collapse is already scheduled.
						isVisible = true

						// Runs on the activity's lifecycleScope, so the delayed collapse is
						// cancelled if the activity is destroyed first.
						context.lifecycleScope.launch {
							delay(300.milliseconds)
							collapse(context)

							isVisible = false
						}
					}
				}

				first = false

				(v.layoutParams as ConstraintLayout.LayoutParams).apply {
					// The coordinator height and the content height both follow isVisible: expandedHeight
					// when expanded, collapsedHeight when collapsed, each already including the bottom
					// navigation bar inset.
					height = if (isVisible) {
						expandedHeight
					} else {
						collapsedHeight
					}
				}.also {
					v.layoutParams = it
				}

				(content!!.layoutParams as FrameLayout.LayoutParams).apply {
					height = if (isVisible) {
						expandedHeight
					} else {
						collapsedHeight
					}
				}.also {
					content.layoutParams = it
				}

				(frameBottomSheet.layoutParams as CoordinatorLayout.LayoutParams).apply {
					(layoutParams.behavior as BottomSheetBehavior<*>).apply {
						// The peek height is kept equal to the collapsed height, so the collapsed
						// sheet shows exactly collapsedHeight pixels.
						peekHeight = collapsedHeight
					}
				}.also {
					frameBottomSheet.layoutParams = it
				}

				// We need The Windows Insets Content
				insets
			}

			// Asks for an insets dispatch so the listener applies the inset-adjusted heights.
			ViewCompat.requestApplyInsets(coordinatorLayout)

			// Starts expanded and not hideable, and SAVE_ALL lets the behavior restore its saved
			// properties; peekHeight here is the collapsed height known now, which the insets
			// listener later overwrites with the inset-adjusted value.
			behavior.apply {

				isHideable = false
				state = BottomSheetBehavior.STATE_EXPANDED
				saveFlags = BottomSheetBehavior.SAVE_ALL
				peekHeight = collapsedHeight

			}.also { _behavior ->
				// update behavior back to layoutParams
				layoutParams.behavior = _behavior
				// Reassigning the params makes the frame lay out again with the updated behavior.
				frameBottomSheet.layoutParams = layoutParams

				// removes callback if exists
				bottomSheetCallback?.let { _behavior.removeBottomSheetCallback(it) }

				val callback = object : BottomSheetBehavior.BottomSheetCallback() {

					override fun onSlide(bottomSheet: View, slideOffset: Float) {

					}

					// Only the settled EXPANDED and COLLAPSED states act: dragging and settling
					// are ignored, and isVisible changes only after the sheet has settled.
					override fun onStateChanged(bottomSheet: View, newState: Int) {
						when (newState) {

							BottomSheetBehavior.STATE_EXPANDED -> {
								coordinatorLayout.animateHeightTo(expandedHeight)
								isVisible = true
							}

							BottomSheetBehavior.STATE_COLLAPSED -> {
								coordinatorLayout.animateHeightTo(collapsedHeight)
								isVisible = false
							}
						}
					}
				}
				_behavior.addBottomSheetCallback(callback)
				bottomSheetCallback = callback

				val handle = frameBottomSheet.findViewById<View>(R.id.handle)
				val tvItemCount = frameBottomSheet.findViewById<TextView>(R.id.tvItemCount)
				val tvTotalPrice = frameBottomSheet.findViewById<TextView>(R.id.tvTotalPrice)
				val nifChk = frameBottomSheet.findViewById<CheckBox>(R.id.checkboxNIF)

				handle.setOnClickListener {
					// toggle expand/collapse
					toggleBottomSheetPosition(_behavior, layoutParams, frameBottomSheet)
				}

				tvItemCount.setOnClickListener {
					onClickItems.invoke()
				}

				tvTotalPrice.setOnClickListener {
					onClickTotal.invoke()
				}

				// Collects each square's clickable ll_square rather than the inflated root, so
				// fading and enabling act on the views that take clicks.
				val listaSquares = mutableListOf<View>()

				val llPaymentSquares = frameBottomSheet.findViewById<LinearLayoutCompat>(R.id.ll_payment_squares)
				val inflater = LayoutInflater.from(context)

				// Clears the squares of an earlier init so repeated calls don't duplicate them.
				llPaymentSquares.removeAllViews()

				// cria squares
				tiposPagamento.forEachIndexed { _, pagamento ->

					val square = inflater.inflate(R.layout.payment_square, null)

					val ivPaymentTypeIcon = square.findViewById<AppCompatImageView>(R.id.iv_payment_type_icon)
					ivPaymentTypeIcon.setImageResource(pagamento.iconDrawable)

					val tvPaymentTypeDescription = square.findViewById<TextView>(R.id.tv_payment_type_description)
					tvPaymentTypeDescription.text = pagamento.descricao

					// click em todo o square
					square.findViewById<LinearLayoutCompat>(R.id.ll_square).apply {
						setOnClickListener {
							onClickSquare(
								context,
								nifChk,
								listaSquares,
								autoOpen,
								_behavior,
								layoutParams,
								frameBottomSheet,
								pagamento
							)
						}

						// Squares are added in tiposPagamento order.
						llPaymentSquares.addView(square)
						listaSquares.add(this)
					}
				}

				// collect wrapping update: item count, total value
				val listener: (Double, Double, Boolean) -> Unit = { itemCount, totalValue, itemsSemQtdDefinida ->
					context.lifecycleScope.launchWhenResumed {

						// The whole block runs through launchWhenResumed, so an update sent while
						// the activity is not resumed waits until it resumes.
						tvItemCount.text = context.getString(
							R.string.x_items,
							itemCount.asDoubleOrIntString()
						)

						tvTotalPrice.startCountAnimation(totalValue.toFloat())

						// For example, 0 items with itemsSemQtdDefinida false disables and
						// half-fades the squares and clears the NIF checkbox, while 0 items with
						// the flag true keeps them enabled.
						val hasItems = itemCount > 0
						val isSameAsBefore = prevHasItems == hasItems

						prevHasItems = hasItems

						if (!hasItems && !itemsSemQtdDefinida) {
							fadeButtons(listaSquares)
							nifChk.isChecked = false
						} else {
							unFadeButtons(listaSquares)
						}

						if (autoOpen) {
							// Toggles only when hasItems changed since the last update and
							// disagrees with the sheet; going from 0 to 2 items while collapsed
							// (isVisible false) expands it. Posting defers the toggle to the
							// frame's message queue.
							if ((!isSameAsBefore) && (hasItems != isVisible)) {
								frameBottomSheet.post {
									toggleBottomSheetPosition(_behavior, layoutParams, frameBottomSheet)
								}
							}
						}
					}
				}

				// Only one updater is held, so a new init replaces the previous lambda.
				Global.getInstance().bottomSheetUpdater = listener

				// Without autoOpen, the sheet starts expanded and is toggled once after 2000 ms,
				// which normally collapses it.
				if (!autoOpen) {
					context.lifecycleScope.launch {
						delay(2000)

						toggleBottomSheetPosition(_behavior, layoutParams, frameBottomSheet)
					}
				}
			}
		}
	}

	private fun toggleBottomSheetPosition(
		behavior: BottomSheetBehavior<*>,
		lp: CoordinatorLayout.LayoutParams,
		layoutBottomSheet: FrameLayout
	) {
		// SETTLING counts as expanded, so a tap during a settle animation collapses the sheet.
		if (behavior.state != BottomSheetBehavior.STATE_EXPANDED && behavior.state != BottomSheetBehavior.STATE_SETTLING) {
			behavior.state =
				BottomSheetBehavior.STATE_EXPANDED
		} else {
			behavior.state =
				BottomSheetBehavior.STATE_COLLAPSED
		}

		// Reassigning the params requests a layout so that the state change takes effect.
		lp.behavior = behavior
		layoutBottomSheet.layoutParams = lp
	}

	private fun disableButtons(listaSquares: List<View>) {
		listaSquares.forEach { btn -> btn.isEnabled = false }
	}

	private fun enableButtons(listaSquares: List<View>) {
		listaSquares.forEach { btn -> btn.isEnabled = true }
	}

	/**
	 * Faded squares are disabled and drawn at half opacity.
	 */
	private fun fadeButtons(listaSquares: List<View>) {
		disableButtons(listaSquares)
		listaSquares.forEach { btn -> btn.alpha = 0.5f }
	}

	private fun unFadeButtons(listaSquares: List<View>) {
		enableButtons(listaSquares)

		listaSquares.forEach { btn -> btn.alpha = 1.0f }
	}

	/**
	 * Runs after payment processing; with autoOpen the sheet is left alone, because item updates
	 * move it.
	 */
	private fun unFadeButtonsAndCloseBottomSheet(
		autoOpen: Boolean,
		listaSquares: List<View>,
		behavior: BottomSheetBehavior<*>,
		lp: CoordinatorLayout.LayoutParams,
		layoutBottomSheet: FrameLayout
	) {
		unFadeButtons(listaSquares)

		if (!autoOpen) {
			toggleBottomSheetPosition(
				behavior,
				lp,
				layoutBottomSheet
			)
		}
	}

	private fun onClickSquare(
		activity: MainActivity,
		nifChk: CheckBox,
		listaSquares: List<View>,
		autoOpen: Boolean,
		behavior: BottomSheetBehavior<*>,
		lp: CoordinatorLayout.LayoutParams,
		layoutBottomSheet: FrameLayout,
		pagamento: TipoPagamento
	) {
		// The layout is unlocked and the squares re-enabled only inside the completion lambda
		// passed to processarContaInit.
		activity.lockLayout()

		disableButtons(listaSquares)

		// preparing processarContaInit() parameters
		val isNifChked = nifChk.isChecked
		// The fast-mode parameters come from the NIF checkbox state and a new TipoPagamento that
		// carries only the chosen codigo.
		val isFastDelivery = FastModeTypeClass(
			isNifChked,
			FastModeType.Fast,
			TipoPagamento(
				codigo = pagamento.codigo
			)
		)

		activity.processarContaInit(
			false,
			isFastDelivery

		) {
			unFadeButtonsAndCloseBottomSheet(
				autoOpen,
				listaSquares,
				behavior,
				lp,
				layoutBottomSheet
			)

			activity.unlockLayout()
		}
	}

	// Unexpected Bottom Sheet Expansion
	fun preventiveExpand(context: FragmentActivity): Boolean {
		// Returns true only when it switched the sheet to expanded; it returns false when the
		// frame is missing, not on screen, has no BottomSheetBehavior, or is already expanded.
		val bottomSheet = context.findViewById<FrameLayout>(R.id.frame_bottom_sheet) ?: return false

		val isVisible = bottomSheet.getGlobalVisibleRect(Rect())
		if (!isVisible) return false

		val lp = bottomSheet.layoutParams as? CoordinatorLayout.LayoutParams ?: return false
		val behavior = lp.behavior as? BottomSheetBehavior<*> ?: return false

		return if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
			false
		} else {
			behavior.state = BottomSheetBehavior.STATE_EXPANDED
			bottomSheet.layoutParams = lp
			true
		}
	}

	// Collapse the Bottom Sheet
	fun collapse(context: FragmentActivity) {
		val bottomSheet = context.findViewById<FrameLayout>(R.id.frame_bottom_sheet)
		bottomSheet?.let { fl ->
			// get Layout Params
			(fl.layoutParams as? CoordinatorLayout.LayoutParams)?.let { lp ->
				// get behavior safely
				val behavior = (lp.behavior as? BottomSheetBehavior<*>) ?: return

				// Does nothing when the sheet is already collapsed.
				if (behavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
					behavior.state = BottomSheetBehavior.STATE_COLLAPSED
					fl.layoutParams = lp
				}
			}
		}
	}

	/**
	 * Hides the coordinator, then detaches the stored callback and the insets listener; when the
	 * frame or its behavior is missing, the early return skips the detaching.
	 */
	fun disable(
		coordinatorLayout: CoordinatorLayout
	) {
		// hide layout
		coordinatorLayout.visibility = View.GONE

		val bottomSheet = coordinatorLayout.findViewById<FrameLayout?>(R.id.frame_bottom_sheet)
		bottomSheet?.let { fl ->
			// get Layout Params
			(fl.layoutParams as? CoordinatorLayout.LayoutParams)?.let { lp ->
				// get behavior safely
				val behavior = (lp.behavior as? BottomSheetBehavior<*>) ?: return
				// The return in the line above exits disable itself, not only the let block.
				bottomSheetCallback?.let { behavior.removeBottomSheetCallback(it) }

				bottomSheetCallback = null

				ViewCompat.setOnApplyWindowInsetsListener(coordinatorLayout, null)
			}
		}
	}
}
