/*
 * Shows the screen that follows a successful transaction: a frame-by-frame success image, an
 * optional success sound, and the amount, detail text, buttons, notification and countdown bar,
 * all drawn from the view model's state. Dagger injects dependencies in onAttach, and the lazy
 * view model and sound player read those injected fields, so neither may be touched earlier.
 * onViewCreated wires the click listeners, collects state and events while STARTED, hands the
 * screen data to the view model and starts printing setup. Pausing the fragment, or a back-pressed
 * result from the parent, stops the countdown.
 */
package com.fenvevo.txresult.success

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.repeatOnLifecycle
import com.fenvevo.base.common.extensions.viewBinding
import com.fenvevo.base.common.extensions.viewScope
import com.fenvevo.txresult.R
import com.fenvevo.txresult.api.AndroidTerminalTransactionSoundPlayer
import com.fenvevo.txresult.api.TransactionResultFragment
import com.fenvevo.txresult.api.di.dagger.TxResultDaggerHandler
import com.fenvevo.txresult.api.model.TransactionSuccessScreenData
import com.fenvevo.txresult.databinding.FragmentTransactionSuccessBinding
import com.fenvevo.txresult.success.model.TransactionSuccessUiEvent
import com.fenvevo.txresult.success.model.TransactionSuccessUiState
import com.fenvevo.txresult.util.adjustLayout
import java.util.Optional
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.optionals.getOrNull
import kotlinx.coroutines.launch

