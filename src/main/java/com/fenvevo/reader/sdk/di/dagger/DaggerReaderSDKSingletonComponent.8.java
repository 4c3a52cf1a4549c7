package com.fenvevo.reader.sdk.di.dagger;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.usb.UsbManager;

import com.google.gson.Gson;
import com.fenvevo.affiliate.AffiliateDetailsProvider;
import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.appsflyer.api.AppsFlyer;
import com.fenvevo.base.CoroutinesDispatcherProvider;
import com.fenvevo.base.analytics.observability.FirebaseWrapper;
import com.fenvevo.base.analytics.tracking.UserPropertiesHandler;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.config.UserDetailsProvider;
import com.fenvevo.base.common.config.model.DeviceInformation;
import com.fenvevo.base.common.di.HiltBaseCommonModule_Companion_ProvideSharedPreferencesFactory;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.base.common.lockapp.HiltLockAppManagerModule;
import com.fenvevo.base.common.login.OnLoginSuccessUseCase;
import com.fenvevo.base.common.permission.PermissionPreferenceStorage;
import com.fenvevo.base.common.remoteconfig.RemoteConfigFlag;
import com.fenvevo.base.common.storage.PreferenceStorageBuilder;
import com.fenvevo.checkout.core.OrderModel;
import com.fenvevo.eventbus.integration.EventBusWrapper;
import com.fenvevo.frauddetection.stub.StubFraudDetectionEvents;
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider;
import com.fenvevo.identity.auth.api.token.provider.ImpersonationTokenProvider;
import com.fenvevo.identity.auth.api.token.provider.TokenProvider;
import com.fenvevo.identity.login.models.IdentityModel;
import com.fenvevo.identity.login.observability.LoginFlowTracker;
import com.fenvevo.identity.login.preferences.IdentityPreferencesManager;
import com.fenvevo.identity.login.stub.StubIdentityObservabilityLogger;
import com.fenvevo.identity.login.stub.StubPermissionsProvider;
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.controllers.OfflinePaymentEventsProcessor;
import com.fenvevo.merchant.reader.controllers.OnlinePaymentEventsProcessor;
import com.fenvevo.merchant.reader.controllers.PaymentEventsListenerFactory;
import com.fenvevo.merchant.reader.controllers.usecase.OnlinePaymentEligibilityUseCase;
import com.fenvevo.merchant.reader.controllers.usecase.SetOfflineOptedInForSdkUseCase;
import com.fenvevo.merchant.reader.di.hilt.TransactionLimitModule_ProvidePerTransactionAmountLimitStrategyFactory;
import com.fenvevo.merchant.reader.di.hilt.TransactionLimitModule_ProvideSecurityPatchValidityLimitStrategyFactory;
import com.fenvevo.merchant.reader.di.hilt.TransactionLimitModule_ProvideTotalTransactionAmountLimitStrategyFactory;
import com.fenvevo.merchant.reader.di.hilt.TransactionLimitModule_ProvideTransactionCountLimitStrategyFactory;
import com.fenvevo.merchant.reader.di.hilt.TransactionLimitModule_ProvideTransactionTimeWindowLimitStrategyFactory;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.ReaderAccessibilityFeatureFlag;
import com.fenvevo.merchant.reader.helpers.ReaderUnsupportedCountriesFeatureFlag;
import com.fenvevo.merchant.reader.helpers.ShowHardwareVersionForSoloLiteFeatureFlag;
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier;
import com.fenvevo.merchant.reader.helpers.TerminateCommandEligibilityChecker;
import com.fenvevo.merchant.reader.helpers.TerminateTransactionFromAppFeatureFlag;
import com.fenvevo.merchant.reader.helpers.TransactionStatusScreenFeatureFlag;
import com.fenvevo.merchant.reader.identitylib.models.LegacyIdentityModel;
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginViewModel;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.network.RpcActionsProvider;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager;
import com.fenvevo.merchant.reader.offline.limits.OfflineTransactionLimitStrategy;
import com.fenvevo.merchant.reader.offline.network.api.limits.OfflineSecurityPatchRepositoryImpl;
import com.fenvevo.merchant.reader.offline.network.mappers.TerminalApiModelMapper;
import com.fenvevo.merchant.reader.offline.network.providers.OfflineResultProvider;
import com.fenvevo.merchant.reader.offline.network.providers.ReaderApiModelProvider;
import com.fenvevo.merchant.reader.offline.network.providers.TerminalApiModelProvider;
import com.fenvevo.merchant.reader.offline.network.providers.TerminalsBatchUploadRequestApiModelProvider;
import com.fenvevo.merchant.reader.offline.network.providers.TerminalsBatchUploadRequestDataApiModelProvider;
import com.fenvevo.merchant.reader.offline.providers.OfflineTransactionInfoProvider;
import com.fenvevo.merchant.reader.offline.storage.OfflineDatabaseStorageManager;
import com.fenvevo.merchant.reader.offline.storage.OfflineTransactionModelMapper;
import com.fenvevo.merchant.reader.offline.usecase.OfflineSecurityPatchValidityUseCase;
import com.fenvevo.merchant.reader.offline.usecase.OfflineTransactionLimitsCheckerUseCase;
import com.fenvevo.merchant.reader.offline.usecase.SetOfflineTerminalSerialNumberUseCase;
import com.fenvevo.merchant.reader.paymentinitiation.CancelConsentUnauthenticatedUseCase;
import com.fenvevo.merchant.reader.presenter.ReceiptPresenter;
import com.fenvevo.merchant.reader.repository.OfflineOptedInBySdk;
import com.fenvevo.merchant.reader.tracking.ReaderCheckoutTracking;
import com.fenvevo.merchant.reader.tracking.ReaderFirmwareUpdateTracking;
import com.fenvevo.merchant.reader.ui.mapper.ToggleHeaderMapper;
import com.fenvevo.merchant.reader.usecase.ShouldWakeOnBtReaderUseCase;
import com.fenvevo.merchant.reader.usecase.ToggleBluetoothUseCase;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;
import com.fenvevo.optimizely.Optimizely;
import com.fenvevo.print.contract.ReceiptPrintingHelperApi;
import com.fenvevo.reader.sdk.contracts.SdkCardReaderSetupContract;
import com.fenvevo.reader.sdk.contracts.SdkFeatureInitializationContract;
import com.fenvevo.reader.sdk.contracts.SdkLoginContract;
import com.fenvevo.reader.sdk.contracts.SdkReaderAffiliateContract;
import com.fenvevo.reader.sdk.contracts.SdkReceiptContract;
import com.fenvevo.reader.sdk.contracts.SdkSSOLoginContract;
import com.fenvevo.reader.sdk.contracts.base.network.SdkLoggingInterceptorContract;
import com.fenvevo.reader.sdk.contracts.identity.login.SdkIdentityAuthLoginToggleContract;
import com.fenvevo.receipt.stub.StubReceiptQrCodeAvailableUseCase;
import com.fenvevo.tts.implementation.TextToSpeechFactory;
import com.fenvevo.txresult.api.autoreceipt.AutoReceiptFeatureFlag;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;
import java.util.Set;

