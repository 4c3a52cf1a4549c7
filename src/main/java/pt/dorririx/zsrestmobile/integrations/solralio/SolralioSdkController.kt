/*
 * Runs card payments, refunds, printing, a last-transaction lookup, a device-info read and NFC
 * card reads through the payment SDK, connected to the terminal app on the same device. Each
 * public entry point stores one pending Operation and calls initSDK. initSDK either starts that
 * operation on an already open session, or creates and initializes the SDK on a background thread.
 * The sdkListener callbacks then chain init → login → session start → startOperation. After each
 * operation the session is ended, which cascades to logout and then teardown. The teardown status
 * either restarts the SDK (during card reading or a requested restart) or clears the operation.
 * The operation, listener, paymentSdk and job fields are shared object state, written from caller
 * threads, the init thread, IO coroutines and SDK callbacks.
 */
@file:OptIn(ExperimentalStdlibApi::class)
package pt.dorririx.zsrestmobile.integrations.solralio

import android.content.Context
import com.solralio.payment_sdk.AmountTotals
import com.solralio.payment_sdk.AuthorizationResult
import com.solralio.payment_sdk.CardAcquisitionRequest
import com.solralio.payment_sdk.CardInformationReceivedEvent
import com.solralio.payment_sdk.ConfigurationRequestEvent
import com.solralio.payment_sdk.Decimal
import com.solralio.payment_sdk.LoginCredentials
import com.solralio.payment_sdk.Payment
import com.solralio.payment_sdk.PaymentCompletedEvent
import com.solralio.payment_sdk.PaymentSdk
import com.solralio.payment_sdk.PresentationMethod
import com.solralio.payment_sdk.Status
import com.solralio.payment_sdk.StatusCode
import com.solralio.payment_sdk.Transaction
import com.solralio.payment_sdk.TransactionEvent
import com.solralio.payment_sdk.TransactionManagerState
import com.solralio.payment_sdk.TransactionQuery
import com.solralio.payment_sdk.TransactionQueryEvent
import com.solralio.payment_sdk.TransactionType
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.ZSRestApp
import pt.dorririx.zsrestmobile.helpers.Logger

object SolralioSdkController {

    const val TAG = "SolralioPayments"

    private const val SOLRALIO_APP_PACKAGE_NAME = "com.solralio.paymentapplicationdtm"

    private const val SOLRALIO_APP_PACKAGE_NAME_SOFT_POS = "com.solralio.vcpos"

    /**
     * Null until the init thread creates it, and replaced by each new init thread. initSDK and
     * print use its transaction manager state to decide between reusing a session and
     * reinitializing.
     */
    var paymentSdk: PaymentSdk? = null

    /**
     * The single current operation. A new public call overwrites it, even while an init chain is
     * still running, so startOperation runs whichever operation was stored last.
     */
    internal var operation: Operation? = null

    /**
     * The listener passed to the latest initSDK call. Every callback reports here, so a newer call
     * redirects the results of an operation that is still in flight.
     */
    private var listener: SolralioListener? = null

    /**
     * Created on the first print. Once it exists and the SDK has a state, print uses it directly
     * without any session.
     */
    private var sdkPrintService: SolralioPrintService? = null

    /**
     * Checks the soft POS package only when the first package has no launch intent. A null context
     * yields false.
     */
    fun solralioPaymentsAvailableOnDevice(context: Context?): Boolean {
        val solralioLaunchIntent = context?.packageManager?.getLaunchIntentForPackage(SOLRALIO_APP_PACKAGE_NAME)
        val solralioLaunchIntentSofPos = if (solralioLaunchIntent == null) {
            context?.packageManager?.getLaunchIntentForPackage(SOLRALIO_APP_PACKAGE_NAME_SOFT_POS)
        } else {
            null
        }
        return if (solralioLaunchIntent != null || solralioLaunchIntentSofPos != null) {
            true
        } else {
            false
        }
    }

