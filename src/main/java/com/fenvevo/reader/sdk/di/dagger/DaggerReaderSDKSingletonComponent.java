package com.fenvevo.reader.sdk.di.dagger;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.affiliate.AffiliateDetailsProvider;
import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.appsflyer.api.AppsFlyer;
import com.fenvevo.appsflyer.api.AppsFlyerCampaignManager;
import com.fenvevo.appsflyer.api.AppsFlyerConversionAttributes;
import com.fenvevo.appsflyer.api.AppsFlyerRemoteConfig;
import com.fenvevo.base.analytics.observability.FirebaseWrapper;
import com.fenvevo.base.analytics.tracking.UserPropertiesHandler;
import com.fenvevo.base.common.affiliate.AffiliateHelper;
import com.fenvevo.base.common.config.AppConfigProvider;
import com.fenvevo.base.common.config.BuildConfiguration;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.config.UserDetailsProvider;
import com.fenvevo.base.common.config.model.DeviceInformation;
import com.fenvevo.base.common.deviceuuid.DeviceUuidFactory;
import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.base.common.environment.EnvironmentProvider;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.base.common.location.LocationServicesHealthTracker;
import com.fenvevo.base.common.lockapp.HiltLockAppManagerModule;
import com.fenvevo.base.common.login.OnLoginSuccessUseCase;
import com.fenvevo.base.common.permission.PermissionDialogHelper;
import com.fenvevo.base.common.permission.PermissionManager;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.checkout.core.OrderModel;
import com.fenvevo.eventbus.integration.EventBusWrapper;
import com.fenvevo.fiscalizationeventjournal.contract.LogNoOriginalReceiptPrintedEventUseCase;
import com.fenvevo.fiscalizationeventjournal.contract.LogNoOriginalReceiptPrintedEventUseCaseStub;
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider;
import com.fenvevo.identity.auth.api.token.provider.ImpersonationTokenProvider;
import com.fenvevo.identity.auth.api.token.provider.TokenProvider;
import com.fenvevo.identity.login.migration.MigrationTrialRepository;
import com.fenvevo.identity.login.models.IdentityModel;
import com.fenvevo.identity.login.observability.LoginFlowTracker;
import com.fenvevo.identity.login.preferences.IdentityPreferencesManager;
import com.fenvevo.identity.login.preferences.ReaderMfaPreferenceStorage;
import com.fenvevo.identity.login.register.observability.RegisterSerialNumberTracking;
import com.fenvevo.identity.login.stub.StubAuthRequestProvider;
import com.fenvevo.identity.login.stub.StubIdentityObservabilityLogger;
import com.fenvevo.identity.login.stub.StubImpersonationTokenProvider;
import com.fenvevo.identity.login.stub.StubLoginFlowTracker;
import com.fenvevo.identity.login.stub.StubMigrationRepository;
import com.fenvevo.identity.login.stub.StubOnLoginSuccessUseCase;
import com.fenvevo.identity.login.stub.StubTokenProvider;
import com.fenvevo.merchant.activation.NotifyFirstTransactionSuccessUseCase;
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.controllers.CardReaderBTSmartDiscoveryController;
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController;
import com.fenvevo.merchant.reader.controllers.CardReaderSetupController;
import com.fenvevo.merchant.reader.controllers.EmvCardReaderController;
import com.fenvevo.merchant.reader.controllers.OfflinePaymentEventsProcessor;
import com.fenvevo.merchant.reader.controllers.OnlinePaymentEventsProcessor;
import com.fenvevo.merchant.reader.controllers.PaymentController;
import com.fenvevo.merchant.reader.helpers.AffiliateUtil;
import com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper;
import com.fenvevo.merchant.reader.helpers.CancelTransactionAllowedStateHelper;
import com.fenvevo.merchant.reader.helpers.CancelTxByTerminateCommandTrackingHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper;
import com.fenvevo.merchant.reader.helpers.EndToEndTransactionEventTimer;
import com.fenvevo.merchant.reader.helpers.EndToEndTransactionTimeTrackingHelper;
import com.fenvevo.merchant.reader.helpers.EndpointResolver;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.helpers.ReaderTtsHelper;
import com.fenvevo.merchant.reader.helpers.TipOnCardReaderHelper;
import com.fenvevo.merchant.reader.helpers.TransactionStatusScreenMigrationHelper;
import com.fenvevo.merchant.reader.identitylib.helpers.AccessTokenHelper;
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider;
import com.fenvevo.merchant.reader.identitylib.models.LegacyIdentityModel;
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcReaderClient;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.models.RetryConfigModel;
import com.fenvevo.merchant.reader.monitoring.cube.JsonRpcLogger;
import com.fenvevo.merchant.reader.monitoring.cube.JsonRpcLoggerStub;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.monitoring.reader.stub.ReaderCoreObservabilityAdapterStub;
import com.fenvevo.merchant.reader.monitoring.reader.stub.ReaderObservabilityAdapterStub;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager;
import com.fenvevo.merchant.reader.offline.encryption.SqlCipherKeyManager;
import com.fenvevo.merchant.reader.offline.network.api.healthcheck.OfflineHealthCheckRepositoryImpl;
import com.fenvevo.merchant.reader.offline.network.api.limits.OfflineSecurityPatchRepositoryImpl;
import com.fenvevo.merchant.reader.offline.network.api.upload.OfflineTransactionsUploadRepository;
import com.fenvevo.merchant.reader.offline.network.providers.AffiliateApiModelProvider;
import com.fenvevo.merchant.reader.offline.repository.OfflineStatusRepositoryImpl;
import com.fenvevo.merchant.reader.offline.storage.OfflineDatabaseStorageManager;
import com.fenvevo.merchant.reader.offline.storage.SumUpAppDatabase;
import com.fenvevo.merchant.reader.paymentinitiation.CancelConsentUnauthenticatedUseCase;
import com.fenvevo.merchant.reader.print.PrintFailureReasonMessageMapper;
import com.fenvevo.merchant.reader.repository.OfflineOptedInBySdk;
import com.fenvevo.merchant.reader.tracking.BundleWrapper;
import com.fenvevo.merchant.reader.tracking.CancelTxByTerminateCommandTracking;
import com.fenvevo.merchant.reader.tracking.EndToEndTransactionTimeTracking;
import com.fenvevo.merchant.reader.tracking.stub.AnalyticsTrackerStub;
import com.fenvevo.merchant.reader.tracking.stub.FirebaseWrapperStub;
import com.fenvevo.merchant.reader.tracking.stub.NotifyFirstTransactionSuccessUseCaseStub;
import com.fenvevo.merchant.reader.tracking.stub.OptimizelyStub;
import com.fenvevo.merchant.reader.tracking.stub.RemoteConfigurationStub;
import com.fenvevo.merchant.reader.tracking.stub.UserPropertiesHandlerStub;
import com.fenvevo.merchant.reader.troubleshooting.model.BtTroubleshootingModel;
import com.fenvevo.merchant.reader.usecase.GetAffiliatePriceUseCase;
import com.fenvevo.merchant.reader.usecase.MobileInitiatedPaymentStatusRepositoryImpl;
import com.fenvevo.merchant.reader.viewmodels.CardReaderPaymentAPIDrivenPageViewModel;
import com.fenvevo.merchant.reader.viewmodels.ListSelectionViewModel;
import com.fenvevo.merchant.reader.viewmodels.TxFailedViewModel;
import com.fenvevo.merchant.reader.viewmodels.TxSuccessViewModel;
import com.fenvevo.merchant.reader.wrappers.contracts.AffiliateProductProvider;
import com.fenvevo.merchant.reader.wrappers.transaction.AffiliateTransactionInfoWrapper;
import com.fenvevo.optimizely.Optimizely;
import com.fenvevo.print.contract.ReceiptPrintingHelperApi;
import com.fenvevo.print.contract.ReceiptPrintingHelperStub;
import com.fenvevo.print.contract.helper.FailureReasonStringMapper;
import com.fenvevo.reader.core.tracking.ReaderCoreObservabilityAdapterApi;
import com.fenvevo.reader.core.tracking.SecurePairingTracking;
import com.fenvevo.receipts.core.ReceiptsService;
import com.fenvevo.tts.api.TextToSpeechApi;
import com.fenvevo.tts.implementation.TextToSpeechApiImpl;
import com.fenvevo.txresult.api.TxResultApi;
import com.fenvevo.txresult.api.autoreceipt.AutoReceiptFeatureFlag;
import dagger.internal.Provider;