/**
 * Holds the component implementation for the reader SDK's singleton graph.
 */
public final class DaggerReaderSDKSingletonComponent {

  /**
   * Objects kept as Provider fields are handed out through get(). Objects built by the private
   * methods below are constructed anew on every call. Moving a dependency between these two styles
   * changes whether callers share an instance.
   */
  public static final class ReaderSDKSingletonComponentImpl implements ReaderSDKSingletonComponent {

    private Provider<Context> provideContextProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<UserDetailsProvider> provideUserDetailsProvider;

    private Provider<ConfigProvider> bindConfigProvider;

    private Provider<EventBusWrapper> eventBusWrapperProvider;

    private Provider<CancelConsentUnauthenticatedUseCase> cancelConsentUnauthenticatedUseCaseProvider;

    private Provider<AffiliateModel> affiliateModelProvider;

    private Provider<IdentityModel> identityModelProvider;

    private Provider<OrderModel> provideOrderModelProvider;

    private Provider<Analytics> bindAnalyticsProvider;

    private Provider<LocationManager> provideLocationManagerProvider;

    private Provider<OfflineDatabaseStorageManager> offlineDatabaseStorageManagerProvider;

    private Provider<AuthRequestProvider> bindAuthRequestProvider;

    private Provider<CardReaderHelper> cardReaderHelperProvider;

    private Provider<DeviceInformation> provideDeviceInformationProvider;

    private Provider<AppsFlyer> provideAppsFlyerProvider;