    fun pay(
            @ApplicationContext context: Context,
            amount: Double,
            localTransactionRef: String,
            listener: SolralioListener
    ) {
        Logger.w(TAG, "Solralio pay")
        // The operation must be stored before initSDK, because startOperation reads it once the
        // session opens.
        operation = Operation.SALE(amount, localTransactionRef)
        initSDK(context, listener)
    }

    fun refund(
            @ApplicationContext context: Context,
            amount: Double,
            reference: String?,
            localTransactionRef: String,
            listener: SolralioListener
    ) {
        // The reference later becomes the refund's appSpecificData.
        operation = Operation.REFUND(amount, reference, localTransactionRef)
        initSDK(context, listener)
    }

    @ExperimentalStdlibApi
    fun print(@ApplicationContext context: Context, html: String, listener: SolralioListener) {
        // There are two paths. With no print service or no SDK state, the service is bound first
        // and the full init chain runs. Otherwise the HTML goes straight to the existing service,
        // and operation and listener are left untouched.
        val psdkState = paymentSdk?.transactionManager?.state
        Logger.w(TAG, "PSDK state: $psdkState")
        if (sdkPrintService == null || psdkState == null) {
            // Fazer a operação e o init normal. A instância dos serviços de impressão vai inicializar a DirectPrint
            operation = Operation.PRINT(html)
            sdkPrintService = SolralioPrintService()
            sdkPrintService?.bindToDirectPrintService(context = context) { success ->
                if (success) {
                    initSDK(context, listener)
                } else {
                    operation = null
                    // A failed bind clears the operation so it is not run later, and reports
                    // failure with help code 0.
                    listener.onTransactionFailed("Solralio print service not available", 0)
                }
            }
        } else {
            // Utilizar a instância de print service já em execução sem passar pela inicialização.
            sdkPrintService?.print(html, listener)
        }

    }

    fun queryTransactionWithReference(@ApplicationContext context: Context, reference: String, listener: SolralioListener) {
        // The reference is matched against localPaymentId when the query result arrives.
        operation = Operation.QUERY(reference)
        initSDK(context, listener)
    }

    /**
     * Get the paymentSdk.deviceInformation
     * This operation only works with listeners of type SolralioInformationListener
     */
    @ExperimentalStdlibApi
    fun about(
        @ApplicationContext context: Context,
        listener: SolralioInformationListener
    ) {
        // Listeners of any other type receive nothing, but the session is still ended in
        // startOperation.
        operation = Operation.ABOUT
        initSDK(context, listener)
    }

    @ExperimentalStdlibApi
    fun readCard(@ApplicationContext context: Context, listener: SolralioListener) {
        // Cancels a pending stopReader so its delayed teardown cannot close the reader being
        // reopened now.
        stopReaderJob?.cancel()
        val psdkState = paymentSdk?.transactionManager?.state
        Logger.w(TAG, "Read card called with status: $psdkState")
        
        // A repeated readCard while the reader already waits for a card is a no-op.
        if (psdkState == TransactionManagerState.AWAITING_TERMINAL && operation is Operation.ReadNFC) {
            Logger.w(TAG, "Card reader already active in AWAITING_TERMINAL, skipping")
            return
        }
        // Não interromper um ZS payment em voo ou outra operação não relacionada em curso.
        // Também verificamos isSessionOpen antes de prosseguir.
        val currentOp = operation
        // Any other stored operation wins. readCard returns and leaves it running, so card reads
        // never pre-empt a payment.
        if (currentOp != null && currentOp !is Operation.ReadNFC) {
            Logger.w(TAG, "Skipping ReadNFC — operation in progress: $currentOp")
            return
        }
        val currentSdk = paymentSdk
        if (currentSdk?.let { it.transactionManager?.isSessionOpen } == true && currentOp != null && currentOp !is Operation.ReadNFC) {
            Logger.w(TAG, "Skipping ReadNFC — session already active for operation: $currentOp")
            return
        }
        operation = Operation.ReadNFC
        initSDK(context, listener)
    }

