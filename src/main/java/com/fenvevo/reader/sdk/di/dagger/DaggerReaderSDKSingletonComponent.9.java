package com.fenvevo.reader.sdk.di.dagger;

import android.content.Context;
import android.hardware.usb.UsbManager;
import com.fenvevo.base.CoroutinesDispatcherProvider;
import com.fenvevo.base.common.affiliate.AffiliateContract;
import com.fenvevo.base.common.affiliate.AffiliateHelper;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.config.LoginStateProvider;
import com.fenvevo.base.common.config.UserDetailsProvider;
import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.base.common.token.AccessTokenChecker;
import com.fenvevo.base.common.token.ExpiredTokenHandler;
import com.fenvevo.base.common.util.ResourceProvider;
import com.fenvevo.base.common.util.UrlUtils;
import com.fenvevo.base.common.util.WebUtil;
import com.fenvevo.checkout.core.OrderModel;
import com.fenvevo.eventbus.integration.EventBusWrapper;
import com.fenvevo.fiscalizationeventjournal.contract.LogNoOriginalReceiptPrintedEventUseCase;
import com.fenvevo.identity.login.helpers.UserLoginStateProvider;
import com.fenvevo.identity.login.models.IdentityModel;
import com.fenvevo.identity.login.preferences.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptSettingsActivity;
import com.fenvevo.merchant.reader.autoreceipt.StopAutoReceiptsNotificationModal;
import com.fenvevo.merchant.reader.bluetooth.SumUpBtSmartScanner;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.controllers.UsbDiscoveryController;
import com.fenvevo.merchant.reader.helpers.GetCurrentOfflineSessionInfoHelper;
import com.fenvevo.merchant.reader.helpers.OfflineSecurityPatchValidityHelper;
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier;
import com.fenvevo.merchant.reader.helpers.TransactionSuccessScreenFactory;
import com.fenvevo.merchant.reader.helpers.TransactionTypeMapper;
import com.fenvevo.merchant.reader.helpers.UpdateOfflineLimitsHelper;
import com.fenvevo.merchant.reader.helpers.UploadOfflineTransactionHelper;
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider;
import com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity;
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginActivity;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager;
import com.fenvevo.merchant.reader.offline.network.api.upload.OfflineTransactionsUploadRepository;
import com.fenvevo.merchant.reader.offline.storage.OfflineDatabaseStorageManager;
import com.fenvevo.merchant.reader.offline.usecase.UploadOfflineTransactionsUseCase;
import com.fenvevo.merchant.reader.offline.usecase.ValidateSameMerchantUseCase;
import com.fenvevo.merchant.reader.offline.usecase.ValidateSameTerminalUseCase;
import com.fenvevo.merchant.reader.plugandplay.UsbPowerCycleManager;
import com.fenvevo.merchant.reader.presenter.ReceiptPresenter;
import com.fenvevo.merchant.reader.troubleshooting.ReaderTroubleshootingActivity;
import com.fenvevo.merchant.reader.troubleshooting.ui.BluetoothResetInstructionsFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.BluetoothSetupInstructionsFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtConnectionFailureFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtResetHomeFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtResetOptionFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.PinPlusBtToggleFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.ReaderNotFoundFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.ReaderSelectionFragment;
import com.fenvevo.merchant.reader.ui.activities.CardReaderPageActivity;
import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.merchant.reader.ui.activities.PaymentSettingsActivity;
import com.fenvevo.merchant.reader.ui.adapters.ListSelectionAdapter;
import com.fenvevo.merchant.reader.ui.adapters.PaymentSettingAdapter;
import com.fenvevo.merchant.reader.ui.animations.CheckoutAnimationController;
import com.fenvevo.merchant.reader.ui.fragments.ApplicationSelectionFragment;
import com.fenvevo.merchant.reader.ui.fragments.CardReaderPaymentFragment;
import com.fenvevo.merchant.reader.ui.fragments.ListSelectionFragment;
import com.fenvevo.merchant.reader.ui.fragments.PaymentSettingsFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBluetoothDiscoveryFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusErrorFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusOverlayPageFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusSelectBtSmartDiscoveryFragment;
import com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment;
import com.fenvevo.merchant.reader.ui.fragments.SignatureFragment;
import com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment;
import com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment;
import com.fenvevo.merchant.reader.ui.views.ClearableAutoCompleteTextView;
import com.fenvevo.merchant.reader.wrappers.contracts.ProductProvider;
import com.fenvevo.print.contract.ReceiptPrintingHelperApi;
import com.fenvevo.print.contract.helper.FailureReasonStringMapper;
import com.fenvevo.reader.sdk.contracts.base.common.SdkAffiliateContract;
import com.fenvevo.receipt.contract.CurrentSaleInfo;
import com.fenvevo.receipt.contract.ReceiptObservabilityWrapper;
import com.fenvevo.receipt.contract.ReceiptQrCodeAvailableUseCase;
import com.fenvevo.receipt.stub.StubCurrentSaleInfo;
import com.fenvevo.receipt.stub.StubReceiptObservabilityWrapper;
import com.fenvevo.receipt.stub.StubReceiptQrCodeAvailableUseCase;
import com.fenvevo.tts.api.TextToSpeechApi;
import com.fenvevo.txresult.api.TxResultApi;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger component for the reader SDK. Field-injection targets, contract lookups and factory
 * methods all go through the one component instance that is held in
 * ReaderSDKSingletonComponentImpl.
 */
