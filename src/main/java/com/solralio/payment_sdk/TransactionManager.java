package com.solralio.payment_sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Public entry point for POS sessions, payments, stored value cards, device management and host
 * responses. Callers work against this abstract type, and the only implementation in this file is
 * CppProxy, which hands every call to a native object. The String constants below are keys and
 * values for the map given to setCapabilities and for names passed to isCapable. A capability is
 * switched on with ENABLED_VALUE ("true") or ENABLED_FALLBACK_VALUE ("fallback").
 */
public abstract class TransactionManager {
    /**
     * The assistant background color.
     */
    public static final String VF_ASSISTANT_BACKGROUND_COLOR = "VF_AssistantBackgroundColor";

    /**
     * The assistant foreground color.
     */
    public static final String VF_ASSISTANT_FOREGROUND_COLOR = "VF_AssistantForegroundColor";

    /**
     * Use SCI protocol
     */
    public static final String DEVICE_PROTOCOL_SCI = "SCI";

    /**
     * Use CRS protocol
     */
    public static final String DEVICE_PROTOCOL_CRS = "CRS";

    /**
     * Use SCI IL protocol
     */
    public static final String DEVICE_PROTOCOL_IL = "SCI_IL";

    /**
     * Use EPAS protocol
     */
    public static final String DEVICE_PROTOCOL_EPAS = "EPAS";

    /**
     * Use Nexo protocol
     */
    public static final String DEVICE_PROTOCOL_NEXO = "NEXO";

    /**
     * Use SDI protocol
     */
    public static final String DEVICE_PROTOCOL_SDI = "SDI";

    /**
     * Use local protocol
     */
    public static final String DEVICE_PROTOCOL_LOCAL = "LOCAL";

    /**
     * Gratuity adjustment capability
     */
    public static final String GRATUITY_ADJUSTMENT_CAPABILITY = "GRATUITY_ADJUSTMENT_CAPABILITY";

    /**
     * Use delayed charge
     */
    public static final String DELAYED_CHARGE_CAPABILITY = "DELAYED_CHARGE_CAPABILITY";

    /**
     * Support of password at the POS
     */
    public static final String PASSWORD_AT_POS_CAPABILITY = "PASSWORD_AT_POS_CAPABILITY";

    /**
     * Ability to suppress display messages
     */
    public static final String SUPPRESS_DISPLAY_MESSAGES_CAPABILITY = "SUPPRESS_DISPLAY_MESSAGES_CAPABILITY";

    /**
     * Ability to handle input confirmations
     */
    public static final String INPUT_CONFIRMATION_CAPABILITY = "INPUT_CONFIRMATION_CAPABILITY";

    /**
     * Static pairing PIN
     */
    public static final String STATIC_PAIRING_PIN = "STATIC_PAIRING_PIN";

    /**
     * Device host authentication key
     */
    public static final String DEVICE_HOST_AUTHENTICATION_KEY = "DEVICE_HOST_AUTHENTICATION_KEY";

    /**
     * Enable device host authentication
     */
    public static final String DEVICE_HOST_AUTHENTICATION_ENABLED = "DEVICE_HOST_AUTHENTICATION_ENABLED";

    /**
     * Payment device encryption mode
     */
    public static final String DEVICE_ENCRYPTION_KEY = "DEVICE_ENCRYPTION_KEY";

    /**
     * Payment device application name
     */
    public static final String DEVICE_APPLICATION_NAME_KEY = "DEVICE_APPLICATION_NAME_KEY";

    /**
     * Payment device application version
     */
    public static final String DEVICE_APPLICATION_VERSION_KEY = "DEVICE_APPLICATION_VERSION_KEY";

    /**
     * Payment device certification code
     */
    public static final String DEVICE_APPLICATION_CERTIFICATION_CODE_KEY = "DEVICE_APPLICATION_CERTIFICATION_CODE_KEY";

    /**
     * Payment device manufacturer ID
     */
    public static final String DEVICE_APPLICATION_MANUFACTURER_ID_KEY = "DEVICE_APPLICATION_MANUFACTURER_ID_KEY";

    /**
     * Payment device listen mode
     */
    public static final String DEVICE_LISTEN_KEY = "DEVICE_LISTEN_KEY";

    /**
     * Payment device port
     */
    public static final String DEVICE_PORT_KEY = "DEVICE_PORT_KEY";

