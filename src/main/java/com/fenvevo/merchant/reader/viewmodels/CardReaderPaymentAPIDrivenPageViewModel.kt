package com.fenvevo.merchant.reader.viewmodels

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.fenvevo.merchant.reader.serverdriven.CardReaderPaymentFlowState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * ViewModel keeping the state of the card reader payment page.
 * It keeps navigation data such as screen ref and card reader payment flow state in the saved state
 * It also keeps flags telling if screen is added to backstack and if the app went to background during payment
 */
class CardReaderPaymentAPIDrivenPageViewModel @AssistedInject constructor(
    @Assisted private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Stored through the handle, so the value survives process recreation.
     */
    var screenRef: String? by ScreenRefDelegate(SCREEN_REF, savedStateHandle)

    var cardReaderPaymentFlowState: CardReaderPaymentFlowState? by CardReaderPaymentFlowStateDelegate(
        CARD_READER_PAYMENT_FLOW_STATE, savedStateHandle
    )

    /**
     * Is screen added to backstack
     */
    var addToBackStack: Boolean = savedStateHandle.get<Boolean>(ADD_TO_BACKSTACK) ?: false
        set(value) {
            field = value
            savedStateHandle[ADD_TO_BACKSTACK] = value
        }

    /**
     * Did the app go to background during payment
     */
    var wentToBackgroundDuringPayment: Boolean =
        savedStateHandle.get<Boolean>(WENT_TO_BACKGROUND) ?: false
        set(value) {
            field = value
            savedStateHandle[WENT_TO_BACKGROUND] = value
        }

    /**
     * Lets callers supply the owner and arguments at runtime while Dagger builds the factory.
     */
    @AssistedFactory
    interface CardReaderPaymentAPIDrivenPageViewModelAssistedFactory {
        fun create(owner: SavedStateRegistryOwner, args: Bundle): Factory
    }

    class Factory @AssistedInject constructor(
        @Assisted owner: SavedStateRegistryOwner,
        @Assisted args: Bundle?,
    ) : AbstractSavedStateViewModelFactory(owner, args) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // The key and model class are ignored; this factory only ever builds this ViewModel.
            return CardReaderPaymentAPIDrivenPageViewModel(handle) as T
        }
    }

    /**
     * Keys in the saved state handle; callers placing values in the arguments must use these same
     * strings.
     */
    companion object {
        private const val SCREEN_REF = "SCREEN_REF"
        private const val ADD_TO_BACKSTACK = "ADD_TO_BACKSTACK"
        private const val CARD_READER_PAYMENT_FLOW_STATE = "CARD_READER_PAYMENT_FLOW_STATE"
        private const val WENT_TO_BACKGROUND = "WENT_TO_BACKGROUND"
    }
}