    private Provider<FirebaseWrapper> bindFirebaseWrapperProvider;

    private Provider<Optimizely> bindOptimizelyProvider;

    private Provider<UserPropertiesHandler> bindUserPropertiesHandlerProvider;

    private Provider<RemoteConfig> bindRemoteConfigProvider;

    private Provider<LoginFlowTracker> bindLoginFlowTrackerProvider;

    private Provider<LegacyIdentityModel> legacyIdentityModelProvider;

    private Provider<IdentityPreferencesManager> identityPreferencesManagerProvider;

    private Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

    private Provider<rpcReaderManager> rpcReaderManagerProvider;

    private Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

    private Provider<AffiliateDetailsProvider> provideAffiliateDetailsProvider;

    private Provider<OnLoginSuccessUseCase> bindOnLoginSuccessUseCaseProvider;

    private Provider<TokenProvider> bindTokenProvider;

    private Provider<ImpersonationTokenProvider> bindImpersonationTokenProvider;

    private Provider<OnlinePaymentEventsProcessor> onlinePaymentEventsProcessorProvider;

    private Provider<OfflinePaymentEventsProcessor> offlinePaymentEventsProcessorProvider;

    private Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider;

    private Provider<AutoReceiptFeatureFlag> autoReceiptFeatureFlagProvider;

    private Provider<ReceiptPrintingHelperApi> bindReceiptPrinterInterfaceProvider;

    private Provider<UsbManager> provideUsbManagerProvider;

    private Provider<ReaderObservabilityAdapterApi> bindReaderObservabilityAdapterStubProvider;

    private Provider<OfflineSecurityPatchRepositoryImpl> offlineSecurityPatchRepositoryImplProvider;

    private Provider<ReaderCoreManager> readerCoreManagerProvider;

    private Provider<OfflineOptedInBySdk> offlineOptedInBySdkProvider;

    /**
     * Used directly when building SharedPreferences, not through provideContextProvider. The two
     * context sources are therefore not interchangeable without checking what each yields.
     */
    private final Context context;

    /**
     * Supplies the lock app manager for the SSO login factory. The module method is called on each
     * factory build, not cached in a field.
     */
    private final HiltLockAppManagerModule hiltLockAppManagerModule;

    /**
     * A new builder is created per call. PermissionPreferenceStorage therefore never shares a
     * builder with other storages.
     */
    private PreferenceStorageBuilder preferenceStorageBuilder() {
      return new PreferenceStorageBuilder(provideContextProvider.get());
    }

    /**
     * Wraps remote config together with user details. The flag can then depend on the current user
     * as well as the remote values.
     */
    private RemoteConfigFlag remoteConfigFlag() {
      return new RemoteConfigFlag(bindRemoteConfigProvider.get(), provideUserDetailsProvider.get());
    }

    private ReaderAccessibilityFeatureFlag readerAccessibilityFeatureFlag() {
      return new ReaderAccessibilityFeatureFlag(bindRemoteConfigProvider.get(), featureUtils(), provideGsonProvider.get(), provideUserDetailsProvider.get());
    }

    private TransactionStatusScreenFeatureFlag transactionStatusScreenFeatureFlag() {
      return new TransactionStatusScreenFeatureFlag(bindRemoteConfigProvider.get(), featureUtils(), provideGsonProvider.get(), provideUserDetailsProvider.get(), bindConfigProvider.get());
    }

    private ReaderUnsupportedCountriesFeatureFlag readerUnsupportedCountriesFeatureFlag() {
      // Goes through remoteConfigFlag(), so each instance gets its own RemoteConfigFlag rather
      // than the raw RemoteConfig used by the other flags.
      return new ReaderUnsupportedCountriesFeatureFlag(remoteConfigFlag());
    }

    private ReaderOSUtils readerOSUtils() {
      return new ReaderOSUtils(readerConfigurationModelProvider.get());
    }

    private ShowHardwareVersionForSoloLiteFeatureFlag showHardwareVersionForSoloLiteFeatureFlag() {
      return new ShowHardwareVersionForSoloLiteFeatureFlag(bindRemoteConfigProvider.get());
    }

    private ReaderAffiliateHelper readerAffiliateHelper() {
      // The affiliate contract, type mapper and info wrapper are created per call. Only the models
      // and preferences manager come from the shared providers.
      return new ReaderAffiliateHelper(affiliateModelProvider.get(), provideOrderModelProvider.get(), readerPreferencesManagerProvider.get(), new SdkReaderAffiliateContract(), transactionTypeMapper(), affiliateTransactionInfoWrapper());
    }