    /**
     * Payment device login timeout override
     */
    public static final String DEVICE_LOGIN_TIMEOUT_KEY = "DEVICE_LOGIN_TIMEOUT_KEY";

    /**
     * Payment device discovery timeout override
     */
    public static final String DEVICE_DISCOVERY_TIMEOUT_KEY = "DEVICE_DISCOVERY_TIMEOUT_KEY";

    /**
     * Payment device training mode
     */
    public static final String DEVICE_TRAINING_MODE_KEY = "DEVICE_TRAINING_MODE_KEY";

    /**
     * Debug mode
     */
    public static final String DEBUG_MODE_KEY = "DEBUG_MODE_KEY";

    /**
     * Automatically stub device events.
     */
    public static final String DEBUG_MODE_STUB_EVENT_KEY = "DEBUG_MODE_STUB_EVENT_KEY";

    /**
     * Delay commands by a given amount of milliseconds.
     */
    public static final String DEBUG_DELAY_IN_MS_KEY = "DEBUG_DELAY_IN_MS_KEY";

    /**
     * Fail the given event types.
     */
    public static final String DEBUG_FAIL_EVENT_TYPES_KEY = "DEBUG_FAIL_EVENT_TYPES_KEY";

    /**
     * Virtual headquarters device identifier
     */
    public static final String VHQ_DEVICE_ID_KEY = "VHQ_DEVICE_ID_KEY";

    /**
     * Define relevant device protocol for the device
     */
    public static final String DEVICE_PROTOCOL_KEY = "DEVICE_PROTOCOL_KEY";

    /**
     * Capability value for enabled
     */
    public static final String ENABLED_VALUE = "true";

    /**
     * Capability value for fallback
     */
    public static final String ENABLED_FALLBACK_VALUE = "fallback";

    /**
     * Device supported connectionless payment triggers
     */
    public static final String DEVICE_SUPPORTED_CP_TRIGGERS_KEY = "DEVICE_SUPPORTED_CP_TRIGGERS_KEY";

    /**
     * Session states
     */
    public static final int SESSION_SERVICE_CONNECTING = -4; // Session is connecting to the messaging service
    /**
     * The session state codes are not contiguous: -4, 1, 3 and 5. Compare a state against these
     * named constants, never by ordering or by stepping from one value to the next.
     */
    public static final int SESSION_CLOSED = 1; //  Session is closed
    /**
     * SESSION_OPEN sits between SESSION_CLOSED and TRANSACTION_PROCESSING in value only. Nothing
     * here makes a larger number mean a later state.
     */
    public static final int SESSION_OPEN = 3; //  Session is open
    /**
     * TRANSACTION_PROCESSING is 5, leaving gaps at 2 and 4. A new state code must not reuse an
     * existing value, or two states would read as the same one.
     */
    public static final int TRANSACTION_PROCESSING = 5; //  Session is processing a transaction

    /**
     * Start a POS session.
     * @param transaction  Transaction popoulated with session specific information
     * @return TRUE if the session is started successfully, FALSE otherwise.
     */
    public abstract boolean startSession2(Transaction transaction);

    /**
     * End a POS session.
     * @return TRUE if the session is ended successfully, FALSE otherwise.
     */
    public abstract boolean endSession();

    /**
     * Get a reference to the current transaction
     */
    public abstract Transaction getTransaction();

    /**
     * Get the BasketManager
     */
    public abstract BasketManager getBasketManager();

    /**
     * Start a payment transaction
     * @param payment  Transaction payment
     * @return Status of the payment
     */
    public abstract Status startPayment(Payment payment);

    /**
     * Start a payment transaction with the requested display output
     * @param payment  Transaction payment
     * @param requestedDisplay The requested output display method
     * @return Status of the payment
     */
    public abstract Status startPaymentWithDisplay(Payment payment, DisplayOutput requestedDisplay);

    /**
     * Process a void transaction
     * @param payment  Information of the payment to void
     * @return Status of the void operation
     */
    public abstract Status processVoid(Payment payment);

    /**
     * Process a refund transaction
     * @param payment  Payment refund information
     * @return Status of the refund operation
     */
    public abstract Status processRefund(Payment payment);

    /**
     * Activate a Stored Value Card.
     * @param payment Payment information of the activate transaction.
     * @return Status of the activate operation.
     */
    public abstract Status activateStoredValueCard(Payment payment);

    /**
     * Load a Stored Value Card.
     * @param payment Payment information of the load transaction.
     * @return Status of the load operation.
     */
    public abstract Status loadStoredValueCard(Payment payment);