public final class DaggerReaderSDKSingletonComponent {
  /**
   * Implements every inject and accessor method that ReaderSDKSingletonComponent declares. Shared
   * objects come out of the Provider fields. Helpers and use cases are built fresh on each call.
   */
  public static final class ReaderSDKSingletonComponentImpl implements ReaderSDKSingletonComponent {
    /**
     * Self-reference. Nested provider classes capture this to reach the component's factory
     * methods and Provider fields.
     */
    private final ReaderSDKSingletonComponentImpl readerSDKSingletonComponentImpl = this;

    /**
     * Application-level Context, passed straight into UsbPowerCycleManager. Most other Context
     * users go through provideContextProvider instead.
     */
    private final Context context;

    /**
     * Each Provider field must be assigned before any accessor or inject method runs. A get() on a
     * field that is still null throws NullPointerException.
     */
    private Provider<EventBusWrapper> eventBusWrapperProvider;

    private Provider<TextToSpeechApi> bindTextToSpeechApiProvider;

    private Provider<EnvironmentHandler> bindEnvironmentHandlerProvider;

    private Provider<IdentityModel> identityModelProvider;

    private Provider<IdentityPreferencesManager> identityPreferencesManagerProvider;

    private Provider<AffiliateModel> affiliateModelProvider;

    private Provider<Context> provideContextProvider;

    private Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<UserDetailsProvider> provideUserDetailsProvider;

    private Provider<ReceiptPrintingHelperApi> bindReceiptPrinterInterfaceProvider;

    private Provider<OrderModel> provideOrderModelProvider;

    private Provider<TxResultApi> txResultApiProvider;

    private Provider<PermissionUtils> bindPermissionUtilsProvider;

    private Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider;

    private Provider<AffiliateHelper> bindAffiliateHelperProvider;

    private Provider<UsbManager> provideUsbManagerProvider;

    private Provider<FailureReasonStringMapper> bindFailuresReasonStringMapperProvider;

    private Provider<ReaderCoreManager> readerCoreManagerProvider;

    private Provider<OfflineDatabaseStorageManager> offlineDatabaseStorageManagerProvider;

    private Provider<ConfigProvider> bindConfigProvider;

    private Provider<OfflineTransactionsUploadRepository> offlineTransactionsUploadRepositoryProvider;

    private Provider<LogNoOriginalReceiptPrintedEventUseCase> bindLogNoOriginalReceiptPrintedEventUseCaseProvider;

    private Provider<LoginIntentProvider> loginIntentProvider;

    /**
     * A new factory on every call. It reads the current TxResultApi and OrderModel from their
     * providers at construction time.
     */
    private TransactionSuccessScreenFactory transactionSuccessScreenFactory() {
      return new TransactionSuccessScreenFactory(txResultApiProvider.get(), provideOrderModelProvider.get());
    }

    /**
     * Offline-payment awareness comes from isOfflinePaymentUseCase(), which is built fresh for
     * each mapper.
     */
    private TransactionTypeMapper transactionTypeMapper() {
      return new TransactionTypeMapper(isOfflinePaymentUseCase());
    }