import java.security.KeyStore;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Holder for the generated component. The private constructor keeps it from being instantiated, so
 * callers only reach the component through factory().
 */
public final class DaggerReaderSDKSingletonComponent {
  /**
   * No instances are wanted; everything here is reached statically.
   */
  private DaggerReaderSDKSingletonComponent() {
  }

  /**
   * Entry point for building the component. Each call returns a new Factory, so nothing is shared
   * between factories.
   */
  public static ReaderSDKSingletonComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Component implementation. Every Provider field below is unset until the constructor has run
   * both initialize steps. Any get() on one of them before construction finishes would hit a null
   * field.
   */
  public static final class ReaderSDKSingletonComponentImpl implements ReaderSDKSingletonComponent {
    /**
     * Reference to this same instance under an explicit name, so nested code can reach the
     * enclosing component without relying on an implicit outer this.
     */
    private final ReaderSDKSingletonComponentImpl readerSDKSingletonComponentImpl = this;

    /**
     * Application-level Context passed in at construction. It is kept for the component's whole
     * lifetime and never reassigned.
     */
    private final Context context;

    /**
     * Module instance supplied at construction. It is kept so bindings that depend on it can be
     * built from the same instance that was passed in.
     */
    private final HiltLockAppManagerModule hiltLockAppManagerModule;