    /**
     * The delayed teardown started by stopReader. It is cancelled by readCard and by the next
     * stopReader call.
     */
    private var stopReaderJob: Job? = null
    /**
     * The delayed card-data request from readCardData. It is cancelled by stopReader and when
     * another operation interrupts an active reader.
     */
    var cardReadJob: Job? = null

    @ExperimentalStdlibApi
    fun stopReader() {
        stopReaderJob?.cancel()
        // Debounced: each call cancels the previous pending stop, so only the last call in a burst
        // acts, one second later.
        stopReaderJob = CoroutineScope(Dispatchers.IO).launch {

            delay(1000)

            cardReadJob?.cancel()

            // Does nothing if a different operation replaced ReadNFC during the delay.
            if (operation !is Operation.ReadNFC) {
                Logger.w(TAG, "Solralio psdk stopReader: not in ReadNFC operation (${operation}), skipping SDK teardown")
                return@launch
            }

            val psdkState = paymentSdk?.transactionManager?.state
            Logger.w(TAG, "Solralio psdk stopReader state: $psdkState")

            // Cleared before teardown because the STATUS_TEARDOWN handler reinitializes whenever
            // the operation is still ReadNFC. Otherwise the reader would restart itself.
            operation = null

                if (paymentSdk?.transactionManager?.isSessionOpen == true) {
                    // A reader waiting for a card is torn down directly. Any other open session is
                    // ended instead, which cascades through logout to teardown. With no session,
                    // the cascade starts at logout.
                    if(psdkState == TransactionManagerState.AWAITING_TERMINAL)
                        {
                            tearDown()
                        }else {
                        psdkEndSession()
                    }
                } else {
                    psdkLogout()
                }
        }

    }

    /**
     * Read and reset once by the STATUS_TEARDOWN handler. It is set when an active reader is
     * interrupted or when init fails with INVALID_STATE.
     */
    private var restartAfterTeardown = false

    /**
     * The last init thread started. A second thread is not started while it is alive.
     */
    private var initThread: Thread? = null

    @ExperimentalStdlibApi
    private fun initSDK(@ApplicationContext context: Context, listener: SolralioListener) {
        this.listener = listener

        val psdkState = paymentSdk?.transactionManager?.state
        val isSessionOpen = paymentSdk?.transactionManager?.isSessionOpen == true

        Logger.w(TAG, "Init SDK. PSDK state: $psdkState sessionOpen: $isSessionOpen")

        // Se já há sessão aberta, inicia a operação de imediato.
        // Um leitor de cartões ativo (AWAITING_TERMINAL) é interrompido primeiro e a SDK é reiniciada.
        if (isSessionOpen) {
            // The reader waiting for a card must stop first. After the teardown, STATUS_TEARDOWN
            // sees restartAfterTeardown and calls initSDK again with the new operation already
            // stored.
            if (psdkState == TransactionManagerState.AWAITING_TERMINAL && operation !is Operation.ReadNFC) {
                Logger.w(TAG, "Stopping active card reader session to start operation: $operation")
                cardReadJob?.cancel()
                restartAfterTeardown = true
                tearDown()
            } else {
                startOperation()
            }
            return
        }

        // Se a SDK já está a inicializar não vamos iniciá-la de novo
        val alreadyInitializing = psdkState != null && psdkState != TransactionManagerState.UNKNOWN
        // The identity check keeps a call made on the init thread itself from being blocked by
        // that thread being alive.
        if (alreadyInitializing || (initThread?.isAlive == true && initThread !== Thread.currentThread())) {
            Logger.w(TAG, "Init SDK. Already initialising (state: $psdkState), skipping duplicate thread")
            return
        }

        val thread = object : Thread() {

            override fun run() {
                val properties = HashMap<String, String>()
                // Points the SDK at a TCP/IP endpoint on the loopback address, that is, a service
                // on this device.
                properties["DEVICE_CONNECTION_TYPE_KEY"] = "tcpip"
                properties["DEVICE_ADDRESS_KEY"] = "127.0.0.1"
                // Creation and initialization run off the caller's thread. The outcome returns
                // only through sdkListener, starting with STATUS_INITIALIZED.
                paymentSdk = PaymentSdk.create(context)
                paymentSdk?.initializeFromValues(sdkListener, properties)
            }
        }
        initThread = thread
        thread.start()
    }