    private ReaderCheckoutTracking readerCheckoutTracking() {
      // Takes the observability adapter from bindReaderObservabilityAdapterStubProvider. Tracking
      // sent through it therefore depends on what that binding supplies.
      return new ReaderCheckoutTracking(bindAnalyticsProvider.get(), bindReaderObservabilityAdapterStubProvider.get(), bindConfigProvider.get(), identityModelProvider.get(), readerCoreManagerProvider.get(), cardReaderHelperProvider.get(), readerPreferencesManagerProvider.get());
    }

    private ReaderFirmwareUpdateTracking readerFirmwareUpdateTracking() {
      return new ReaderFirmwareUpdateTracking(bindAnalyticsProvider.get(), cardReaderHelperProvider.get(), readerPreferencesManagerProvider.get());
    }

    /**
     * Each call builds a fresh set holding five limit strategies; the builder is sized to exactly
     * that count. Adding or removing a strategy here means changing the size passed to
     * newSetBuilder, or the builder's capacity no longer matches the added elements.
     */
    private Set<OfflineTransactionLimitStrategy> setOfOfflineTransactionLimitStrategy() {
      // The security patch strategy is the only one that needs a dependency. It is built through
      // provideSecurityPatchValidityLimitStrategy(), so every set gets its own strategy backed by
      // a new OfflineSecurityPatchValidityUseCase.
      return SetBuilder.<OfflineTransactionLimitStrategy>newSetBuilder(5).add(TransactionLimitModule_ProvideTransactionCountLimitStrategyFactory.provideTransactionCountLimitStrategy()).add(TransactionLimitModule_ProvideTotalTransactionAmountLimitStrategyFactory.provideTotalTransactionAmountLimitStrategy()).add(TransactionLimitModule_ProvidePerTransactionAmountLimitStrategyFactory.providePerTransactionAmountLimitStrategy()).add(TransactionLimitModule_ProvideTransactionTimeWindowLimitStrategyFactory.provideTransactionTimeWindowLimitStrategy()).add(provideSecurityPatchValidityLimitStrategy()).build();
    }

    private OnlinePaymentEligibilityUseCase onlinePaymentEligibilityUseCase() {
      // A new CoroutinesDispatcherProvider is created here instead of one being injected. Each
      // eligibility use case thus carries its own dispatcher provider.
      return new OnlinePaymentEligibilityUseCase(offlineDatabaseStorageManagerProvider.get(), validateSameMerchantUseCase(), uploadOfflineTransactionsUseCase(), isOfflinePaymentUseCase(), new CoroutinesDispatcherProvider(), bindReaderObservabilityAdapterStubProvider.get());
    }

    private PaymentEventsListenerFactory paymentEventsListenerFactory() {
      // The online and offline processors come from providers. The offline check is a fresh use
      // case, which picks which processor a listener uses.
      return new PaymentEventsListenerFactory(onlinePaymentEventsProcessorProvider.get(), offlinePaymentEventsProcessorProvider.get(), isOfflinePaymentUseCase());
    }

    private ShouldWakeOnBtReaderUseCase shouldWakeOnBtReaderUseCase() {
      // Builds its own SoloUsbIdentifier, and with it a new SdkFeatureInitializationContract, on
      // every call.
      return new ShouldWakeOnBtReaderUseCase(cardReaderHelperProvider.get(), soloUsbIdentifier(), readerPreferencesManagerProvider.get());
    }

    private SoloUsbIdentifier soloUsbIdentifier() {
      // Needs both the context and the UsbManager. Both are resolved from providers at call time,
      // so they must be obtainable whenever this is built.
      return new SoloUsbIdentifier(provideContextProvider.get(), provideUsbManagerProvider.get(), sdkFeatureInitializationContract());
    }

    private ReaderApiModelProvider readerApiModelProvider() {
      return new ReaderApiModelProvider(readerPreferencesManagerProvider.get());
    }

    private OfflineTransactionInfoProvider offlineTransactionInfoProvider() {
      return new OfflineTransactionInfoProvider(affiliateModelProvider.get(), provideUserDetailsProvider.get(), offlinePreferencesManagerProvider.get(), provideOrderModelProvider.get());
    }