    /**
     * Unload a Stored Value Card.
     * @param payment Payment information of the unload transaction.
     * @return Status of the unload operation.
     */
    public abstract Status unloadStoredValueCard(Payment payment);

    /**
     * Get the balance of a Stored Value Card.
     * @param storedValueCardInformation Stored value card information
     * @return Status of the operation
     */
    public abstract Status getStoredValueCardBalance(StoredValueCardInformation storedValueCardInformation);

    /**
     * Get the balance of a Stored Value Card.
     * @param storedValueCardInformation Stored value card information
     * @param presentationMethods List of PresentationMethod
     * @return Status of the operation
     */
    public abstract Status getStoredValueCardBalanceWith(StoredValueCardInformation storedValueCardInformation, ArrayList<PresentationMethod> presentationMethods);

    /**
     * Deactivate a Stored Value Card.
     * @param payment Payment information of the deactivate transaction.
     * @return Status of the deactivate operation.
     */
    public abstract Status deactivateStoredValueCard(Payment payment);

    /**
     * Present content on the device.
     * @param content Content to present
     * @param contentType Content type
     * @param timeout Time to wait
     * @return Status of the operation
     */
    public abstract Status presentCustomerContent(String content, ContentType contentType, int timeout);

    /**
     * Present content on the device.
     * @param content Content to present
     * @param contentType Content type
     * @param timeout Time to wait
     * @param displayType Preferred display type
     * @return Status of the operation
     */
    public abstract Status presentCustomerContent2(String content, ContentType contentType, int timeout, DisplayType displayType);

    /**
     * Present user with options.
     * @param content Prompt to present to the user
     * @param options List of options to present to the user
     * @return Status of the operation
     */
    public abstract Status presentUserOptions(String content, ArrayList<String> options);

    /**
     * Request input from the user.
     * @param inputType See InputType
     * @param prompt Prompt to present to the user
     * @param defaultString Default string to present to the user
     * @return Status
     */
    public abstract Status requestUserInput(InputType inputType, String prompt, String defaultString);

    /**
     * Request input from the user.
     * @param requestParameters see RequestParameters
     * @return Status
     */
    public abstract Status requestUserInput2(RequestParameters requestParameters);

    /**
     * Send a user input response to the TransactionManager
     * @param eventResponse EventResponse to send to the TransactionManager
     * @return Status of the operation
     */
    public abstract Status sendInputResponse(UserInputEventResponse eventResponse);

    /**
     * Request the card token.
     * @return Status of the operation
     */
    public abstract Status requestCardToken();

    /**
     * Send a response to a commerce event.
     * @param commerceResponse Commerce Response
     * @return Status
     */
    public abstract Status sendEventResponse(CommerceResponse commerceResponse);

    /**
     * Perform a Device Management action
     * @param dmAction Device management action
     * @return Status
     */
    public abstract Status performDeviceManagement(DeviceManagementAction dmAction);

    /**
     * Request that specific Device Management Command is performed
     * @param dmCommand Required command
     * @return Request status
     */
    public abstract Status performDeviceManagementCommand(DeviceManagementCommand dmCommand);

    /**
     * Performs an encryption operation.
     * @param encryptionRequest Encryption request data
     * @return Request status
     */
    public abstract Status performEncryption(EncryptionRequest encryptionRequest);

    /**
     * Performs an "Update Key" operation.
     * @param updateKeyRequest Update key request data
     * @return Request status
     */
    public abstract Status updateKey(UpdateKeyRequest updateKeyRequest);

    /**
     * Performs a PIN operation.
     * @param pinRequest PIN request data
     * @return Request status
     */
    public abstract Status performPin(PinRequest pinRequest);

    /**
     * Request the device vitals.
     * @return Request status
     */
    public abstract Status requestDeviceVitals();

    /**
     * Send a response to an Authorization host request.
     * @param responseId Request Id the response refers to.
     * @param decision Host decision
     * @param additionalHostAdditionalKVPairs Key/value pairs to be added to the transaction.
     * @param amount Transaction amount
     * @return Status
     */
    public abstract Status respondToHostAuthorization(String responseId, HostDecisionType decision, HashMap<String, String> additionalHostAdditionalKVPairs, Decimal amount);