    private Provider<FailureReasonStringMapper> bindFailuresReasonStringMapperProvider;

    /**
     * Interface-typed binding declared next to the stub-typed provider that follows it. Code
     * asking for the Api type and code asking for the stub type each have their own provider
     * field.
     */
    private Provider<ReaderCoreObservabilityAdapterApi> bindReaderCoreObservabilityAdapterStubProvider;

    private Provider<ReaderCoreObservabilityAdapterStub> readerCoreObservabilityAdapterStubProvider;

    /**
     * Same interface and stub pairing as above, here for the reader observability adapter.
     */
    private Provider<ReaderObservabilityAdapterApi> bindReaderObservabilityAdapterStubProvider;

    private Provider<ReaderObservabilityAdapterStub> readerObservabilityAdapterStubProvider;

    private Provider<BundleWrapper> bundleWrapperProvider;

    private Provider<AnalyticsTrackerStub> analyticsTrackerStubProvider;

    /**
     * Interface-typed binding for the JSON-RPC logger, paired with the stub-typed provider
     * declared after it.
     */
    private Provider<JsonRpcLogger> bindJsonRpcLoggerStubProvider;

    private Provider<JsonRpcLoggerStub> jsonRpcLoggerStubProvider;

    private Provider<CardReaderHelper> cardReaderHelperProvider;

    private Provider<CardReaderMetricsHelper> cardReaderMetricsHelperProvider;

    private Provider<CardReaderSetupController> cardReaderSetupControllerProvider;

    private Provider<ReaderQualityIndicatorEventHandler> readerQualityIndicatorEventHandlerProvider;

    private Provider<BluetoothStateChangeHelper> bluetoothStateChangeHelperProvider;

    private Provider<ReaderCoreManager> readerCoreManagerProvider;

    private Provider<TransactionStatusScreenMigrationHelper> transactionStatusScreenMigrationHelperProvider;

    private Provider<TipOnCardReaderHelper> tipOnCardReaderHelperProvider;

    private Provider<CardReaderPaymentFlowController> cardReaderPaymentFlowControllerProvider;

    private Provider<CardReaderBTSmartDiscoveryController> cardReaderBTSmartDiscoveryControllerProvider;

    private Provider<CardReaderPaymentAPIDrivenPageViewModel.CardReaderPaymentAPIDrivenPageViewModelAssistedFactory> cardReaderPaymentAPIDrivenPageViewModelAssistedFactoryProvider;

    private Provider<rpcReaderManager> rpcReaderManagerProvider;