    /**
     * Builds a fresh use case per call. The argument order has to match the
     * UploadOfflineTransactionsUseCase constructor. The repository and storage come from shared
     * providers. The login state and merchant validation objects are new instances.
     */
    private UploadOfflineTransactionsUseCase uploadOfflineTransactionsUseCase() {
      return new UploadOfflineTransactionsUseCase(offlineTransactionsUploadRepositoryProvider.get(),
          offlineDatabaseStorageManagerProvider.get(), handleOfflineTransactionsUploadSuccess(),
          userLoginStateProvider(), validateSameMerchantUseCase());
    }

    private UrlUtils urlUtils() {
      return new UrlUtils(oSUtils());
    }

    /**
     * Each call creates a new controller with its own CoroutinesDispatcherProvider. Two callers
     * therefore get two separate controllers, each with its own state.
     */
    private UsbDiscoveryController usbDiscoveryController() {
      return new UsbDiscoveryController(provideContextProvider.get(), provideUsbManagerProvider.get(),
          eventBusWrapperProvider.get(), readerOSUtils(), soloUsbIdentifier(), checkUsbPermissionsUseCase(),
          new CoroutinesDispatcherProvider());
    }

    /**
     * Uses the raw context field instead of provideContextProvider. Both hold the component's
     * Context, but only this one skips the provider.
     */
    private UsbPowerCycleManager usbPowerCycleManager() {
      return new UsbPowerCycleManager(context, bindConfigProvider.get());
    }

    /**
     * Each call wraps the current IdentityModel from its provider. loginStateProvider() hands out
     * this same kind of object typed as LoginStateProvider.
     */
    private UserLoginStateProvider userLoginStateProvider() {
      return new UserLoginStateProvider(identityModelProvider.get());
    }

    /**
     * Merchant check built from offline preferences and the current user details. The offline
     * upload use case depends on it.
     */
    private ValidateSameMerchantUseCase validateSameMerchantUseCase() {
      return new ValidateSameMerchantUseCase(offlinePreferencesManagerProvider.get(),
          provideUserDetailsProvider.get());
    }

    /**
     * Terminal check pairs offline preferences with reader preferences. It is the counterpart of
     * validateSameMerchantUseCase.
     */
    private ValidateSameTerminalUseCase validateSameTerminalUseCase() {
      return new ValidateSameTerminalUseCase(offlinePreferencesManagerProvider.get(),
          readerPreferencesManagerProvider.get());
    }

    /**
     * WebUtil -> UrlUtils -> oSUtils(). Each level is built anew per call, so no instance is
     * shared along the chain.
     */
    private WebUtil webUtil() {
      return new WebUtil(urlUtils());
    }

    /**
     * The no-op inject methods mean these types have no members to inject from this component.
     * Calling them is harmless and leaves the target unchanged.
     */
    @Override
    public void inject(ClearableAutoCompleteTextView clearableAutoCompleteTextView) {
    }

    @Override
    public void inject(ProductProvider productProvider) {
    }

    @Override
    public void inject(ListSelectionAdapter listSelectionAdapter) {
    }

    @Override
    public void inject(CheckoutAnimationController checkoutAnimationController) {
    }

    @Override
    public void inject(PaymentSettingsActivity paymentSettingsActivity) {
    }

    @Override
    public void inject(ReaderTroubleshootingActivity readerTroubleshootingActivity) {
    }

    @Override
    public void inject(ReceiptPresenter receiptPresenter) {
    }

    @Override
    public void inject(SoloUsbIdentifier soloUsbIdentifier) {
    }

    @Override
    public void inject(UserDetailsProvider userDetailsProvider) {
    }

    /**
     * Every non-empty inject delegates to a matching injectXxx helper. That helper assigns the
     * target's fields and returns it.
     */
    @Override
    public void inject(ListSelectionAdapter.ViewHolder viewHolder) {
      injectViewHolder(viewHolder);
    }

    @Override
    public void inject(PaymentSettingAdapter paymentSettingAdapter) {
      injectPaymentSettingAdapter(paymentSettingAdapter);
    }

    @Override
    public void inject(CardReaderSetupActivity cardReaderSetupActivity) {
      injectCardReaderSetupActivity(cardReaderSetupActivity);
    }

    @Override
    public void inject(AutoReceiptSettingsActivity autoReceiptSettingsActivity) {
      injectAutoReceiptSettingsActivity(autoReceiptSettingsActivity);
    }