    /**
     * Send a response to a Finalize Transaction host request.
     * @param responseId Request Id the response refers to.
     * @param decision Host decision
     * @param additionalHostAdditionalKVPairs Key/value pairs to be added to the transaction.
     * @param amount Transaction amount
     * @return Status
     */
    public abstract Status respondToHostFinalizeTransaction(String responseId, HostDecisionType decision, HashMap<String, String> additionalHostAdditionalKVPairs, Decimal amount);

    /**
     * Send a response to a host request.
     * @param response host response
     * @return Status
     */
    public abstract Status sendHostResponse(HostResponse response);

    /**
     * Request the SDK to perform any SAF uploads.
     * @return Status of the request
     */
    public abstract Status performSafUpload();

    /**
     * Send a Print request to the device
     * @param content content to print
     * @param contentType See ContentType
     * @param preferredReceiptType See ReceiptType
     * @param preferedDeliveryMethod See DeliveryMethod
     * @param preferedDeliveryAddress Address to be used for the specified Delivery Method
     * @return Status
     */
    public abstract Status print(String content, ContentType contentType, ReceiptType preferredReceiptType, DeliveryMethod preferedDeliveryMethod, String preferedDeliveryAddress);

    /**
     * Enable the payment reader/device.
     * @param readerParameters See ReaderParameters
     */
    public abstract void enableReader(ReaderParameters readerParameters);

    /**
     * Request card data.
     * @param timeout Timeout
     * @param presentationMethods List of PresentationMethod
     * @return Status of the operation
     */
    public abstract Status requestCardData(String timeout, ArrayList<PresentationMethod> presentationMethods);

    /**
     * Request card data.
     * @param cardAcquisitionRequest See CardAcquisitionRequest
     * @return Status of the operation
     */
    public abstract Status requestCardData2(CardAcquisitionRequest cardAcquisitionRequest);

    /**
     * Request card data, restricted to the given AIDs (Application Identifiers).
     * @param timeout Timeout
     * @param presentationMethods List of PresentationMethod
     * @param AIDs List of AIDs
     * @return Status of the operation
     */
    public abstract Status requestCardDataWithAids(String timeout, ArrayList<PresentationMethod> presentationMethods, ArrayList<String> AIDs);

    /**
     * Reprint a receipt of an original payment.
     * @param originalPayment Object provided with the original payment.
     * @param preferredReceiptType See ReceiptType
     * @param preferedDeliveryMethod See DeliveryMethod
     * @param deliveryMethodAddress Address to be used for the specified Delivery Method
     * @return Status
     */
    public abstract Status reprintReceipt(Payment originalPayment, ReceiptType preferredReceiptType, DeliveryMethod preferedDeliveryMethod, String deliveryMethodAddress);

    /**
     * Set the debug mode of the TransactionManager.
     * @param debugMode The debug mode
     */
    public abstract void setDebugMode(int debugMode);

    /**
     * Get the ReportManager.
     */
    public abstract ReportManager getReportManager();

    /**
     * Abort an ongoing request.
     * @return Status of the abort request.
     */
    public abstract Status abort();

    /**
     * Abort an ongoing request with the given display output.
     * @param displayOutput Display output
     * @return Status of the abort request.
     */
    public abstract Status abort2(DisplayOutput displayOutput);

    /**
     * Validate if a specified capability is supported
     * @return true if supported, false otherwise.
     */
    public abstract boolean isCapable(String capabilityName);

    /**
     * Indicates whether the SDK has collected card data or not.
     * @return true if card data collected, false otherwise.
     */
    public abstract boolean hasCollectedCardData();

    /**
     * Login with the given credentials.
     * @return Status of the login
     */
    public abstract Status loginWithCredentials(LoginCredentials credentials);

    /**
     * Logout.
     * @return Status the result of the logout request.
     */
    public abstract Status logout();

    /**
     * @return The current state of the transaction manager
     */
    public abstract TransactionManagerState getState();

    /**
     * @return true if a session is open, false otherwise.
     */
    public abstract boolean isSessionOpen();

    /**
     * Pass in a map of key/value pairs (with the Capability key), which will define device capabilities.
     * @param deviceCapabilities Map of key/value where the KEY correspond to defined capabilities.
     */
    public abstract void setCapabilities(HashMap<String, String> deviceCapabilities);