    private OfflineTransactionModelMapper offlineTransactionModelMapper() {
      return new OfflineTransactionModelMapper(affiliateModelProvider.get(), provideOrderModelProvider.get(), provideLocationManagerProvider.get());
    }

    private TerminalApiModelMapper terminalApiModelMapper() {
      // Each mapper gets a new OfflineResultProvider. No result state is shared between mappers.
      return new TerminalApiModelMapper(provideOrderModelProvider.get(), new OfflineResultProvider());
    }

    private TerminalApiModelProvider terminalApiModelProvider() {
      // Reads terminal data from the same offline database storage manager used by the eligibility
      // and limits checks.
      return new TerminalApiModelProvider(offlineDatabaseStorageManagerProvider.get(), terminalApiModelMapper());
    }

    private TerminalsBatchUploadRequestDataApiModelProvider terminalsBatchUploadRequestDataApiModelProvider(
        ) {
      // The argument order must match the constructor's parameter order: mobile app, mobile
      // device, reader, affiliate, mobile host app, then terminal. Providers of the same shape
      // swapped here would still compile.
      return new TerminalsBatchUploadRequestDataApiModelProvider(mobileAppApiModelProvider(), mobileDeviceApiModelProvider(), readerApiModelProvider(), affiliateApiModelProvider(), mobileHostAppApiModelProvider(), terminalApiModelProvider());
    }

    private TerminalsBatchUploadRequestApiModelProvider terminalsBatchUploadRequestApiModelProvider(
        ) {
      // Each batch upload request provider builds a complete new chain of data providers
      // underneath it.
      return new TerminalsBatchUploadRequestApiModelProvider(terminalsBatchUploadRequestDataApiModelProvider());
    }

    private OfflineTransactionLimitStrategy provideSecurityPatchValidityLimitStrategy(
        ) {
      // Wraps the security patch validity use case as one of the offline limit strategies, so
      // patch validity is checked alongside the count and amount limits.
      return TransactionLimitModule_ProvideSecurityPatchValidityLimitStrategyFactory.provideSecurityPatchValidityLimitStrategy(offlineSecurityPatchValidityUseCase());
    }

    private SetOfflineOptedInForSdkUseCase setOfflineOptedInForSdkUseCase() {
      // Shares offlineOptedInBySdkProvider's object. A value set through this use case is then
      // seen by anything else that takes the opt-in from that provider.
      return new SetOfflineOptedInForSdkUseCase(offlineOptedInBySdkProvider.get());
    }

    private SharedPreferences sharedPreferences() {
      // Built from the raw context field on each call. What the factory does with repeated calls
      // decides whether the same preferences file is returned.
      return HiltBaseCommonModule_Companion_ProvideSharedPreferencesFactory.provideSharedPreferences(context);
    }

    private SetOfflineTerminalSerialNumberUseCase setOfflineTerminalSerialNumberUseCase() {
      // Writes through the shared offline preferences manager, the same one used by
      // OfflineTransactionInfoProvider.
      return new SetOfflineTerminalSerialNumberUseCase(offlinePreferencesManagerProvider.get());
    }

    private PermissionPreferenceStorage permissionPreferenceStorage() {
      return new PermissionPreferenceStorage(preferenceStorageBuilder());
    }

    private SSOLoginViewModel.Factory sSOLoginViewModelFactory() {
      // The constructor takes thirty arguments by position. Several share interface-like types, so
      // reordering the constructor parameters needs the same change here. Stub observability,
      // permissions and fraud detection objects are passed as new instances each time.
      return new SSOLoginViewModel.Factory(bindAnalyticsProvider.get(), bindOptimizelyProvider.get(), new StubIdentityObservabilityLogger(), identityPreferencesManagerProvider.get(), readerConfigurationModelProvider.get(), identityModelProvider.get(), legacyIdentityModelProvider.get(), bindUserPropertiesHandlerProvider.get(), bindRemoteConfigProvider.get(), bindLoginFlowTrackerProvider.get(), bindAuthRequestProvider.get(), cancelConsentUnauthenticatedUseCaseProvider.get(), migrationTrialHelper(), rpcReaderManagerProvider.get(), new RpcActionsProvider(), readerPreferencesManagerProvider.get(), bindFirebaseWrapperProvider.get(), affiliateModelProvider.get(), eventBusWrapperProvider.get(), provideDeviceInformationProvider.get(), appAuthRequestConfigProvider(), provideAppsFlyerProvider.get(), new StubPermissionsProvider(), bindOnLoginSuccessUseCaseProvider.get(), bindTokenProvider.get(), bindImpersonationTokenProvider.get(), hiltLockAppManagerModule.provideLockAppManager$base_common_release(), new SdkSSOLoginContract(), new StubFraudDetectionEvents(), networkStatusAndApiUseCase());
    }