    private Provider<EmvCardReaderController> emvCardReaderControllerProvider;

    private Provider<PaymentController> paymentControllerProvider;

    private Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

    private Provider<EndpointResolver> endpointResolverProvider;

    private Provider<CancelTransactionAllowedStateHelper> cancelTransactionAllowedStateHelperProvider;

    private Provider<EndToEndTransactionEventTimer> endToEndTransactionEventTimerProvider;

    private Provider<EventBusWrapper> eventBusWrapperProvider;

    private Provider<EndToEndTransactionTimeTrackingHelper> endToEndTransactionTimeTrackingHelperProvider;

    private Provider<EndToEndTransactionTimeTracking> endToEndTransactionTimeTrackingProvider;

    private Provider<CancelTxByTerminateCommandTracking> cancelTxByTerminateCommandTrackingProvider;

    private Provider<CancelTxByTerminateCommandTrackingHelper> cancelTxByTerminateCommandTrackingHelperProvider;

    private Provider<OfflineStatusRepositoryImpl> offlineStatusRepositoryImplProvider;

    private Provider<BtTroubleshootingModel> btTroubleshootingModelProvider;

    /**
     * The name factoryProvider is generic; the type TxSuccessViewModel.Factory is the only thing
     * that says which factory it holds.
     */
    private Provider<TxSuccessViewModel.Factory> factoryProvider;

    private Provider<TxFailedViewModel.TxFailedViewModelAssistedFactory> txFailedViewModelAssistedFactoryProvider;

    private Provider<ReceiptsService> provideReceiptServiceProvider;

    private Provider<TxResultApi> txResultApiProvider;

    private Provider<ListSelectionViewModel.ListSelectionViewModelFactory> listSelectionViewModelFactoryProvider;

    private Provider<EnvironmentProvider> environmentProvider;

    private Provider<ReaderTtsHelper> readerTtsHelperProvider;

    private Provider<AffiliateModel> affiliateModelProvider;

    private Provider<OrderModel> provideOrderModelProvider;

    private Provider<AffiliateHelper> bindAffiliateHelperProvider;

    private Provider<ReaderAffiliateHelper> readerAffiliateHelperProvider;

    private Provider<AffiliateDetailsProvider> provideAffiliateDetailsProvider;

    private Provider<AutoReceiptFeatureFlag> autoReceiptFeatureFlagProvider;

    private Provider<IdentityPreferencesManager> identityPreferencesManagerProvider;

    private Provider<OnlinePaymentEventsProcessor> onlinePaymentEventsProcessorProvider;

    private Provider<OfflinePaymentEventsProcessor> offlinePaymentEventsProcessorProvider;

    /**
     * The implementation-typed provider is declared here, and the interface-typed binding for
     * TextToSpeechApi follows it.
     */
    private Provider<TextToSpeechApiImpl> textToSpeechApiImplProvider;

    private Provider<TextToSpeechApi> bindTextToSpeechApiProvider;

    /**
     * The stub-typed provider for receipt printing is declared here, and the
     * ReceiptPrintingHelperApi binding follows it.
     */
    private Provider<ReceiptPrintingHelperStub> receiptPrintingHelperStubProvider;

    private Provider<ReceiptPrintingHelperApi> bindReceiptPrinterInterfaceProvider;

    private Provider<PrintFailureReasonMessageMapper> printFailureReasonMessageMapperProvider;

    private Provider<BuildConfiguration> provideBuildConfigurationProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<OfflineTransactionsUploadRepository> offlineTransactionsUploadRepositoryProvider;

    private Provider<JsonRpcReaderClient> provideJsonRpcHttpReaderClientProvider;

    private Provider<DeviceUuidFactory> deviceUuidFactoryProvider;

    /**
     * TokenProvider binding, paired with the StubTokenProvider provider below it. The
     * impersonation-token and auth-request bindings that follow use the same layout.
     */
    private Provider<TokenProvider> bindTokenProvider;

    private Provider<StubTokenProvider> stubTokenProvider;

    private Provider<ImpersonationTokenProvider> bindImpersonationTokenProvider;

    private Provider<StubImpersonationTokenProvider> stubImpersonationTokenProvider;