    /**
     * Java face of a native TransactionManager. It holds only an opaque native handle, and each
     * public method passes that handle and its arguments to a matching private native method. The
     * proxy owns the native object until _djinni_private_destroy runs, either from the caller or
     * from the finalizer.
     */
    private static final class CppProxy extends TransactionManager {
        /**
         * Opaque handle to the native object, set once in the constructor and never changed. It is
         * passed as the first argument to every native_ method and to nativeDestroy, so it must
         * stay the same value for the proxy's whole life.
         */
        private final long nativeRef;
        /**
         * Records whether the native object has already been released. It is atomic because
         * release can be asked for both from the app and from the finalizer thread. With a plain
         * boolean, both could see false and free the native object twice.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so Java code outside TransactionManager cannot build a
         * proxy. Instances come from code that already holds a valid native handle.
         */
        private CppProxy(long nativeRef) {
            // A zero handle is rejected at construction, so a proxy never exists without a native
            // object behind it. Otherwise the failure would surface later, inside whichever native
            // call first used the handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            // Stored only after the zero check has passed, so every constructed proxy has a
            // non-zero handle.
            this.nativeRef = nativeRef;
        }

        /**
         * Releases the native object behind the given handle. It must run at most once per handle,
         * which _djinni_private_destroy guarantees through the destroyed flag.
         */
        private native void nativeDestroy(long nativeRef);
        /**
         * Explicit release of the native object, and idempotent: the second and later calls do
         * nothing. After it returns, the handle no longer refers to a live native object, so
         * callers must stop using the proxy before calling it.
         */
        public void _djinni_private_destroy() {
            // getAndSet returns the old value and sets true in one atomic step. Only the first
            // caller sees false and reaches nativeDestroy. For example, an explicit destroy
            // followed by the finalizer leads to exactly one native release.
            if (!destroyed.getAndSet(true))
                nativeDestroy(nativeRef);
        }
        /**
         * Fallback release for when the app never calls _djinni_private_destroy. It runs on the
         * garbage collector's finalizer thread, hence the atomic flag.
         */
        protected void finalize() throws java.lang.Throwable {
            // The native object is released before the superclass finalizer runs. A proxy that was
            // already destroyed explicitly skips the native call here.
            _djinni_private_destroy();
            // Keeps the standard Object finalization chain intact after the native release.
            super.finalize();
        }

        /**
         * Forwards to the native session start. The boolean result comes straight from the native
         * side, with true meaning the session started.
         */
        public boolean startSession2(Transaction transaction)
        {
            return native_startSession2(this.nativeRef, transaction);
        }
        private native boolean native_startSession2(long _nativeRef, Transaction transaction);

        /**
         * Forwards to the native session end. True means the session ended.
         */
        public boolean endSession()
        {
            return native_endSession(this.nativeRef);
        }
        private native boolean native_endSession(long _nativeRef);

        /**
         * Returns whatever Transaction the native side holds; no Java-side copy or cache is kept
         * here.
         */
        public Transaction getTransaction()
        {
            return native_getTransaction(this.nativeRef);
        }
        private native Transaction native_getTransaction(long _nativeRef);

        /**
         * Each call asks the native side again; this proxy does not cache the BasketManager.
         */
        public BasketManager getBasketManager()
        {
            return native_getBasketManager(this.nativeRef);
        }
        private native BasketManager native_getBasketManager(long _nativeRef);

        /**
         * Parameter names in this class differ from the abstract declarations. Only the types and
         * order of the arguments matter to the native method.
         */
        public Status startPayment(Payment paymentInformation)
        {
            return native_startPayment(this.nativeRef, paymentInformation);
        }
        private native Status native_startPayment(long _nativeRef, Payment paymentInformation);

        /**
         * Same as startPayment, but passes the requested DisplayOutput through unchanged.
         */
        public Status startPaymentWithDisplay(Payment paymentInformation, DisplayOutput requestedDisplay)
        {
            return native_startPaymentWithDisplay(this.nativeRef, paymentInformation, requestedDisplay);
        }
        private native Status native_startPaymentWithDisplay(long _nativeRef, Payment paymentInformation, DisplayOutput requestedDisplay);

        public Status processVoid(Payment paymentToVoid)
        {
            return native_processVoid(this.nativeRef, paymentToVoid);
        }
        private native Status native_processVoid(long _nativeRef, Payment paymentToVoid);

        public Status processRefund(Payment paymentRefund)
        {
            return native_processRefund(this.nativeRef, paymentRefund);
        }
        private native Status native_processRefund(long _nativeRef, Payment paymentRefund);