internal class TransactionSuccessFragment :
    TransactionResultFragment(
        layoutResId = R.layout.fragment_transaction_success,
    ) {

    @Inject
    lateinit var soundPlayerOptional: Optional<AndroidTerminalTransactionSoundPlayer>

    @Inject
    lateinit var viewModelFactory: TransactionSuccessViewModel.TransactionSuccessViewModelFactory
    /**
     * Resolved on first use, which is playSuccessSound in onViewCreated. If the player is also a
     * lifecycle observer it is registered with the fragment lifecycle at that point. An empty
     * Optional gives null, and no sound is played.
     */
    private val soundPlayer: AndroidTerminalTransactionSoundPlayer? by lazy {
        soundPlayerOptional.getOrNull()?.also { player ->
            if (player is DefaultLifecycleObserver) {
                lifecycle.addObserver(player)
            }
        }
    }
    private val binding: FragmentTransactionSuccessBinding by viewBinding(FragmentTransactionSuccessBinding::bind)

    /**
     * Lazy because viewModelFactory is only set by injection in onAttach.
     */
    private val viewModel: TransactionSuccessViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[TransactionSuccessViewModel::class.java]
    }

    private fun getDoneButtonTitle(isLastPaymentInSale: Boolean): String =
        getString(
            if (isLastPaymentInSale) {
                R.string.sumup_btn_done
            } else {
                R.string.sumup_tx_successful_next_payment
            },
        )

    /**
     * The listener is bound to this fragment's lifecycle and ignores the result bundle. Any result
     * under this key only halts the countdown.
     */
    private fun handleFragmentResult() {
        parentFragmentManager.setFragmentResultListener(
            "key_result_back_pressed",
            this,
        ) { _, _ ->
            viewModel.stopProgressCountdown()
        }
    }

    /**
     * Each state rewrites every section. Sections whose part of the state is null, such as the
     * done button info or the notification, keep whatever they last showed.
     */
    internal fun handleNewUiState(
        uiState: TransactionSuccessUiState,
    ) {
        with(binding) {
            updateTransactionInfo(
                binding = this,
                uiState = uiState,
            )
            updatePrintButton(
                binding = this,
                uiState = uiState,
            )
            updateQrCodeButton(
                binding = this,
                uiState = uiState,
            )
            updateNotification(
                binding = this,
                uiState = uiState,
            )
            updateDoneButton(
                binding = this,
                uiState = uiState,
            )
        }
    }

    internal fun handleUiStateEvent(
        uiStateEvent: TransactionSuccessUiEvent,
    ) {
        // The single event shown is deliberately ignored on this screen.
        when (uiStateEvent) {
            TransactionSuccessUiEvent.RequestBluetoothPermissionEvent -> Unit
        }
    }

    private fun playSuccessSound() {
        viewScope.launch {
            soundPlayer?.playSuccessSound()
        }
    }

    private fun setProgressAnimate(pb: ProgressBar, progress: Int) {
        // The progress value is scaled by 1000 because the bar's max is set in milliseconds in
        // setupViews. For example, progressSeconds = 3 animates from the current value to 3000
        // over one second, linearly. Auto-cancel drops an earlier animator on the same bar and
        // property, so a new state replaces the running animation.
        val animator = ObjectAnimator.ofInt(pb, "progress", pb.progress, progress * 1000)
        animator.duration = TimeUnit.SECONDS.toMillis(1)
        animator.setAutoCancel(true)
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    private fun setupObservers() {
        viewScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return. The two
            // child launches let both flows be collected at the same time.
            repeatOnLifecycle(
                state = Lifecycle.State.STARTED,
            ) {
                launch {
                    viewModel.uiState.collect {
                        handleNewUiState(it)
                    }
                }
                launch {
                    viewModel.events.collect {
                        handleUiStateEvent(it)
                    }
                }
            }
        }
    }

    private fun setupViews() {
        with(binding.notificationAndButtons) {
            btnDone.setOnClickListener {
                viewModel.dismiss()
            }
            btnPrint.setOnClickListener {
                viewModel.printReceipt()
            }
            btnSendReceipt.setOnClickListener {
                viewModel.openSendReceiptScreen()
            }
            // Nullable because the button is absent from some layout variants of the binding.
            btnShowQrCode?.setOnClickListener {
                viewModel.openQrCodeScreen()
            }
            toastNotification.setOnDismissClickedListener {
                viewModel.notificationDismissed()
            }
            // Milliseconds, matching the ×1000 scaling in setProgressAnimate.
            progressBar.max = viewModel.getMaxProgressMillis()
        }
    }

    private fun startSuccessStripeAnimation() {
        val frameResIds = listOf(
            R.drawable.sumup_ic_tx_success_frame_1,
            R.drawable.sumup_ic_tx_success_frame_2,
            R.drawable.sumup_ic_tx_success_frame_3,
            R.drawable.sumup_ic_tx_success_frame_4,
            R.drawable.sumup_ic_tx_success_frame_5,
            R.drawable.sumup_ic_tx_success_frame_6,
            R.drawable.sumup_ic_tx_success_frame_7,
        )

        // Frames whose drawable fails to load are skipped. Seven frames at 100 ms play for 700 ms,
        // and one-shot leaves the last frame showing.
        val animationDrawable = AnimationDrawable().apply {
            frameResIds.forEach { resId ->
                AppCompatResources.getDrawable(requireContext(), resId)?.let {
                    addFrame(it, FRAME_DURATION_MILLIS)
                }
            }
            isOneShot = true
        }

        binding.ivSuccess.setImageDrawable(animationDrawable)

        // Posted to the view's handler and run on the main thread, so the animation begins 200 ms
        // after setup, about 900 ms after that in total.
        binding.ivSuccess.postDelayed(INITIAL_DELAY_DURATION_MILLIS.toLong()) {
            animationDrawable.start()
        }
    }

    private fun updateDoneButton(
        binding: FragmentTransactionSuccessBinding,
        uiState: TransactionSuccessUiState,
    ) {
        uiState.doneButtonInfo?.let { doneButtonInfo ->
            with(binding.notificationAndButtons) {
                // Only visibility depends on progressEnabled; the animation runs even when the bar
                // is hidden.
                progressBar.isVisible = doneButtonInfo.progressEnabled
                setProgressAnimate(
                    pb = progressBar,
                    progress = doneButtonInfo.progressSeconds,
                )
                btnDone.text = getDoneButtonTitle(doneButtonInfo.isLastPaymentInSale)
            }
        }
    }

    private fun updateNotification(
        binding: FragmentTransactionSuccessBinding,
        uiState: TransactionSuccessUiState,
    ) {
        uiState.transactionSuccessNotification?.let { notificationState ->
            with(binding.notificationAndButtons.toastNotification) {
                // With no title resource, the title set earlier (or the layout default) stays.
                notificationState.titleStringRes?.let {
                    setTitle(getString(it))
                }
                setDescription(getString(notificationState.messageStringRes))
                isVisible = true
            }
        }
    }

    private fun updatePrintButton(
        binding: FragmentTransactionSuccessBinding,
        uiState: TransactionSuccessUiState,
    ) {
        with(binding.notificationAndButtons.btnPrint) {
            isVisible = uiState.showPrintButton
            // While printing, the button is disabled and its label switches, which blocks a second
            // print request.
            isEnabled = uiState.printingInProgress.not()
            text = getString(
                if (uiState.printingInProgress) {
                    R.string.sumup_l10n_printing
                } else {
                    R.string.sumup_txresult_print_receipt
                },
            )
        }
    }

    private fun updateQrCodeButton(
        binding: FragmentTransactionSuccessBinding,
        uiState: TransactionSuccessUiState,
    ) {
        with(binding.notificationAndButtons.btnShowQrCode) {
            this?.isVisible = uiState.showQrCodeButton
        }
    }

    private fun updateTransactionInfo(
        binding: FragmentTransactionSuccessBinding,
        uiState: TransactionSuccessUiState,
    ) {
        with(binding) {
            tvAmount.text = uiState.totalAmount
            // The tip branch runs after the cash branch and writes the same view. If both are
            // present, the tip text replaces the cash text.
            uiState.cashInfo?.let { cashInfo ->
                tvDetails.text = getString(
                    R.string.sumup_txresult_cash_result_info,
                    cashInfo.cashPaid,
                    cashInfo.cashBack,
                )
                tvDetails.isVisible = true
            }
            uiState.tipInfo?.let { tipInfo ->
                tvDetails.text = getString(
                    R.string.sumup_txresult_tip_result_info,
                    tipInfo.tipAmount,
                )
                tvDetails.isVisible = true
            }
            // Details are hidden only when neither cash nor tip info exists.
            if (uiState.cashInfo == null && uiState.tipInfo == null) {
                tvDetails.isGone = true
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens after super.onAttach and before onCreate and onViewCreated, so every
        // lazy property sees initialized fields.
        TxResultDaggerHandler.txResultInternalComponent.inject(this)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, while the view model is still reachable through this
        // fragment.
        viewModel.handleFiscalizationEventJournal()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Neither auto-printing nor the countdown is restarted in this class when the fragment
        // resumes.
        viewModel.cancelAutoPrinting()
        viewModel.stopProgressCountdown()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        setupViews()
        setupObservers()
        requireActivity().adjustLayout()
        // The value is null if the arguments hold no parcelable under SCREEN_DATA, for example
        // when newInstance was not used.
        viewModel.updateScreenData(requireArguments().getParcelable(SCREEN_DATA))
        viewModel.handlePrintingSetup()
        handleFragmentResult()
        startSuccessStripeAnimation()
        playSuccessSound()
    }

    companion object {
        private const val SCREEN_DATA = "screen_data"
        private const val INITIAL_DELAY_DURATION_MILLIS = 200
        private const val FRAME_DURATION_MILLIS = 100

        /**
         * Packs the screen data into the arguments under the key that onViewCreated reads back.
         */
        fun newInstance(
            transactionSuccessScreenData: TransactionSuccessScreenData,
        ) = TransactionSuccessFragment().apply {
            arguments = bundleOf(
                SCREEN_DATA to transactionSuccessScreenData,
            )
        }
    }
}