    private Provider<AuthRequestProvider> bindAuthRequestProvider;

    private Provider<StubAuthRequestProvider> stubAuthRequestProvider;

    private Provider<AppConfigProvider> appConfigProvider;

    private Provider<UserDetailsProvider> provideUserDetailsProvider;

    private Provider<DeviceInformation> provideDeviceInformationProvider;

    private Provider<ConfigProvider> bindConfigProvider;

    private Provider<RetryConfigModel> retryConfigModelProvider;

    private Provider<OfflineSecurityPatchRepositoryImpl> offlineSecurityPatchRepositoryImplProvider;

    private Provider<OfflineHealthCheckRepositoryImpl> offlineHealthCheckRepositoryImplProvider;

    /**
     * Provider form of a Context, kept alongside the plain context field. Bindings that take a
     * Provider<Context> use this field rather than the raw reference.
     */
    private Provider<Context> provideContextProvider;

    private Provider<SqlCipherKeyManager> sqlCipherKeyManagerProvider;

    /**
     * KeyStore provider declared next to the SqlCipherKeyManager and Room database providers it is
     * grouped with.
     */
    private Provider<KeyStore> provideAndroidKeyStoreProvider;

    private Provider<SumUpAppDatabase> provideRoomDatabaseProvider;

    private Provider<OfflineDatabaseStorageManager> offlineDatabaseStorageManagerProvider;

    private Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider;

    private Provider<PermissionUtils> bindPermissionUtilsProvider;

    private Provider<PermissionManager> permissionManagerProvider;

    private Provider<PermissionDialogHelper> permissionDialogHelperProvider;

    private Provider<LocationServicesHealthTracker> locationServicesHealthTrackerProvider;

    private Provider<LocationManager> provideLocationManagerProvider;

    private Provider<CancelConsentUnauthenticatedUseCase> cancelConsentUnauthenticatedUseCaseProvider;

    private Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

    private Provider<OfflineOptedInBySdk> offlineOptedInBySdkProvider;

    /**
     * The analytics, remote config, Optimizely and Firebase bindings are declared as interface
     * types. Each one sits near a stub-typed provider of the matching name.
     */
    private Provider<Analytics> bindAnalyticsProvider;

    private Provider<RemoteConfig> bindRemoteConfigProvider;

    private Provider<Optimizely> bindOptimizelyProvider;

    private Provider<FirebaseWrapper> bindFirebaseWrapperProvider;

    private Provider<FirebaseWrapperStub> firebaseWrapperStubProvider;

    private Provider<EventBus> provideEventBusProvider;

    private Provider<AppsFlyerCampaignManager> provideAppsFlyerCampaignManagerProvider;

    private Provider<AppsFlyerConversionAttributes> provideAppsFlyerConversionAttributesProvider;

    private Provider<AppsFlyerRemoteConfig> provideAppsFlyerRemoteConfigProvider;

    private Provider<EnvironmentHandler> bindEnvironmentHandlerProvider;

    private Provider<OptimizelyStub> optimizelyStubProvider;

    private Provider<NotifyFirstTransactionSuccessUseCaseStub> notifyFirstTransactionSuccessUseCaseStubProvider;

    private Provider<NotifyFirstTransactionSuccessUseCase> bindFirstTransactionSuccessManagerProvider;

    private Provider<AppsFlyer> provideAppsFlyerProvider;

    private Provider<LogNoOriginalReceiptPrintedEventUseCaseStub> logNoOriginalReceiptPrintedEventUseCaseStubProvider;

    private Provider<LogNoOriginalReceiptPrintedEventUseCase> bindLogNoOriginalReceiptPrintedEventUseCaseProvider;

    private Provider<RemoteConfigurationStub> remoteConfigurationStubProvider;

    private Provider<SecurePairingTracking> securePairingTrackingProvider;

    private Provider<ReaderMfaPreferenceStorage> readerMfaPreferenceStorageProvider;

    private Provider<StubMigrationRepository> stubMigrationRepositoryProvider;

    private Provider<MigrationTrialRepository> bindMigrationTrialRepositoryProvider;