    private ToggleHeaderMapper toggleHeaderMapper() {
      // Gets a new card reader tile helper per mapper, but the shared reader configuration model.
      return new ToggleHeaderMapper(provideContextProvider.get(), cardReaderTileHelper(), readerConfigurationModelProvider.get());
    }

    private ToggleBluetoothUseCase toggleBluetoothUseCase() {
      // Each use case receives its own Bluetooth helper instance.
      return new ToggleBluetoothUseCase(bluetoothHelper());
    }

    private TextToSpeechFactory textToSpeechFactory() {
      return new TextToSpeechFactory(provideContextProvider.get());
    }

    private TerminateCommandEligibilityChecker terminateCommandEligibilityChecker() {
      // Decides eligibility from the shared reader preferences manager, so it follows whatever
      // those preferences currently hold.
      return new TerminateCommandEligibilityChecker(readerPreferencesManagerProvider.get());
    }

    private TerminateTransactionFromAppFeatureFlag terminateTransactionFromAppFeatureFlag() {
      // Combines the remote config value with a fresh feature initialization contract built on the
      // card reader helper.
      return new TerminateTransactionFromAppFeatureFlag(bindRemoteConfigProvider.get(), sdkFeatureInitializationContract());
    }

    private OfflineSecurityPatchValidityUseCase offlineSecurityPatchValidityUseCase() {
      // The repository comes from a provider field, while the use case around it is rebuilt per
      // call.
      return new OfflineSecurityPatchValidityUseCase(offlineSecurityPatchRepositoryImplProvider.get());
    }

    private OfflineTransactionLimitsCheckerUseCase offlineTransactionLimitsCheckerUseCase() {
      // Receives a newly built strategy set on every call, so strategies never carry state between
      // checker instances.
      return new OfflineTransactionLimitsCheckerUseCase(offlineDatabaseStorageManagerProvider.get(), setOfOfflineTransactionLimitStrategy());
    }

    private ReceiptPresenter receiptPresenter() {
      // Uses transactionStatusScreenFeatureFlag(), which is rebuilt for each presenter. A QR code
      // stub and the SDK receipt contract are also created per presenter.
      return new ReceiptPresenter(affiliateModelProvider.get(), identityModelProvider.get(), provideOrderModelProvider.get(), autoReceiptFeatureFlagProvider.get(), bindAnalyticsProvider.get(), bindConfigProvider.get(), eventBusWrapperProvider.get(), transactionStatusScreenFeatureFlag(), bindReceiptPrinterInterfaceProvider.get(), new StubReceiptQrCodeAvailableUseCase(), new SdkReceiptContract());
    }

    private SdkCardReaderSetupContract sdkCardReaderSetupContract() {
      return new SdkCardReaderSetupContract(affiliateModelProvider.get());
    }

    private SdkLoginContract sdkLoginContract() {
      // Builds a full ReaderAffiliateHelper, with its own mapper and wrapper, for each login
      // contract.
      return new SdkLoginContract(affiliateModelProvider.get(), readerAffiliateHelper());
    }

    private SdkFeatureInitializationContract sdkFeatureInitializationContract() {
      // The SoloUsbIdentifier and the terminate feature flag each build one of these contracts.
      // They never share an instance.
      return new SdkFeatureInitializationContract(cardReaderHelperProvider.get());
    }

    private SdkIdentityAuthLoginToggleContract sdkIdentityAuthLoginToggleContract() {
      // The only contract here that depends on the affiliate details provider rather than the
      // affiliate model or card reader helper.
      return new SdkIdentityAuthLoginToggleContract(provideAffiliateDetailsProvider.get());
    }

    private SdkLoggingInterceptorContract sdkLoggingInterceptorContract() {
      return new SdkLoggingInterceptorContract(cardReaderHelperProvider.get());
    }
  }
}
