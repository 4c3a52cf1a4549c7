/*
 * Backs an MB WAY phone payment screen: it holds the form and payment status in a StateFlow,
 * mirrors that state and the countdown into SavedStateHandle, and picks one of three payment use
 * cases from preferences. Callers set the total, phone and country code, then call startPayment.
 * It validates the input, collects the chosen use case's result flow and maps each result to a
 * status. The four-minute countdown starts on WaitingForPayment and resets on Success or Failure.
 */
package pt.dorririx.zsrestmobile.integrations.mbway

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.common.MessageResource
import pt.dorririx.zsrestmobile.common.ZSExceptionInterface
import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource
import pt.dorririx.zsrestmobile.integrations.mbway.lusopay.MBWayLusopayPaymentUseCase

@HiltViewModel
class MBWayViewModel @Inject constructor(
    private val handler: SavedStateHandle,
    prefs: PreferencesDataSource,
    private val mbwayUseCase: dagger.Lazy<MBWayPaymentUseCase>,
    private val mbwaySPGUseCase: dagger.Lazy<MBWaySPGPaymentUseCase>,
    private val lusopayUseCase: dagger.Lazy<MBWayLusopayPaymentUseCase>
) : ViewModel() {

    companion object {
        private const val STATE_KEY = "mbway_state"
        private const val TICKER_KEY = "mbway_ticker"
    }

    /**
     * Restores the state saved under STATE_KEY if one exists, otherwise starts from a default
     * MBWayState.
     */
    private val _state = MutableStateFlow(handler.get<MBWayState>(STATE_KEY) ?: MBWayState())
    val state: StateFlow<MBWayState> = _state.asStateFlow()

    private val mbwayPaymentTimer = 4.minutes
    /**
     * The ticker is saved as whole seconds, so it is rebuilt from seconds here.
     */
    private val _ticker = MutableStateFlow(
        handler.get<Long>(TICKER_KEY)?.seconds ?: mbwayPaymentTimer
    )
    /**
     * Splits the duration into minutes and leftover seconds, e.g. 150 seconds gives 2 and 30,
     * shown as "02:30", and the full timer shows "04:00".
     */
    val tickerTime = _ticker.asStateFlow().map { duration ->
        val minutes = duration.inWholeMinutes
        val seconds = (duration - minutes.minutes).inWholeSeconds
        "%02d:%02d".format(minutes, seconds)
    }
    /**
     * The running countdown and its flag are not saved, so after a restore the ticker shows the
     * saved value but does not count down.
     */
    private var timerValue = mbwayPaymentTimer
    private var timerActive = false

    init {
        // Writes every state and ticker change back to the handle so both survive process
        // recreation.
        viewModelScope.launch { _state.collect { handler[STATE_KEY] = it } }
        viewModelScope.launch { _ticker.collect { handler[TICKER_KEY] = it.inWholeSeconds } }

        val useSpg = prefs.getPref("MBWaySPGEnabled", false)
        val useLusopay = prefs.getPref("MBWayUseLusopay", false)

        // If both preferences are set, the SPG type wins over Lusopay.
        when {
            useSpg -> _state.value = _state.value.copy(mbwayType = MBWayType.MBWAY_SPG)
            useLusopay -> _state.value = _state.value.copy(mbwayType = MBWayType.MBWAY_LUSOPAY)
            else -> _state.value = _state.value.copy(mbwayType = MBWayType.MBWAY)
        }
    }

    fun setTotal(amount: Double) {
        _state.value = _state.value.copy(total = amount)
    }

    private fun startTimer() {
        // Guards against starting a second countdown loop if WaitingForPayment is emitted more
        // than once.
        if (timerActive) return
        timerActive = true
        timerValue = mbwayPaymentTimer
        _ticker.value = timerValue
        viewModelScope.launch {
            // Decrements one second per pass until zero or until stopTimer clears the flag.
            // Reaching zero does not change the payment status.
            while (timerActive && timerValue > 0.seconds) {
                delay(1.seconds)
                timerValue -= 1.seconds
                _ticker.value = timerValue
            }
            timerActive = false
        }
    }

    /**
     * Clears the flag that ends the loop and puts the display back to the full four minutes.
     */
    private fun stopTimer() {
        timerActive = false
        timerValue = mbwayPaymentTimer
        _ticker.value = timerValue
    }

    fun onPhoneNumberChanged(phone: String) {
        _state.value = _state.value.copy(phoneNumber = phone)
    }

    fun onCountryCodeChanged(code: String) {
        _state.value = _state.value.copy(countryCode = code)
    }

    /**
     * Checks the phone number first and then the total. A failed check sets ERROR with a message
     * and returns without calling any use case.
     */
    fun startPayment() = viewModelScope.launch {
        val phoneNumber = _state.value.phoneNumber
        if (phoneNumber.isEmpty()) {
            _state.value = _state.value.copy(
                status = MBWayStatus.ERROR,
                messageResource = MessageResource.ResourceString(R.string.cant_empty_phone),
                backPressed = false
            )
            return@launch
        }

        val total = _state.value.total
        // Both zero and negative totals are rejected.
        if (total <= 0.0) {
            _state.value = _state.value.copy(
                status = MBWayStatus.ERROR,
                messageResource = MessageResource.ResourceString(R.string.invalid_value_pay),
                backPressed = false
            )
            return@launch
        }

        val countryCode = _state.value.countryCode
        // Falls back to the Portuguese dialing code
        val countryCodeVal = countryCode.ifEmpty { "351" }

        // Because the use cases are dagger.Lazy, only the selected one is created, on its first
        // get().
        val useCase = when (_state.value.mbwayType) {
            MBWayType.MBWAY -> mbwayUseCase.get().execute(countryCodeVal, phoneNumber, total)
            MBWayType.MBWAY_SPG -> mbwaySPGUseCase.get().execute(countryCodeVal, phoneNumber, total)
            MBWayType.MBWAY_LUSOPAY -> lusopayUseCase.get().execute(countryCodeVal, phoneNumber, total)
        }

        // Suspends until the use case flow completes. Each result replaces the status and clears
        // backPressed.
        useCase.collect { result ->
            when (result) {
                is MbwayPaymentResult.Starting -> {
                    _state.value = _state.value.copy(
                        status = MBWayStatus.STARTING,
                        messageResource = null,
                        backPressed = false
                    )
                }

                is MbwayPaymentResult.WaitingForPayment -> {
                    _state.value = _state.value.copy(
                        status = MBWayStatus.PROCESSING,
                        messageResource = null,
                        backPressed = false
                    )
                    startTimer()
                }

                is MbwayPaymentResult.Success -> {
                    stopTimer()
                    _state.value = _state.value.copy(
                        status = MBWayStatus.SUCCESS,
                        mbwayToken = result.mbwayToken,
                        messageResource = null,
                        backPressed = false
                    )
                }

                is MbwayPaymentResult.Failure -> {
                    stopTimer()
                    // Uses the exception's message resource when it has one, then its plain
                    // message, then "Unknown error".
                    val resource = (result.exception as? ZSExceptionInterface)?.messageResource
                        ?: MessageResource.StandardString(result.exception.message ?: "Unknown error")
                    _state.value = _state.value.copy(
                        status = MBWayStatus.ERROR,
                        messageResource = resource,
                        backPressed = false
                    )
                }
            }
        }
    }

    fun onBackPressed() {
        // Back presses are ignored while a payment is awaiting confirmation.
        if (_state.value.status == MBWayStatus.PROCESSING) return
        _state.value = _state.value.copy(backPressed = true)
    }

    /**
     * Returns to IDLE and clears the message so the user can retry.
     */
    fun dismissError() {
        _state.value = _state.value.copy(status = MBWayStatus.IDLE, messageResource = null, backPressed = false)
    }
}