    internal val sdkListener: CommerceListener2Adapter = object : CommerceListener2Adapter() {

        override fun handleStatus(status: Status?) {
            super.handleStatus(status)
            Logger.w(TAG, "handleStatus ${status?.message} ${status?.type} ${status?.status}")
            if (status?.type == "STATUS_INITIALIZED") {
                if (status.status == StatusCode.SUCCESS) {
                    Logger.w(TAG, "Initialization successful! -> Login")
                    psdkLogin()
                } else {
                    // Só o erro -20 pede o reinício da SDK; não é reportado ao listener.
                    restartAfterTeardown = status.status == StatusCode.INVALID_STATE
                    // Every init failure tears down. Only INVALID_STATE makes the teardown handler
                    // restart the SDK, and that case stays silent to the listener.
                    tearDown()
                    if (status.status != StatusCode.INVALID_STATE) {
                        listener?.onTransactionFailed("Solralio initialization failed ${status.message ?: ""}", R.string.solralio_error_help_mesage)
                    }
                }
            } else if(status?.type == "STATUS_TEARDOWN") {
                // While ReadNFC is the operation, every teardown starts a new init, so the reader
                // keeps cycling until stopReader clears it.
                if ((operation is Operation.ReadNFC || restartAfterTeardown)) {
                    restartAfterTeardown = false
                    initSDK(ZSRestApp.appContext!!, listener!!)
                }else {
                    // Não há leitura NFC nem reinício pedido
                    operation = null
                }
            }
        }

        override fun handleTransactionEvent(event: TransactionEvent?) {
            super.handleTransactionEvent(event)
            if (event == null || event.type == null) return
            // Drives the session chain: login → start session → startOperation, and end session →
            // logout → teardown. A failed login tears down at once, a failed session start logs
            // out, and a failed session end tears down directly.
            when (event.type) {
                "LOGIN_COMPLETED" -> {
                    if (event.status == StatusCode.SUCCESS) {
                        Logger.w(TAG, "Login successful! -> Start session now.")
                        psdkStartSession()
                    } else {
                        Logger.w(TAG, "Login failed! Will tear down.")
                        listener?.onTransactionFailed("${event.message} Solralio login failed.", R.string.solralio_error_help_mesage)
                        tearDown()
                    }
                }
                "SESSION_STARTED" -> {
                    if (event.status == StatusCode.SUCCESS) {
                        Logger.w(TAG, "Session started success")
                        startOperation()
                    } else {
                        Logger.w(TAG, "Session start fail. Will logout and teardown.")

                        listener?.onTransactionFailed("${event.message} Solralio session start failed", R.string.solralio_error_help_mesage)
                        psdkLogout()
                    }
                }
                "SESSION_ENDED" -> {
                    if (event.status == StatusCode.SUCCESS) {
                        psdkLogout()
                    } else {
                        Logger.w(TAG, "Session end failed (${event.status}), tearing down directly")
                        tearDown()
                    }
                }
                "LOGOUT_COMPLETED" -> {
                    tearDown()
                }
            }
        }

        override fun handleTransactionQueryEvent(event: TransactionQueryEvent?) {
            super.handleTransactionQueryEvent(event)
            // The query returns recent payments. The one whose localPaymentId equals the QUERY
            // reference is reported by its appSpecificData. If the stored operation is not a
            // QUERY, the cast throws and is reported as a failure.
            if (event != null && event.foundPayments()) {
                try {
                    val payment = event.payments!!.find {
                        it.localPaymentId == (operation as Operation.QUERY).zsTransactionID
                    }
                    if (payment != null) {
                        val appSpecificData = payment.appSpecificData
                        listener?.onTransactionCompleted(appSpecificData)
                    } else {
                        listener?.onTransactionFailed("Solralio payment not found", 0)
                    }
                } catch (exception: Exception) {
                    Logger.w(TAG, "Exception ${exception.message}")
                    listener?.onTransactionFailed("Solralio transaction not found ${exception.message}", 0)
                }
            } else {
                Logger.w(TAG, "No payments found")
                listener?.onTransactionFailed("Solralio payments not found", 0)
            }
            // The session is ended on every branch, found or not.
            psdkEndSession()
        }

        override fun handleCardInformationReceivedEvent(event: CardInformationReceivedEvent?) {
            super.handleCardInformationReceivedEvent(event)

            val cardSerialNumber = event?.cardInformation?.accountReference

            Logger.w(TAG, "Card Information Received NFC SN: $cardSerialNumber, status: ${event?.status}")

            // On success the account reference is reported, and the session end cascades to
            // teardown, which restarts the reader because the operation is still ReadNFC.
            if(event?.status == StatusCode.SUCCESS) {
              listener?.onTransactionCompleted(cardSerialNumber)
              psdkEndSession()
            } else {
                // Status não é sucesso: a sessão atual é mantida.
                Logger.w(TAG, "Card read event failed, ignoring to preserve current session: ${event?.message}")
            }
        }

        override fun handleTerminalConfigRequestEvent(event: ConfigurationRequestEvent?) {
            Logger.w(TAG, "handleTerminalConfigRequestEvent ${event?.message} ${event?.type} ${event?.status}")
        }

        override fun handlePaymentCompletedEvent(event: PaymentCompletedEvent?) {
            super.handlePaymentCompletedEvent(event)

            if (event != null && event.status == StatusCode.SUCCESS) {
                // A SUCCESS status alone is not enough: only AUTHORIZED, AUTHORIZED_EXTERNALLY and
                // REFUNDED count as completed. Any other result, such as a decline, reports
                // failure with the event message.
                when (event.payment.authResult) {
                    AuthorizationResult.AUTHORIZED, AuthorizationResult.AUTHORIZED_EXTERNALLY, AuthorizationResult.REFUNDED -> {
                        Logger.w(TAG, "Payment successful")
                        val appSpecificData = event.payment?.appSpecificData
                        listener?.onTransactionCompleted(appSpecificData)
                    }

                    else -> {
                        Logger.w(TAG, "Payment failed")
                        listener?.onTransactionFailed(event.message ?: "Solralio payment failed", 0)
                    }
                }
            } else {
                listener?.onTransactionFailed(event?.message ?: "Solralio payment failed", 0)
            }

            // The session ends after every payment event, which leads to logout and teardown.
            psdkEndSession()
        }
    }

