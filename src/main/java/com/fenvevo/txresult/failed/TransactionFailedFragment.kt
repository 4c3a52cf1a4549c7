/*
 * Shows the screen for a failed transaction. `newInstance` stores the screen data in the fragment
 * arguments, and `onAttach` injects the dependencies. `onViewCreated` passes that data to the view
 * model, then renders each UI state as an icon animation, a struck-through amount, texts and up to
 * two buttons. A second collector turns one-off effects into a cancelled or error sound through an
 * optional injected player, and button clicks are reported back to the view model.
 */
package com.fenvevo.txresult.failed

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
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
import com.fenvevo.txresult.api.model.TransactionFailedScreenData
import com.fenvevo.txresult.databinding.FragmentTransactionFailedBinding
import com.fenvevo.txresult.failed.model.IconAnimation
import com.fenvevo.txresult.failed.model.TransactionFailedUiState
import com.fenvevo.txresult.util.adjustLayout
import java.util.Optional
import javax.inject.Inject
import kotlin.jvm.optionals.getOrNull
import kotlinx.coroutines.launch

class TransactionFailedFragment :
    TransactionResultFragment(R.layout.fragment_transaction_failed) {

    @Inject
    lateinit var viewModelFactory: TransactionFailedViewModel.TransactionFailedViewModelFactory

    @Inject
    lateinit var soundPlayerOptional: Optional<AndroidTerminalTransactionSoundPlayer>
    /**
     * Resolved on first use, which is the first effect collected. Because of `lazy`, a player that
     * is a `DefaultLifecycleObserver` is added to the fragment lifecycle only once, and Lifecycle
     * replays the events up to the current state to it.
     */
    private val soundPlayer: AndroidTerminalTransactionSoundPlayer? by lazy {
        soundPlayerOptional.getOrNull()
            ?.apply {
                if (this is DefaultLifecycleObserver) {
                    lifecycle.addObserver(this)
                }
            }
    }

    private val binding by viewBinding(FragmentTransactionFailedBinding::bind)

    /**
     * Kept lazy so the factory is already injected by `onAttach` when `onViewCreated` first
     * touches it.
     */
    private val viewModel: TransactionFailedViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[TransactionFailedViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before either lazy property is read, or the `lateinit` fields throw.
        TxResultDaggerHandler.getTxResultInternalComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        setupObservers()
        requireActivity()
            .adjustLayout()
        // `requireArguments` throws when there are no arguments, which `newInstance` prevents. The
        // parcelable can still be null if the key is missing.
        viewModel.updateScreenData(requireArguments().getParcelable(SCREEN_DATA))
    }

    private fun setupViews() {
        binding.tvAmount.paintFlags = binding.tvAmount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun setupObservers() {
        viewScope.launch {
            // Collection stops below STARTED and restarts on return, so the handlers run again for
            // any state the flow emits after the restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    handleAnimation(it)
                    handleTexts(it)
                    handleButtons(it)
                }
            }
        }

        viewScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effect.collect { effect ->
                    when (effect) {
                        is TransactionFailedViewModel.Effect.PlayCancelledSound -> {
                            soundPlayer?.playCancelledSound()
                        }

                        else -> {
                            // Every effect except `PlayCancelledSound` plays the error sound. With
                            // no player, nothing plays.
                            soundPlayer?.playErrorSound()
                        }
                    }
                }
            }
        }
    }

    private fun handleAnimation(uiState: TransactionFailedUiState) {
        uiState.animation?.let { animation ->
            val drawable = createAnimationDrawable(animation)
            binding.ivIcon.apply {
                setImageDrawable(drawable)
                // The drawable is set at once but only starts after `startDelay` milliseconds,
                // using the `View` extension from core-ktx.
                postDelayed(animation.startDelay) {
                    drawable.start()
                }
            }
            // Reported as soon as playback is scheduled, not when the frames finish.
            viewModel.onAnimationPlayed()
        }
    }

    private fun createAnimationDrawable(animation: IconAnimation): AnimationDrawable {
        val animDrawable = AnimationDrawable()
        // Frames whose resource does not load are skipped. Every frame shares one duration, so 10
        // frames at 40 ms play for 400 ms.
        animation.frames.forEach { frameId ->
            AppCompatResources.getDrawable(requireContext(), frameId)?.let { frame ->
                animDrawable.addFrame(frame, animation.frameDuration)
            }
        }
        // Playback stops on the last frame instead of looping.
        animDrawable.isOneShot = true
        return animDrawable
    }

    private fun handleTexts(uiState: TransactionFailedUiState) = with(binding) {
        tvAmount.apply {
            // The amount row is hidden when the state has no amount.
            visibility = if (uiState.totalAmount != null) View.VISIBLE else View.GONE
            text = uiState.totalAmount
        }
        tvAmount.text = uiState.totalAmount

        tvTitle.text = uiState.title
        tvDescription.text = uiState.description
    }

    private fun handleButtons(uiState: TransactionFailedUiState) = with(binding) {
        btnPrimary.apply {
            setText(getString(uiState.primaryAction.titleRes))
            // The listener captures this state's action. Each rendered state replaces it.
            setOnClickListener {
                viewModel.buttonClicked(uiState.primaryAction)
            }
        }

        uiState.secondaryAction
            ?.let { secondaryAction ->
                btnSecondary.apply {
                    visibility = View.VISIBLE
                    setText(getString(secondaryAction.titleRes))

                    setOnClickListener {
                        viewModel.buttonClicked(secondaryAction)
                    }
                }
            }
            ?: run {
                // Hides a secondary button that an earlier state may have shown.
                btnSecondary.visibility = View.GONE
            }
    }

    companion object {
        private const val SCREEN_DATA = "screen_data"

        /**
         * The only path that sets the arguments read in `onViewCreated`, under the `SCREEN_DATA`
         * key.
         */
        fun newInstance(transactionFailedScreenData: TransactionFailedScreenData): TransactionFailedFragment =
            TransactionFailedFragment().apply {
                arguments = bundleOf(
                    SCREEN_DATA to transactionFailedScreenData
                )
            }
    }
}