    private Provider<StubLoginFlowTracker> stubLoginFlowTrackerProvider;

    private Provider<LoginFlowTracker> bindLoginFlowTrackerProvider;

    private Provider<StubOnLoginSuccessUseCase> stubOnLoginSuccessUseCaseProvider;

    private Provider<OnLoginSuccessUseCase> bindOnLoginSuccessUseCaseProvider;

    private Provider<RegisterSerialNumberTracking> registerSerialNumberTrackingProvider;

    private Provider<LoginIntentProvider> loginIntentProvider;

    private Provider<UserPropertiesHandlerStub> userPropertiesHandlerStubProvider;

    private Provider<UserPropertiesHandler> bindUserPropertiesHandlerProvider;

    private Provider<MobileInitiatedPaymentStatusRepositoryImpl> mobileInitiatedPaymentStatusRepositoryImplProvider;

    private Provider<UsbManager> provideUsbManagerProvider;

    private Provider<LegacyIdentityModel> legacyIdentityModelProvider;

    private Provider<IdentityModel> identityModelProvider;

    private Provider<ImageLoader> provideImageLoaderProvider;

    /**
     * The constructor takes the lock-app module and the Context. Both are stored before any
     * initialization runs, so the initialize steps can rely on these two fields being set.
     */
    private ReaderSDKSingletonComponentImpl(HiltLockAppManagerModule hiltLockAppManagerModuleParam,
        Context contextParam) {
      // Assigned before initialize so the field holds the same Context that is passed on to the
      // initialize steps.
      this.context = contextParam;
      this.hiltLockAppManagerModule = hiltLockAppManagerModuleParam;
      // Provider setup is split across two methods that always run in this order, first initialize
      // and then initialize2. Calling either one twice would overwrite the provider fields it had
      // already assigned.
      initialize(hiltLockAppManagerModuleParam, contextParam);
      // Runs last, so once the constructor returns every provider field that these two steps
      // assign has been set.
      initialize2(hiltLockAppManagerModuleParam, contextParam);
}

    /**
     * Builds a new AccessTokenHelper on every call; nothing here caches it. A new
     * StubIdentityObservabilityLogger is created per call too, so two helpers never share a logger
     * instance. The other arguments come from their providers and from identityAuthLoginToggle(),
     * evaluated at the moment of each call.
     */
    private AccessTokenHelper accessTokenHelper(
        ) {
      return new AccessTokenHelper(bindRemoteConfigProvider.get(), identityPreferencesManagerProvider.get(), new StubIdentityObservabilityLogger(), identityAuthLoginToggle(), rpcReaderManagerProvider.get());
    }

    /**
     * Unscoped: each call constructs a new AffiliateApiModelProvider. It combines whatever
     * affiliateModelProvider returns with a value from appPropertiesProvider() taken at call time.
     */
    private AffiliateApiModelProvider affiliateApiModelProvider() {
      return new AffiliateApiModelProvider(affiliateModelProvider.get(), appPropertiesProvider());
    }

    /**
     * Each call creates a new AffiliateProductProvider and a new GetAffiliatePriceUseCase. The
     * order model is whatever provideOrderModelProvider returns at that moment.
     */
    private AffiliateProductProvider affiliateProductProvider() {
      return new AffiliateProductProvider(provideOrderModelProvider.get(), new GetAffiliatePriceUseCase());
    }

    /**
     * Each call creates a new wrapper and also calls affiliateProductProvider(), so every wrapper
     * gets its own new product provider. provideOrderModelProvider.get() is called once here and
     * again inside affiliateProductProvider(). Whether both calls yield the same OrderModel
     * depends on that provider's scope.
     */
    private AffiliateTransactionInfoWrapper affiliateTransactionInfoWrapper() {
      return new AffiliateTransactionInfoWrapper(provideOrderModelProvider.get(), affiliateProductProvider());
    }

    /**
     * Each call returns a new AffiliateUtil built from the current values of the affiliate model
     * and order model providers. Neither value is stored on the component by this method.
     */
    private AffiliateUtil affiliateUtil() {
      return new AffiliateUtil(affiliateModelProvider.get(), provideOrderModelProvider.get());
    }

  }
}