    @Override
    public void inject(SumUpBtSmartScanner sumUpBtSmartScanner) {
      injectSumUpBtSmartScanner(sumUpBtSmartScanner);
    }

    @Override
    public void inject(PinPlusSelectBtSmartDiscoveryFragment pinPlusSelectBtSmartDiscoveryFragment) {
      injectPinPlusSelectBtSmartDiscoveryFragment(pinPlusSelectBtSmartDiscoveryFragment);
    }

    @Override
    public void inject(PinPlusBluetoothDiscoveryFragment pinPlusBluetoothDiscoveryFragment) {
      injectPinPlusBluetoothDiscoveryFragment(pinPlusBluetoothDiscoveryFragment);
    }

    @Override
    public void inject(PinPlusBtToggleFragment pinPlusBtToggleFragment) {
      injectPinPlusBtToggleFragment(pinPlusBtToggleFragment);
    }

    @Override
    public void inject(PinPlusBtMoreHelpFragment pinPlusBtMoreHelpFragment) {
      injectPinPlusBtMoreHelpFragment(pinPlusBtMoreHelpFragment);
    }

    @Override
    public void inject(PinPlusErrorFragment pinPlusErrorFragment) {
      injectPinPlusErrorFragment(pinPlusErrorFragment);
    }

    @Override
    public void inject(PinPlusFirmwareUploadFailedFragment pinPlusFirmwareUploadFailedFragment) {
      injectPinPlusFirmwareUploadFailedFragment(pinPlusFirmwareUploadFailedFragment);
    }

    @Override
    public void inject(PinPlusFirmwareUploadOngoingFragment pinPlusFirmwareUploadOngoingFragment) {
      injectPinPlusFirmwareUploadOngoingFragment(pinPlusFirmwareUploadOngoingFragment);
    }

    @Override
    public void inject(PinPlusOverlayPageFragment pinPlusOverlayPageFragment) {
      injectPinPlusOverlayPageFragment(pinPlusOverlayPageFragment);
    }

    @Override
    public void inject(ApplicationSelectionFragment applicationSelectionFragment) {
      injectApplicationSelectionFragment(applicationSelectionFragment);
    }

    @Override
    public void inject(ListSelectionFragment listSelectionFragment) {
      injectListSelectionFragment(listSelectionFragment);
    }

    @Override
    public void inject(CardReaderPaymentFragment cardReaderPaymentFragment) {
      injectCardReaderPaymentFragment(cardReaderPaymentFragment);
    }

    @Override
    public void inject(BtTroubleshootingFragment btTroubleshootingFragment) {
      injectBtTroubleshootingFragment(btTroubleshootingFragment);
    }

    @Override
    public void inject(BtResetHomeFragment btResetHomeFragment) {
      injectBtResetHomeFragment(btResetHomeFragment);
    }

    @Override
    public void inject(TxSuccessFragment txSuccessFragment) {
      injectTxSuccessFragment(txSuccessFragment);
    }

    @Override
    public void inject(TxFailedFragment txFailedFragment) {
      injectTxFailedFragment(txFailedFragment);
    }

    @Override
    public void inject(SignatureFragment signatureFragment) {
      injectSignatureFragment(signatureFragment);
    }

    @Override
    public void inject(ReadCardFragment readCardFragment) {
      injectReadCardFragment(readCardFragment);
    }

    @Override
    public void inject(PaymentSettingsFragment paymentSettingsFragment) {
      injectPaymentSettingsFragment(paymentSettingsFragment);
    }

    @Override
    public void inject(BluetoothResetInstructionsFragment bluetoothResetInstructionsFragment) {
      injectBluetoothResetInstructionsFragment(bluetoothResetInstructionsFragment);
    }

    @Override
    public void inject(BtResetOptionFragment btResetOptionFragment) {
      injectBtResetOptionFragment(btResetOptionFragment);
    }

    @Override
    public void inject(BluetoothSetupInstructionsFragment bluetoothSetupInstructionsFragment) {
      injectBluetoothSetupInstructionsFragment(bluetoothSetupInstructionsFragment);
    }

    @Override
    public void inject(ReaderSelectionFragment readerSelectionFragment) {
      injectReaderSelectionFragment(readerSelectionFragment);
    }

    @Override
    public void inject(ReaderNotFoundFragment readerNotFoundFragment) {
      injectReaderNotFoundFragment(readerNotFoundFragment);
    }