    private fun psdkLogin() {
        Logger.w(TAG, "psdkLogin")
        val creds = LoginCredentials.createWith2("username", null, null, null)
        paymentSdk?.transactionManager?.loginWithCredentials(creds)
    }

    private fun psdkStartSession() {
        Logger.w(TAG, "psdkStartSession")
        // Each session starts with a new empty Transaction.
        paymentSdk?.transactionManager?.startSession2(Transaction.create())
    }

    private fun proceedWithPayment(operation: Operation.SALE) {
        val amountTotals = AmountTotals.create(false)
        amountTotals.total = Decimal(operation.amount)
        val payment = Payment.create()
        payment.requestedAmounts = amountTotals
        // The local reference is stored as localPaymentId so a later QUERY can find this payment.
        payment.localPaymentId = operation.zsTransactionID
        paymentSdk?.transactionManager?.startPayment(payment)
    }

    private fun proceedWithRefund(operation: Operation.REFUND) {
        val amountTotals = AmountTotals.create(false)
        amountTotals?.total = Decimal(operation.amount)
        val refund = Payment.create()
        // Uses the same appSpecificData field that successful payments report back to the
        // listener.
        refund.appSpecificData = operation.reference
        refund.transactionType = TransactionType.REFUND
        refund.requestedAmounts = amountTotals
        refund.localPaymentId = operation.zsTransactionID
        paymentSdk?.transactionManager?.processRefund(refund)
    }