        public Status activateStoredValueCard(Payment paymentToActivate)
        {
            return native_activateStoredValueCard(this.nativeRef, paymentToActivate);
        }
        private native Status native_activateStoredValueCard(long _nativeRef, Payment paymentToActivate);

        public Status loadStoredValueCard(Payment paymentToLoad)
        {
            return native_loadStoredValueCard(this.nativeRef, paymentToLoad);
        }
        private native Status native_loadStoredValueCard(long _nativeRef, Payment paymentToLoad);

        public Status unloadStoredValueCard(Payment paymentToUnload)
        {
            return native_unloadStoredValueCard(this.nativeRef, paymentToUnload);
        }
        private native Status native_unloadStoredValueCard(long _nativeRef, Payment paymentToUnload);

        public Status getStoredValueCardBalance(StoredValueCardInformation storedValueCardInformation)
        {
            return native_getStoredValueCardBalance(this.nativeRef, storedValueCardInformation);
        }
        private native Status native_getStoredValueCardBalance(long _nativeRef, StoredValueCardInformation storedValueCardInformation);

        /**
         * Passes the presentation method list as given. Any rule for an empty or null list lives
         * on the native side.
         */
        public Status getStoredValueCardBalanceWith(StoredValueCardInformation storedValueCardInformation, ArrayList<PresentationMethod> presentationMethods)
        {
            return native_getStoredValueCardBalanceWith(this.nativeRef, storedValueCardInformation, presentationMethods);
        }
        private native Status native_getStoredValueCardBalanceWith(long _nativeRef, StoredValueCardInformation storedValueCardInformation, ArrayList<PresentationMethod> presentationMethods);

        public Status deactivateStoredValueCard(Payment paymentToDeactivate)
        {
            return native_deactivateStoredValueCard(this.nativeRef, paymentToDeactivate);
        }
        private native Status native_deactivateStoredValueCard(long _nativeRef, Payment paymentToDeactivate);

        /**
         * The timeout int goes to the native side unchanged; no range is checked here.
         */
        public Status presentCustomerContent(String contentToPresent, ContentType contentType, int customerActionTimeout)
        {
            return native_presentCustomerContent(this.nativeRef, contentToPresent, contentType, customerActionTimeout);
        }
        private native Status native_presentCustomerContent(long _nativeRef, String contentToPresent, ContentType contentType, int customerActionTimeout);

        /**
         * Same as presentCustomerContent, plus the preferred DisplayType.
         */
        public Status presentCustomerContent2(String contentToPresent, ContentType contentType, int customerActionTimeout, DisplayType requestedDisplay)
        {
            return native_presentCustomerContent2(this.nativeRef, contentToPresent, contentType, customerActionTimeout, requestedDisplay);
        }
        private native Status native_presentCustomerContent2(long _nativeRef, String contentToPresent, ContentType contentType, int customerActionTimeout, DisplayType requestedDisplay);

        /**
         * Prompt and options list are passed through without checks.
         */
        public Status presentUserOptions(String prompt, ArrayList<String> options)
        {
            return native_presentUserOptions(this.nativeRef, prompt, options);
        }
        private native Status native_presentUserOptions(long _nativeRef, String prompt, ArrayList<String> options);

        public Status requestUserInput(InputType inputType, String prompt, String defaultString)
        {
            return native_requestUserInput(this.nativeRef, inputType, prompt, defaultString);
        }
        private native Status native_requestUserInput(long _nativeRef, InputType inputType, String prompt, String defaultString);

        /**
         * Request form of requestUserInput; all parameters travel inside RequestParameters.
         */
        public Status requestUserInput2(RequestParameters requestParameters)
        {
            return native_requestUserInput2(this.nativeRef, requestParameters);
        }
        private native Status native_requestUserInput2(long _nativeRef, RequestParameters requestParameters);

        public Status requestCardToken()
        {
            return native_requestCardToken(this.nativeRef);
        }
        private native Status native_requestCardToken(long _nativeRef);

        /**
         * The debug mode value is passed as is. No range is enforced on the Java side.
         */
        public void setDebugMode(int debugMode)
        {
            native_setDebugMode(this.nativeRef, debugMode);
        }
        private native void native_setDebugMode(long _nativeRef, int debugMode);

        public ReportManager getReportManager()
        {
            return native_getReportManager(this.nativeRef);
        }
        private native ReportManager native_getReportManager(long _nativeRef);