    @Override
    public void inject(BtConnectionFailureFragment btConnectionFailureFragment) {
      injectBtConnectionFailureFragment(btConnectionFailureFragment);
    }

    @Override
    public void inject(StopAutoReceiptsNotificationModal stopAutoReceiptsNotificationModal) {
      injectStopAutoReceiptsNotificationModal(stopAutoReceiptsNotificationModal);
    }

    @Override
    public void inject(CardReaderPaymentAPIDrivenPageActivity cardReaderPaymentAPIDrivenPageActivity) {
      injectCardReaderPaymentAPIDrivenPageActivity(cardReaderPaymentAPIDrivenPageActivity);
    }

    @Override
    public void inject(CardReaderPageActivity cardReaderPageActivity) {
      injectCardReaderPageActivity(cardReaderPageActivity);
    }

    @Override
    public void inject(BtTroubleshootingActivity btTroubleshootingActivity) {
      injectBtTroubleshootingActivity(btTroubleshootingActivity);
    }

    /**
     * The lowercase type names rpcEvent and rpcAction carry through into the helper names
     * injectrpcEvent and injectrpcAction.
     */
    @Override
    public void inject(rpcEvent rpcEvent) {
      injectrpcEvent(rpcEvent);
    }

    @Override
    public void inject(rpcAction rpcAction) {
      injectrpcAction(rpcAction);
    }

    @Override
    public void inject(SSOLoginActivity ssoLoginActivity) {
      injectSSOLoginActivity(ssoLoginActivity);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
      injectLoginActivity(loginActivity);
    }

    @Override
    public void inject(ReaderModuleCoreState readerModuleCoreState) {
      injectReaderModuleCoreState(readerModuleCoreState);
    }

    /**
     * Exposes the access-token helper under the AccessTokenChecker contract.
     */
    @Override
    public AccessTokenChecker accessTokenChecker() {
      return accessTokenHelper();
    }

    /**
     * A new SdkAffiliateContract is created per call, so callers must not rely on getting the same
     * instance twice.
     */
    @Override
    public AffiliateContract affiliateContract() {
      return new SdkAffiliateContract();
    }

    @Override
    public AffiliateHelper affiliateHelper() {
      return bindAffiliateHelperProvider.get();
    }

    @Override
    public ConfigProvider configProvider() {
      return bindConfigProvider.get();
    }

    /**
     * A new dispatcher provider per call, separate from the ones created inside
     * usbDiscoveryController().
     */
    @Override
    public CoroutinesDispatcherProvider coroutinesDispatcherProvider() {
      return new CoroutinesDispatcherProvider();
    }

    /**
     * The receipt contracts are filled with stub implementations here, and a new one is created
     * per call.
     */
    @Override
    public CurrentSaleInfo currentSaleInfo() {
      return new StubCurrentSaleInfo();
    }

    /**
     * environmentHandler() and getEnvironmentHandler() both read from
     * bindEnvironmentHandlerProvider. Which instance comes back depends on that provider.
     */
    @Override
    public EnvironmentHandler environmentHandler() {
      return bindEnvironmentHandlerProvider.get();
    }

    /**
     * eventBusWrapper() and getEventBus() both read from the same provider. Components that pass
     * events to each other must use this one source.
     */
    @Override
    public EventBusWrapper eventBusWrapper() {
      return eventBusWrapperProvider.get();
    }

    /**
     * Exposes the expired-token callback under the ExpiredTokenHandler contract.
     */
    @Override
    public ExpiredTokenHandler expiredTokenHandler() {
      return expiredTokenCallback();
    }

    @Override
    public FailureReasonStringMapper failureReasonStringMapper() {
      return bindFailuresReasonStringMapperProvider.get();
    }

    @Override
    public AffiliateModel getAffiliateModel() {
      return affiliateModelProvider.get();
    }

    @Override
    public EnvironmentHandler getEnvironmentHandler() {
      return bindEnvironmentHandlerProvider.get();
    }

    @Override
    public EventBusWrapper getEventBus() {
      return eventBusWrapperProvider.get();
    }

    @Override
    public IdentityModel getIdentityModel() {
      return identityModelProvider.get();
    }

    @Override
    public IdentityPreferencesManager getIdentityPreferencesManager() {
      return identityPreferencesManagerProvider.get();
    }

    @Override
    public LoginIntentProvider getLoginIntentProvider() {
      return loginIntentProvider.get();
    }