    private fun proceedWithQuery(operation: Operation.QUERY) {
        val query = TransactionQuery.create()
        // Asks only for the last transaction, not for the reference. A reference that is not the
        // latest transaction therefore ends as "payment not found".
        query.isQueryingLastTransaction = true
        val queryResult = paymentSdk?.transactionManager?.reportManager?.queryTransactions(query)
        // On success the session stays open until handleTransactionQueryEvent ends it.
        if (queryResult != null && queryResult.status == StatusCode.SUCCESS) {
            Logger.w(TAG, "queryLastTransaction success")
        } else {
            Logger.w(TAG, "queryLastTransaction failed")
            listener?.onTransactionFailed(queryResult?.message ?: "Solralio query transaction failed", 0)
            psdkEndSession()
        }
        Logger.w(TAG, "queryLastTransaction ${queryResult?.message} ${queryResult?.type} ${queryResult?.status}")
    }

    private fun startPrinting(operation: Operation.PRINT) {
        sdkPrintService?.print(operation.html, listener)
        // The session is ended right after handing over the HTML, without waiting for the print.
        psdkEndSession()
    }

    private fun readCardData(operation: Operation.ReadNFC) {
        cardReadJob = CoroutineScope(Dispatchers.IO).launch {

            // Waits 500 ms before requesting card data. This leaves a window for stopReader or
            // another operation to cancel the request.
            delay(500)

            // Accepts contactless cards and RFID tags.
            val request = CardAcquisitionRequest.create(false, "READ NFC SN", arrayListOf(PresentationMethod.CTLS_CARD, PresentationMethod.RFID),null,null,null,true)
            paymentSdk?.transactionManager?.requestCardData2(request)
        }
    }

    internal fun psdkEndSession() {
        Logger.w(TAG, "Solralio psdk EndSession")
        paymentSdk?.transactionManager?.endSession()
    }

    internal fun psdkLogout() {
        Logger.w(TAG, "Solralio psdk Logout")
        paymentSdk?.transactionManager?.logout()
    }

    /**
     * Every chain ends here. The STATUS_TEARDOWN callback then decides whether the SDK restarts.
     */
    fun tearDown() {
        Logger.w(TAG, "Solralio psdk tearDown")
        paymentSdk?.tearDown()
    }

    @ExperimentalStdlibApi
    private fun startOperation() {
        // operation is a mutable property, so Kotlin cannot smart-cast it and each branch casts
        // explicitly. A null operation starts nothing and leaves the session open.
        when (operation) {
            is Operation.SALE -> { proceedWithPayment(operation as Operation.SALE) }
            is Operation.REFUND -> { proceedWithRefund(operation as Operation.REFUND) }
            is Operation.PRINT -> { startPrinting(operation as Operation.PRINT) }
            is Operation.QUERY -> { proceedWithQuery(operation as Operation.QUERY) }
            is Operation.ReadNFC -> { readCardData(operation as Operation.ReadNFC) }
            is Operation.ABOUT -> {
                val infoString = paymentSdk?.deviceInformation?.toString() ?: "(No Information)"
                val informationListener = listener as? SolralioInformationListener
                informationListener?.onInformationReceived(infoString)
                psdkEndSession()
            }
            null -> {}
        }
    }

    /**
     * Each subclass carries what its start routine needs. ReadNFC and ABOUT hold no data, so they
     * are singletons compared by type.
     */
    internal sealed class Operation {
        class SALE(val amount: Double, val zsTransactionID: String): Operation()

        class REFUND(val amount: Double, val reference: String?, val zsTransactionID: String): Operation()

        data object ReadNFC: Operation()

        data object ABOUT : Operation()

        class PRINT(val html: String): Operation()

        class QUERY(val zsTransactionID: String): Operation()
    }
}