        /**
         * Aborts the ongoing request. It takes no request identifier, so the native side decides
         * which request is affected.
         */
        public Status abort()
        {
            return native_abort(this.nativeRef);
        }
        private native Status native_abort(long _nativeRef);

        /**
         * Same as abort, with the DisplayOutput passed through.
         */
        public Status abort2(DisplayOutput displayOutput)
        {
            return native_abort2(this.nativeRef, displayOutput);
        }
        private native Status native_abort2(long _nativeRef, DisplayOutput displayOutput);

        /**
         * Expects a capability name, such as the *_CAPABILITY constants of this class. The answer
         * comes from the native side, which may depend on what was earlier given to
         * setCapabilities.
         */
        public boolean isCapable(String capabilityName)
        {
            return native_isCapable(this.nativeRef, capabilityName);
        }
        private native boolean native_isCapable(long _nativeRef, String capabilityName);

        public boolean hasCollectedCardData()
        {
            return native_hasCollectedCardData(this.nativeRef);
        }
        private native boolean native_hasCollectedCardData(long _nativeRef);

        /**
         * Credentials go to the native side unchanged.
         */
        public Status loginWithCredentials(LoginCredentials credentials)
        {
            return native_loginWithCredentials(this.nativeRef, credentials);
        }
        private native Status native_loginWithCredentials(long _nativeRef, LoginCredentials credentials);

        public Status logout()
        {
            return native_logout(this.nativeRef);
        }
        private native Status native_logout(long _nativeRef);

        /**
         * The state is read from the native side on each call and never cached in Java.
         */
        public TransactionManagerState getState()
        {
            return native_getState(this.nativeRef);
        }
        private native TransactionManagerState native_getState(long _nativeRef);

        /**
         * Answered by the native side, not from the SESSION_* constants of this class.
         */
        public boolean isSessionOpen()
        {
            return native_isSessionOpen(this.nativeRef);
        }
        private native boolean native_isSessionOpen(long _nativeRef);

        /**
         * Sends the user's answer to an earlier input request back to the native side.
         */
        public Status sendInputResponse(UserInputEventResponse inputResponse)
        {
            return native_sendInputResponse(this.nativeRef, inputResponse);
        }
        private native Status native_sendInputResponse(long _nativeRef, UserInputEventResponse inputResponse);

        /**
         * The first String argument is passed unchanged in the position of the abstract method's
         * timeout parameter.
         */
        public Status requestCardData(String cardAcquisitionEvent, ArrayList<PresentationMethod> presentationMethods)
        {
            return native_requestCardData(this.nativeRef, cardAcquisitionEvent, presentationMethods);
        }
        private native Status native_requestCardData(long _nativeRef, String cardAcquisitionEvent, ArrayList<PresentationMethod> presentationMethods);

        public Status requestCardData2(CardAcquisitionRequest cardAcquisitionRequest)
        {
            return native_requestCardData2(this.nativeRef, cardAcquisitionRequest);
        }
        private native Status native_requestCardData2(long _nativeRef, CardAcquisitionRequest cardAcquisitionRequest);

        /**
         * Like requestCardData, plus the AID list, which is passed unchanged.
         */
        public Status requestCardDataWithAids(String cardAcquisitionEvent, ArrayList<PresentationMethod> presentationMethods, ArrayList<String> AIDs)
        {
            return native_requestCardDataWithAids(this.nativeRef, cardAcquisitionEvent, presentationMethods, AIDs);
        }
        private native Status native_requestCardDataWithAids(long _nativeRef, String cardAcquisitionEvent, ArrayList<PresentationMethod> presentationMethods, ArrayList<String> AIDs);

        public Status sendEventResponse(CommerceResponse commerceResponse)
        {
            return native_sendEventResponse(this.nativeRef, commerceResponse);
        }
        private native Status native_sendEventResponse(long _nativeRef, CommerceResponse commerceResponse);

        public Status reprintReceipt(Payment originalPayment, ReceiptType preferredReceiptType, DeliveryMethod preferedDeliveryMethod, String deliveryMethodAddress)
        {
            return native_reprintReceipt(this.nativeRef, originalPayment, preferredReceiptType, preferedDeliveryMethod, deliveryMethodAddress);
        }
        private native Status native_reprintReceipt(long _nativeRef, Payment originalPayment, ReceiptType preferredReceiptType, DeliveryMethod preferedDeliveryMethod, String deliveryMethodAddress);