    @Override
    public ReaderCoreManager getReaderCoreManager() {
      return readerCoreManagerProvider.get();
    }

    @Override
    public ReaderPreferencesManager getReaderPreferencesManager() {
      return readerPreferencesManagerProvider.get();
    }

    /**
     * A new ResourceProvider per call, built over the provided Context. resourceProvider()
     * delegates here.
     */
    @Override
    public ResourceProvider getResourceProvider() {
      return new ResourceProvider(provideContextProvider.get());
    }

    @Override
    public UserDetailsProvider getUserDetailsProvider() {
      return provideUserDetailsProvider.get();
    }

    /**
     * The offline helpers each wrap a use case that is built fresh on every call. None of them
     * keep state between calls through this component.
     */
    @Override
    public GetCurrentOfflineSessionInfoHelper getCurrentOfflineSessionInfoHelper() {
      return new GetCurrentOfflineSessionInfoHelper(getCurrentOfflineSessionInfoUseCase());
    }

    /**
     * The accessor name says "download" but it returns UpdateOfflineLimitsHelper, built over
     * downloadOfflineLimitationsUseCase().
     */
    @Override
    public UpdateOfflineLimitsHelper getDownloadOfflineLimitsHelper() {
      return new UpdateOfflineLimitsHelper(downloadOfflineLimitationsUseCase());
    }

    @Override
    public OfflineSecurityPatchValidityHelper getOfflineSecurityPatchValidityHelper() {
      return new OfflineSecurityPatchValidityHelper(offlineSecurityPatchValidityUseCase());
    }

    @Override
    public UploadOfflineTransactionHelper getUploadOfflineTransactionHelper() {
      return new UploadOfflineTransactionHelper(uploadOfflineTransactionsUseCase());
    }

    @Override
    public LogNoOriginalReceiptPrintedEventUseCase logNoOriginalReceiptPrintedEventUseCase() {
      return bindLogNoOriginalReceiptPrintedEventUseCaseProvider.get();
    }

    /**
     * The same UserLoginStateProvider construction that the offline upload use case relies on,
     * returned here as LoginStateProvider.
     */
    @Override
    public LoginStateProvider loginStateProvider() {
      return userLoginStateProvider();
    }

    @Override
    public OkHttpClient okHttpClient() {
      return provideOkHttpClientProvider.get();
    }

    @Override
    public OrderModel orderModel() {
      return provideOrderModelProvider.get();
    }

    @Override
    public PermissionUtils permissionUtils() {
      return bindPermissionUtilsProvider.get();
    }

    @Override
    public ReceiptPrintingHelperApi printerApi() {
      return bindReceiptPrinterInterfaceProvider.get();
    }

    /**
     * Stub wrapper, a new instance per call.
     */
    @Override
    public ReceiptObservabilityWrapper receiptObservabilityWrapper() {
      return new StubReceiptObservabilityWrapper();
    }

    /**
     * Stub use case, a new instance per call.
     */
    @Override
    public ReceiptQrCodeAvailableUseCase receiptQrCodeAvailableUseCase() {
      return new StubReceiptQrCodeAvailableUseCase();
    }

    @Override
    public ResourceProvider resourceProvider() {
      return getResourceProvider();
    }

    @Override
    public TextToSpeechApi ttsApi() {
      return bindTextToSpeechApiProvider.get();
    }

    @Override
    public TxResultApi txResultApi() {
      return txResultApiProvider.get();
    }

    /**
     * Same provider as getUserDetailsProvider(). Both accessors return whatever
     * provideUserDetailsProvider hands out.
     */
    @Override
    public UserDetailsProvider userDetailsProvider() {
      return provideUserDetailsProvider.get();
    }

    /**
     * Provider keyed by an integer id. Each id selects which binding this provider produces. One
     * instance is created per binding, and each holds the owning component.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final ReaderSDKSingletonComponentImpl readerSDKSingletonComponentImpl;

      /**
       * Fixed at construction. The id must match the binding this provider is assigned to, or
       * get() builds the wrong type.
       */
      private final int id;

      public SwitchingProvider(ReaderSDKSingletonComponentImpl readerSDKSingletonComponentImpl,
          int id) {
        this.readerSDKSingletonComponentImpl = readerSDKSingletonComponentImpl;
        this.id = id;
      }
    }
  }
}