        /**
         * The extra key/value map and the amount are handed over unchanged. The responseId must
         * match the host request being answered.
         */
        public Status respondToHostAuthorization(String responseId, HostDecisionType decisionType, HashMap<String, String> additionalHostAdditionalKVPairs, Decimal amount)
        {
            return native_respondToHostAuthorization(this.nativeRef, responseId, decisionType, additionalHostAdditionalKVPairs, amount);
        }
        private native Status native_respondToHostAuthorization(long _nativeRef, String responseId, HostDecisionType decisionType, HashMap<String, String> additionalHostAdditionalKVPairs, Decimal amount);

        /**
         * Same argument order as respondToHostAuthorization, but answers a Finalize Transaction
         * request.
         */
        public Status respondToHostFinalizeTransaction(String responseId, HostDecisionType decisionType, HashMap<String, String> additionalHostAdditionalKVPairs, Decimal amount)
        {
            return native_respondToHostFinalizeTransaction(this.nativeRef, responseId, decisionType, additionalHostAdditionalKVPairs, amount);
        }
        private native Status native_respondToHostFinalizeTransaction(long _nativeRef, String responseId, HostDecisionType decisionType, HashMap<String, String> additionalHostAdditionalKVPairs, Decimal amount);

        public Status sendHostResponse(HostResponse response)
        {
            return native_sendHostResponse(this.nativeRef, response);
        }
        private native Status native_sendHostResponse(long _nativeRef, HostResponse response);

        public Status performDeviceManagement(DeviceManagementAction dmAction)
        {
            return native_performDeviceManagement(this.nativeRef, dmAction);
        }
        private native Status native_performDeviceManagement(long _nativeRef, DeviceManagementAction dmAction);

        public Status performDeviceManagementCommand(DeviceManagementCommand dmCommand)
        {
            return native_performDeviceManagementCommand(this.nativeRef, dmCommand);
        }
        private native Status native_performDeviceManagementCommand(long _nativeRef, DeviceManagementCommand dmCommand);

        public Status performEncryption(EncryptionRequest encryptionRequest)
        {
            return native_performEncryption(this.nativeRef, encryptionRequest);
        }
        private native Status native_performEncryption(long _nativeRef, EncryptionRequest encryptionRequest);

        public Status performSafUpload()
        {
            return native_performSafUpload(this.nativeRef);
        }
        private native Status native_performSafUpload(long _nativeRef);

        /**
         * The first String argument fills the position of the abstract method's content parameter
         * and is passed unchanged.
         */
        public Status print(String translationId, ContentType contentType, ReceiptType preferedReceiptType, DeliveryMethod preferedDeliveryMethod, String preferedDeliveryAddress)
        {
            return native_print(this.nativeRef, translationId, contentType, preferedReceiptType, preferedDeliveryMethod, preferedDeliveryAddress);
        }
        private native Status native_print(long _nativeRef, String translationId, ContentType contentType, ReceiptType preferedReceiptType, DeliveryMethod preferedDeliveryMethod, String preferedDeliveryAddress);

        /**
         * Returns no Status, so a failure to enable the reader is not reported through this call.
         */
        public void enableReader(ReaderParameters readerParameters)
        {
            native_enableReader(this.nativeRef, readerParameters);
        }
        private native void native_enableReader(long _nativeRef, ReaderParameters readerParameters);

        public Status requestDeviceVitals()
        {
            return native_requestDeviceVitals(this.nativeRef);
        }
        private native Status native_requestDeviceVitals(long _nativeRef);

        public Status updateKey(UpdateKeyRequest updateKeyRequest)
        {
            return native_updateKey(this.nativeRef, updateKeyRequest);
        }
        private native Status native_updateKey(long _nativeRef, UpdateKeyRequest updateKeyRequest);

        public Status performPin(PinRequest pinRequest)
        {
            return native_performPin(this.nativeRef, pinRequest);
        }
        private native Status native_performPin(long _nativeRef, PinRequest pinRequest);

        /**
         * The map keys are the capability and *_KEY constants of this class, and the values are
         * strings such as ENABLED_VALUE. This returns nothing, so the result can only be seen
         * later, for example through isCapable.
         */
        public void setCapabilities(HashMap<String, String> deviceCapabilities)
        {
            native_setCapabilities(this.nativeRef, deviceCapabilities);
        }
        private native void native_setCapabilities(long _nativeRef, HashMap<String, String> deviceCapabilities);
    }
}
