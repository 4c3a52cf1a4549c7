package com.fenvevo.reader.sdk.di.dagger;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistryOwner;
import com.fenvevo.affiliate.AffiliateDetailsProvider;
import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.CoroutinesDispatcherProvider;
import com.fenvevo.base.common.config.AppConfigProvider;
import com.fenvevo.base.common.config.BuildConfiguration;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.config.UserDetailsProvider;
import com.fenvevo.base.common.config.model.DeviceInformation;
import com.fenvevo.base.common.deviceuuid.DeviceUuidFactory;
import com.fenvevo.base.common.di.HiltBaseCommonModule_Companion_ProvideContextFactory;
import com.fenvevo.base.common.di.HiltBaseSerializationModule_Companion_ProvideGsonFactory;
import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.base.common.environment.EnvironmentProvider;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.base.common.location.LocationServicesHealthTracker;
import com.fenvevo.base.common.lockapp.HiltLockAppManagerModule;
import com.fenvevo.base.common.permission.AppPermissionSettings;
import com.fenvevo.base.common.permission.PermissionDialogHelper;
import com.fenvevo.base.common.permission.PermissionManager;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.base.network.di.HiltBaseNetworkModule_Companion_ProvideOkHttpClientFactory;
import com.fenvevo.checkout.core.OrderModel;
import com.fenvevo.checkout.core.di.HiltCheckoutCoreModule_Companion_ProvideOrderModelFactory;
import com.fenvevo.eventbus.integration.EventBusWrapper;
import com.fenvevo.eventbus.integration.di.HiltEventBusModule_Companion_ProvideEventBusFactory;
import com.fenvevo.fiscalizationeventjournal.contract.LogNoOriginalReceiptPrintedEventUseCase;
import com.fenvevo.fiscalizationeventjournal.contract.LogNoOriginalReceiptPrintedEventUseCaseStub;
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider;
import com.fenvevo.identity.auth.api.token.provider.TokenProvider;
import com.fenvevo.identity.login.models.IdentityModel;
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
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.controllers.CardReaderBTSmartDiscoveryController;
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController;
import com.fenvevo.merchant.reader.controllers.CardReaderSetupController;
import com.fenvevo.merchant.reader.controllers.EmvCardReaderController;
import com.fenvevo.merchant.reader.controllers.OfflinePaymentEventsProcessor;
import com.fenvevo.merchant.reader.controllers.OnlinePaymentEventsProcessor;
import com.fenvevo.merchant.reader.controllers.PaymentController;
import com.fenvevo.merchant.reader.di.hilt.HiltReaderDependenciesSingletonModule_Companion_ProvideAndroidKeyStoreFactory;
import com.fenvevo.merchant.reader.di.hilt.HiltReaderDependenciesSingletonModule_Companion_ProvideJsonRpcHttpReaderClientFactory;
import com.fenvevo.merchant.reader.di.hilt.HiltReaderDependenciesSingletonModule_Companion_ProvideLocationManagerFactory;
import com.fenvevo.merchant.reader.di.hilt.HiltReaderDependenciesSingletonModule_Companion_ProvideRoomDatabaseFactory;
import com.fenvevo.merchant.reader.di.hilt.HiltReaderDependenciesSingletonModule_Companion_ProvideUsbManagerFactory;
import com.fenvevo.merchant.reader.di.hilt.HiltReaderMobileDeviceModule_Companion_ProvideDeviceInformationFactory;
import com.fenvevo.merchant.reader.di.hilt.HiltReaderReceiptModule_Companion_ProvideReceiptServiceFactory;
import com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper;
import com.fenvevo.merchant.reader.helpers.CancelTransactionAllowedStateHelper;
import com.fenvevo.merchant.reader.helpers.CancelTxByTerminateCommandTimeoutTrackingImpl;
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
import com.fenvevo.merchant.reader.network.ChuckerConfigurationProviderStub;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.network.rpcReaderManager_Factory;
import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager;
import com.fenvevo.merchant.reader.offline.encryption.SqlCipherKeyManager;
import com.fenvevo.merchant.reader.offline.network.api.healthcheck.OfflineHealthCheckRepositoryImpl;
import com.fenvevo.merchant.reader.offline.network.api.limits.OfflineSecurityPatchRepositoryImpl;
import com.fenvevo.merchant.reader.offline.network.api.upload.OfflineTransactionsUploadRepository;
import com.fenvevo.merchant.reader.offline.network.mappers.BinListMapper;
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
import com.fenvevo.merchant.reader.tracking.stub.OtelOkhttpFactoryStub;
import com.fenvevo.merchant.reader.tracking.stub.RemoteConfigurationStub;
import com.fenvevo.merchant.reader.tracking.stub.UserPropertiesHandlerStub;
import com.fenvevo.merchant.reader.troubleshooting.model.BtTroubleshootingModel;
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetNextTroubleshootingStepUseCase;
import com.fenvevo.merchant.reader.usecase.MobileInitiatedPaymentStatusRepositoryImpl;
import com.fenvevo.merchant.reader.viewmodels.CardReaderPaymentAPIDrivenPageViewModel;
import com.fenvevo.merchant.reader.viewmodels.ListSelectionViewModel;
import com.fenvevo.merchant.reader.viewmodels.TxFailedViewModel;
import com.fenvevo.merchant.reader.viewmodels.TxSuccessViewModel;
import com.fenvevo.print.contract.ReceiptPrintingHelperStub;
import com.fenvevo.reader.core.tracking.SecurePairingTracking;
import com.fenvevo.reader.sdk.contracts.SdkNotificationPermissionCompatibility;
import com.fenvevo.reader.sdk.contracts.SdkPermissionManagerContract;
import com.fenvevo.reader.sdk.contracts.SdkReaderAffiliateContract;
import com.fenvevo.reader.sdk.di.dagger.modules.DaggerSDKSingletonModule_Companion_ProvideAffiliateDetailsProviderFactory;
import com.fenvevo.reader.sdk.di.dagger.modules.DaggerSDKSingletonModule_Companion_ProvideBuildConfigurationFactory;
import com.fenvevo.reader.sdk.di.dagger.modules.DaggerSDKSingletonModule_Companion_ProvideImageLoaderFactory;
import com.fenvevo.reader.sdk.di.dagger.modules.DaggerSDKSingletonModule_Companion_ProvideUserDetailsProviderFactory;
import com.fenvevo.reader.sdk.di.dagger.modules.stubs.DaggerSDKAnalyticsStubModule_Companion_ProvideAppsFlyerCampaignManagerFactory;
import com.fenvevo.reader.sdk.di.dagger.modules.stubs.DaggerSDKAnalyticsStubModule_Companion_ProvideAppsFlyerConversionAttributesFactory;
import com.fenvevo.reader.sdk.di.dagger.modules.stubs.DaggerSDKAnalyticsStubModule_Companion_ProvideAppsFlyerFactory;
import com.fenvevo.reader.sdk.di.dagger.modules.stubs.DaggerSDKAnalyticsStubModule_Companion_ProvideAppsFlyerRemoteConfigFactory;
import com.fenvevo.receipts.core.ReceiptsService;
import com.fenvevo.tts.api.TextToSpeechApi;
import com.fenvevo.tts.implementation.TextToSpeechApiImpl;
import com.fenvevo.txresult.api.TxResultApi;
import com.fenvevo.txresult.api.autoreceipt.AutoReceiptFeatureFlag;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public final class DaggerReaderSDKSingletonComponent {

  /**
   * The constructor is private, so instances come only from within this class.
   */
  public static final class Factory implements ReaderSDKSingletonComponent.Factory {
    private Factory() {}

    @Override
    public ReaderSDKSingletonComponent create(Context context) {
      // A null context is rejected here, throwing NullPointerException, so that the component is
      // never built with a missing Context.
      Preconditions.checkNotNull(context);
      // Each component gets its own HiltLockAppManagerModule instance, along with the caller's
      // context.
      return new ReaderSDKSingletonComponentImpl(new HiltLockAppManagerModule(), context);
    }
  }

  /**
   * Holds one provider field per binding. Bindings not stored in a field are built through helper
   * methods on this class.
   */
  public static final class ReaderSDKSingletonComponentImpl implements ReaderSDKSingletonComponent {
    /**
     * Holds a reference to this component so that each SwitchingProvider can reach the component's
     * providers and helper methods through one named field.
     */
    private final ReaderSDKSingletonComponentImpl readerSDKSingletonComponentImpl =
        this;

    private final Context context;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<BundleWrapper> bundleWrapperProvider;

    private Provider<Context> provideContextProvider;

    private Provider<OrderModel> provideOrderModelProvider;

    private Provider<UserDetailsProvider> provideUserDetailsProvider;

    private Provider<BuildConfiguration> provideBuildConfigurationProvider;

    private Provider<LoginIntentProvider> loginIntentProvider;

    private Provider<TokenProvider> bindTokenProvider;

    private Provider<AffiliateModel> affiliateModelProvider;

    private Provider<OfflineDatabaseStorageManager> offlineDatabaseStorageManagerProvider;

    private Provider<EventBus> provideEventBusProvider;

    private Provider<LocationManager> provideLocationManagerProvider;

    private Provider<AffiliateDetailsProvider> provideAffiliateDetailsProvider;

    private Provider<LogNoOriginalReceiptPrintedEventUseCase> bindLogNoOriginalReceiptPrintedEventUseCaseProvider;

    private Provider<IdentityPreferencesManager> identityPreferencesManagerProvider;

    private Provider<ReaderCoreManager> readerCoreManagerProvider;

    private Provider<DeviceUuidFactory> deviceUuidFactoryProvider;

    private Provider<ReaderQualityIndicatorEventHandler> readerQualityIndicatorEventHandlerProvider;

    private Provider<TextToSpeechApi> bindTextToSpeechApiProvider;

    private Provider<DeviceInformation> provideDeviceInformationProvider;

    private Provider<ReceiptsService> provideReceiptServiceProvider;

    private Provider<AuthRequestProvider> bindAuthRequestProvider;

    private Provider<TxResultApi> txResultApiProvider;

    private Provider<ReaderObservabilityAdapterApi> bindReaderObservabilityAdapterStubProvider;

    private Provider<ConfigProvider> bindConfigProvider;

    private Provider<Analytics> bindAnalyticsProvider;

    private Provider<JsonRpcReaderClient> provideJsonRpcHttpReaderClientProvider;

    private Provider<IdentityModel> identityModelProvider;

    private Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

    private Provider<JsonRpcLogger> bindJsonRpcLoggerStubProvider;

    private Provider<CardReaderHelper> cardReaderHelperProvider;

    private Provider<EnvironmentHandler> bindEnvironmentHandlerProvider;

    private Provider<rpcReaderManager> rpcReaderManagerProvider;

    private Provider<PermissionDialogHelper> permissionDialogHelperProvider;

    private Provider<LocationServicesHealthTracker> locationServicesHealthTrackerProvider;

    private Provider<PermissionUtils> bindPermissionUtilsProvider;

    private Provider<TipOnCardReaderHelper> tipOnCardReaderHelperProvider;

    private Provider<EventBusWrapper> eventBusWrapperProvider;

    private Provider<RemoteConfig> bindRemoteConfigProvider;

    private Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

    private Provider<SumUpAppDatabase> provideRoomDatabaseProvider;

    private Provider<SqlCipherKeyManager> sqlCipherKeyManagerProvider;

    private Provider<EndToEndTransactionTimeTrackingHelper> endToEndTransactionTimeTrackingHelperProvider;

    private Provider<EndToEndTransactionTimeTracking> endToEndTransactionTimeTrackingProvider;

    private Provider<EndToEndTransactionEventTimer> endToEndTransactionEventTimerProvider;

    private Provider<CancelTxByTerminateCommandTracking> cancelTxByTerminateCommandTrackingProvider;

    private Provider<CardReaderBTSmartDiscoveryController> cardReaderBTSmartDiscoveryControllerProvider;

    private Provider<PaymentController> paymentControllerProvider;

    // Builds the binding selected by id each time it is asked for.
    public static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * Used for every dependency lookup in get().
       */
      private final ReaderSDKSingletonComponentImpl readerSDKSingletonComponentImpl;

      /**
       * Selects the case in get(). It is fixed for the lifetime of this provider.
       */
      private final int id;

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each id selects exactly one binding. Ids must stay unique and match the number each
        // provider was created with, or a request returns an object of the wrong type. The
        // unchecked cast to T would then fail only where the caller uses the result.
        switch (id) {
          case 0: // com.fenvevo.merchant.reader.tracking.stub.RemoteConfigurationStub
          return (T) new RemoteConfigurationStub();

          case 1: // com.fenvevo.identity.login.preferences.IdentityPreferencesManager
          return (T) new IdentityPreferencesManager(readerSDKSingletonComponentImpl.sharedPreferences());

          case 2: // com.fenvevo.affiliate.AffiliateDetailsProvider
          // Builds the affiliate details from the shared AffiliateModel, so both reflect the same
          // affiliate data.
          return (T) DaggerSDKSingletonModule_Companion_ProvideAffiliateDetailsProviderFactory.provideAffiliateDetailsProvider(readerSDKSingletonComponentImpl.affiliateModelProvider.get());

          case 3: // com.fenvevo.merchant.reader.models.AffiliateModel
          // AffiliateModel depends only on the readerOSUtils() helper, not on any other provider
          // field.
          return (T) new AffiliateModel(readerSDKSingletonComponentImpl.readerOSUtils());

          case 4: // com.fenvevo.merchant.reader.models.ReaderConfigurationModel
          return (T) new ReaderConfigurationModel();

          case 5: // com.fenvevo.merchant.reader.network.rpcReaderManager
          // bindTokenProvider is passed as the provider itself, not its result. The token source
          // is therefore looked up each time the manager asks for it, not fixed when the manager
          // is built.
          return (T) rpcReaderManager_Factory.newInstance(readerSDKSingletonComponentImpl.identityAuthLoginToggle(), readerSDKSingletonComponentImpl.identityModelProvider.get(), readerSDKSingletonComponentImpl.bindTokenProvider, readerSDKSingletonComponentImpl.provideJsonRpcHttpReaderClientProvider.get(), readerSDKSingletonComponentImpl.loginIntentProvider.get());

          case 6: // com.fenvevo.identity.login.models.IdentityModel
          // IdentityModel needs the login toggle, the auth request provider, stored identity
          // preferences and the device UUID factory, all resolved at construction.
          return (T) new IdentityModel(readerSDKSingletonComponentImpl.identityAuthLoginToggle(), readerSDKSingletonComponentImpl.bindAuthRequestProvider.get(), readerSDKSingletonComponentImpl.identityPreferencesManagerProvider.get(), readerSDKSingletonComponentImpl.deviceUuidFactoryProvider.get());

          case 7: // com.fenvevo.identity.login.stub.StubAuthRequestProvider
          return (T) new StubAuthRequestProvider();

          case 8: // com.fenvevo.base.common.deviceuuid.DeviceUuidFactory
          // Uses the raw component context, not the Context binding of case 17.
          return (T) new DeviceUuidFactory(readerSDKSingletonComponentImpl.context);

          case 9: // com.fenvevo.identity.login.stub.StubTokenProvider
          return (T) new StubTokenProvider();

          case 10: // com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcReaderClient
          // Assembles the JSON-RPC reader client. Analytics, observability, logging, HTTP, device
          // and environment dependencies are each resolved now, so creating the client also
          // triggers creation of any of them not yet built.
          return (T) HiltReaderDependenciesSingletonModule_Companion_ProvideJsonRpcHttpReaderClientFactory.provideJsonRpcHttpReaderClient(readerSDKSingletonComponentImpl.bindAnalyticsProvider.get(), readerSDKSingletonComponentImpl.bindReaderObservabilityAdapterStubProvider.get(), readerSDKSingletonComponentImpl.getResourceProvider(), readerSDKSingletonComponentImpl.bindJsonRpcLoggerStubProvider.get(), readerSDKSingletonComponentImpl.provideOkHttpClientProvider.get(), readerSDKSingletonComponentImpl.provideDeviceInformationProvider.get(), readerSDKSingletonComponentImpl.bindEnvironmentHandlerProvider.get(), readerSDKSingletonComponentImpl.getDefaultUserAgentUseCase(), readerSDKSingletonComponentImpl.provideOrderModelProvider.get());

          case 11: // com.fenvevo.merchant.reader.tracking.stub.AnalyticsTrackerStub
          return (T) new AnalyticsTrackerStub();

          case 12: // com.fenvevo.merchant.reader.monitoring.reader.stub.ReaderObservabilityAdapterStub
          return (T) new ReaderObservabilityAdapterStub();

          case 13: // com.fenvevo.merchant.reader.monitoring.cube.JsonRpcLoggerStub
          return (T) new JsonRpcLoggerStub();

          case 14: // okhttp3.OkHttpClient
          // The HTTP client is given stub telemetry and debug-inspection collaborators. Only the
          // SSL helper and the logging interceptor come from component helpers.
          return (T) HiltBaseNetworkModule_Companion_ProvideOkHttpClientFactory.provideOkHttpClient(readerSDKSingletonComponentImpl.bypassSSLHelper(), new OtelOkhttpFactoryStub(), readerSDKSingletonComponentImpl.sdkLoggingInterceptorContract(), new ChuckerConfigurationProviderStub());

          case 15: // com.fenvevo.base.common.config.AppConfigProvider
          // Built from the build configuration and the Context binding.
          return (T) new AppConfigProvider(readerSDKSingletonComponentImpl.provideBuildConfigurationProvider.get(), readerSDKSingletonComponentImpl.provideContextProvider.get());

          case 16: // com.fenvevo.base.common.config.BuildConfiguration
          return (T) DaggerSDKSingletonModule_Companion_ProvideBuildConfigurationFactory.provideBuildConfiguration();

          case 17: // android.content.Context
          // Wraps the component's context through the common module's provider method. Other
          // bindings that ask for Context receive this value.
          return (T) HiltBaseCommonModule_Companion_ProvideContextFactory.provideContext(readerSDKSingletonComponentImpl.context);

          case 18: // com.fenvevo.merchant.reader.helpers.CardReaderHelper
          // Reads reader preferences and reports through the observability adapter binding.
          return (T) new CardReaderHelper(readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get(), readerSDKSingletonComponentImpl.bindReaderObservabilityAdapterStubProvider.get());

          case 19: // com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
          // Receives a sharedPreferences() result from the component on each construction, along
          // with the Context binding.
          return (T) new ReaderPreferencesManager(readerSDKSingletonComponentImpl.sharedPreferences(), readerSDKSingletonComponentImpl.provideContextProvider.get());

          case 20: // com.fenvevo.base.common.config.model.DeviceInformation
          // Derives device information from the raw context and the device UUID factory, so it
          // shares that factory's UUID source.
          return (T) HiltReaderMobileDeviceModule_Companion_ProvideDeviceInformationFactory.provideDeviceInformation(readerSDKSingletonComponentImpl.context, readerSDKSingletonComponentImpl.deviceUuidFactoryProvider.get());

          case 21: // com.fenvevo.base.common.environment.EnvironmentProvider
          // Combines the Context binding, the config provider and environment storage to determine
          // the active environment.
          return (T) new EnvironmentProvider(readerSDKSingletonComponentImpl.provideContextProvider.get(), readerSDKSingletonComponentImpl.bindConfigProvider.get(), readerSDKSingletonComponentImpl.environmentStorage());

          case 22: // com.fenvevo.checkout.core.OrderModel
          // OrderModel depends on the event bus wrapper and user details. Because user details
          // depend on IdentityModel, building an order model can trigger the identity chain.
          return (T) HiltCheckoutCoreModule_Companion_ProvideOrderModelFactory.provideOrderModel(readerSDKSingletonComponentImpl.eventBusWrapperProvider.get(), readerSDKSingletonComponentImpl.provideUserDetailsProvider.get(), readerSDKSingletonComponentImpl.getResourceProvider());

          case 23: // com.fenvevo.eventbus.integration.EventBusWrapper
          // Wraps the EventBus from case 24. Components that share this wrapper see the same bus
          // only if that provider returns a shared instance.
          return (T) new EventBusWrapper(readerSDKSingletonComponentImpl.provideEventBusProvider.get());

          case 24: // org.greenrobot.eventbus.EventBus
          return (T) HiltEventBusModule_Companion_ProvideEventBusFactory.provideEventBus();

          case 25: // com.fenvevo.base.common.config.UserDetailsProvider
          // User details are derived from IdentityModel.
          return (T) DaggerSDKSingletonModule_Companion_ProvideUserDetailsProviderFactory.provideUserDetailsProvider(readerSDKSingletonComponentImpl.identityModelProvider.get());

          case 26: // com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider
          // The observability logger is a new stub for each LoginIntentProvider.
          return (T) new LoginIntentProvider(readerSDKSingletonComponentImpl.identityAuthLoginToggle(), readerSDKSingletonComponentImpl.bindAuthRequestProvider.get(), readerSDKSingletonComponentImpl.affiliateModelProvider.get(), new StubIdentityObservabilityLogger());

          case 27: // com.fenvevo.merchant.reader.api.ReaderAffiliateHelper
          // The affiliate contract is created fresh here, while the model, order, preference and
          // mapper inputs come from the component.
          return (T) new ReaderAffiliateHelper(readerSDKSingletonComponentImpl.affiliateModelProvider.get(), readerSDKSingletonComponentImpl.provideOrderModelProvider.get(), readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get(), new SdkReaderAffiliateContract(), readerSDKSingletonComponentImpl.transactionTypeMapper(), readerSDKSingletonComponentImpl.affiliateTransactionInfoWrapper());

          case 28: // com.fenvevo.merchant.reader.offline.repository.OfflineStatusRepositoryImpl
          return (T) new OfflineStatusRepositoryImpl();

          case 29: // com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
          // ReaderCoreManager takes twelve collaborators. Bluetooth, USB power cycling, the card
          // reader manager and the wake-on-Bluetooth use case are built by helper methods on each
          // construction, not taken from provider fields.
          return (T) new ReaderCoreManager(readerSDKSingletonComponentImpl.provideContextProvider.get(), readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get(), readerSDKSingletonComponentImpl.bluetoothHelper(), readerSDKSingletonComponentImpl.cardReaderHelperProvider.get(), readerSDKSingletonComponentImpl.bindReaderObservabilityAdapterStubProvider.get(), readerSDKSingletonComponentImpl.bindPermissionUtilsProvider.get(), readerSDKSingletonComponentImpl.bindConfigProvider.get(), readerSDKSingletonComponentImpl.tipOnCardReaderHelperProvider.get(), readerSDKSingletonComponentImpl.eventBusWrapperProvider.get(), readerSDKSingletonComponentImpl.usbPowerCycleManager(), readerSDKSingletonComponentImpl.cardReaderManager(), readerSDKSingletonComponentImpl.shouldWakeOnBtReaderUseCase());

          case 30: // com.fenvevo.base.common.permission.PermissionManager
          // Permission settings, the SDK permission contract and notification compatibility are
          // newly created for each PermissionManager. Only the dialog helper and preference
          // storage come from the component.
          return (T) new PermissionManager(readerSDKSingletonComponentImpl.permissionDialogHelperProvider.get(), readerSDKSingletonComponentImpl.permissionPreferenceStorage(), new AppPermissionSettings(), new SdkPermissionManagerContract(), new SdkNotificationPermissionCompatibility());

          case 31: // com.fenvevo.base.common.permission.PermissionDialogHelper
          return (T) new PermissionDialogHelper();

          case 32: // com.fenvevo.merchant.reader.helpers.TipOnCardReaderHelper
          // Combines reader preferences, identity and the order model.
          return (T) new TipOnCardReaderHelper(readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get(), readerSDKSingletonComponentImpl.identityModelProvider.get(), readerSDKSingletonComponentImpl.provideOrderModelProvider.get());

          case 33: // com.fenvevo.reader.core.tracking.SecurePairingTracking
          return (T) new SecurePairingTracking(readerSDKSingletonComponentImpl.bindAnalyticsProvider.get());

          case 34: // com.fenvevo.merchant.reader.monitoring.reader.stub.ReaderCoreObservabilityAdapterStub
          return (T) new ReaderCoreObservabilityAdapterStub();

          case 35:
          // No binding type is named for this case. The returned value is whatever
          // provideUsbManager yields for the raw context.
          return (T) HiltReaderDependenciesSingletonModule_Companion_ProvideUsbManagerFactory.provideUsbManager(readerSDKSingletonComponentImpl.context);

          case 36: // com.fenvevo.merchant.reader.offline.network.api.upload.OfflineTransactionsUploadRepository
          // Upload uses an auth token and API objects supplied by helper methods on each
          // construction.
          return (T) new OfflineTransactionsUploadRepository(readerSDKSingletonComponentImpl.authTokenProvider(), readerSDKSingletonComponentImpl.offlinePaymentApiProvider(), readerSDKSingletonComponentImpl.terminalsBatchUploadRequestApiModelProvider());

          case 37: // com.fenvevo.merchant.reader.offline.storage.OfflineDatabaseStorageManager
          // A new CoroutinesDispatcherProvider is created each time, while the database comes from
          // the provider of case 38.
          return (T) new OfflineDatabaseStorageManager(readerSDKSingletonComponentImpl.provideRoomDatabaseProvider.get(), new CoroutinesDispatcherProvider());

          case 38: // com.fenvevo.merchant.reader.offline.storage.SumUpAppDatabase
          // Opening the database requires the SqlCipherKeyManager. Building the database therefore
          // first builds the key manager, which reads shared preferences and the key store.
          return (T) HiltReaderDependenciesSingletonModule_Companion_ProvideRoomDatabaseFactory.provideRoomDatabase(readerSDKSingletonComponentImpl.context, readerSDKSingletonComponentImpl.sqlCipherKeyManagerProvider.get());

          case 39: // com.fenvevo.merchant.reader.offline.encryption.SqlCipherKeyManager
          // The key manager depends on both shared preferences and keyStoreManager(), so both must
          // be available before the database can be created.
          return (T) new SqlCipherKeyManager(readerSDKSingletonComponentImpl.sharedPreferences(), readerSDKSingletonComponentImpl.keyStoreManager());

          case 40:
          // No binding type is named for this case. The value comes from provideAndroidKeyStore
          // with no inputs.
          return (T) HiltReaderDependenciesSingletonModule_Companion_ProvideAndroidKeyStoreFactory.provideAndroidKeyStore();

          case 41: // com.fenvevo.merchant.reader.offline.OfflinePreferencesManager
          // Backed by the component's shared preferences.
          return (T) new OfflinePreferencesManager(readerSDKSingletonComponentImpl.sharedPreferences());

          case 42: // com.fenvevo.merchant.reader.offline.network.api.limits.OfflineSecurityPatchRepositoryImpl
          // Shares the database binding with the offline storage manager. It gets its own new
          // BinListMapper and dispatcher provider.
          return (T) new OfflineSecurityPatchRepositoryImpl(readerSDKSingletonComponentImpl.authTokenProvider(), readerSDKSingletonComponentImpl.offlineApiProvider(), readerSDKSingletonComponentImpl.provideRoomDatabaseProvider.get(), new BinListMapper(), new CoroutinesDispatcherProvider());

          case 43: // com.fenvevo.txresult.api.TxResultApi
          return (T) new TxResultApi();

          case 44: // com.fenvevo.print.contract.ReceiptPrintingHelperStub
          return (T) new ReceiptPrintingHelperStub();

          case 45: // com.fenvevo.merchant.reader.print.PrintFailureReasonMessageMapper
          return (T) new PrintFailureReasonMessageMapper();

          case 46: // com.fenvevo.fiscalizationeventjournal.contract.LogNoOriginalReceiptPrintedEventUseCaseStub
          return (T) new LogNoOriginalReceiptPrintedEventUseCaseStub();

          case 47: // com.fenvevo.tts.implementation.TextToSpeechApiImpl
          // The text-to-speech implementation is built on textToSpeechFactory(), and is exposed
          // where TextToSpeechApi is requested.
          return (T) new TextToSpeechApiImpl(readerSDKSingletonComponentImpl.textToSpeechFactory());

          case 48: // com.fenvevo.base.common.location.LocationManager
          // Location management needs the Context binding, the health tracker and the config
          // provider.
          return (T) HiltReaderDependenciesSingletonModule_Companion_ProvideLocationManagerFactory.provideLocationManager(readerSDKSingletonComponentImpl.provideContextProvider.get(), readerSDKSingletonComponentImpl.locationServicesHealthTrackerProvider.get(), readerSDKSingletonComponentImpl.bindConfigProvider.get());

          case 49: // com.fenvevo.base.common.location.LocationServicesHealthTracker
          return (T) new LocationServicesHealthTracker(readerSDKSingletonComponentImpl.bindAnalyticsProvider.get());

          case 50: // com.fenvevo.merchant.reader.tracking.stub.OptimizelyStub
          return (T) new OptimizelyStub();

          case 51: // com.fenvevo.merchant.reader.identitylib.models.LegacyIdentityModel
          // Wraps the current IdentityModel together with the identity preferences.
          return (T) new LegacyIdentityModel(readerSDKSingletonComponentImpl.identityModelProvider.get(), readerSDKSingletonComponentImpl.identityPreferencesManagerProvider.get());

          case 52: // com.fenvevo.identity.login.stub.StubLoginFlowTracker
          return (T) new StubLoginFlowTracker();

          case 53: // com.fenvevo.identity.login.register.observability.RegisterSerialNumberTracking
          // Reports through analytics and reads the identity preferences.
          return (T) new RegisterSerialNumberTracking(readerSDKSingletonComponentImpl.bindAnalyticsProvider.get(), readerSDKSingletonComponentImpl.identityPreferencesManagerProvider.get());

          case 54: // com.fenvevo.merchant.reader.paymentinitiation.CancelConsentUnauthenticatedUseCase
          // Uses the shared HTTP client binding and the environment handler.
          return (T) new CancelConsentUnauthenticatedUseCase(readerSDKSingletonComponentImpl.provideOkHttpClientProvider.get(), readerSDKSingletonComponentImpl.bindEnvironmentHandlerProvider.get());

          case 55: // com.fenvevo.merchant.reader.tracking.stub.FirebaseWrapperStub
          return (T) new FirebaseWrapperStub();

          case 56: // com.fenvevo.identity.login.preferences.ReaderMfaPreferenceStorage
          // Storage is built from preferenceStorageBuilder() each time.
          return (T) new ReaderMfaPreferenceStorage(readerSDKSingletonComponentImpl.preferenceStorageBuilder());

          case 57:
          // Cases 57 to 60 name no binding type. Each returns the result of its stub module
          // method, with no inputs from this component.
          return (T) DaggerSDKAnalyticsStubModule_Companion_ProvideAppsFlyerCampaignManagerFactory.provideAppsFlyerCampaignManager();

          case 58:
          return (T) DaggerSDKAnalyticsStubModule_Companion_ProvideAppsFlyerRemoteConfigFactory.provideAppsFlyerRemoteConfig();

          case 59:
          return (T) DaggerSDKAnalyticsStubModule_Companion_ProvideAppsFlyerConversionAttributesFactory.provideAppsFlyerConversionAttributes();

          case 60:
          return (T) DaggerSDKAnalyticsStubModule_Companion_ProvideAppsFlyerFactory.provideAppsFlyer();

          case 61: // com.fenvevo.merchant.reader.tracking.stub.UserPropertiesHandlerStub
          return (T) new UserPropertiesHandlerStub();

          case 62: // com.fenvevo.identity.login.stub.StubMigrationRepository
          return (T) new StubMigrationRepository();

          case 63: // com.fenvevo.identity.login.stub.StubOnLoginSuccessUseCase
          return (T) new StubOnLoginSuccessUseCase();

          case 64: // com.fenvevo.identity.login.stub.StubImpersonationTokenProvider
          return (T) new StubImpersonationTokenProvider();

          case 65: // com.fenvevo.merchant.reader.troubleshooting.model.BtTroubleshootingModel
          return (T) new BtTroubleshootingModel();

          case 66: // com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler
          // Reads preferences and reader state and posts through the event bus wrapper.
          return (T) new ReaderQualityIndicatorEventHandler(readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get(), readerSDKSingletonComponentImpl.cardReaderHelperProvider.get(), readerSDKSingletonComponentImpl.bindReaderObservabilityAdapterStubProvider.get(), readerSDKSingletonComponentImpl.eventBusWrapperProvider.get());

          case 67: // com.fenvevo.merchant.reader.helpers.EndpointResolver
          // Resolves endpoints from the SDK feature contract and the environment handler.
          return (T) new EndpointResolver(readerSDKSingletonComponentImpl.sdkFeatureInitializationContract(), readerSDKSingletonComponentImpl.bindEnvironmentHandlerProvider.get());

          case 68: // com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController
          // provideReceiptServiceProvider is passed as the provider itself. This defers building
          // ReceiptsService, together with its identity, token, HTTP client and environment
          // dependencies, until the controller calls get().
          return (T) new CardReaderPaymentFlowController(readerSDKSingletonComponentImpl.provideReceiptServiceProvider, readerSDKSingletonComponentImpl.rpcReaderManagerProvider.get(), readerSDKSingletonComponentImpl.provideOrderModelProvider.get(), readerSDKSingletonComponentImpl.networkUtils(), readerSDKSingletonComponentImpl.eventBusWrapperProvider.get());

          case 69: // com.fenvevo.receipts.core.ReceiptsService
          return (T) HiltReaderReceiptModule_Companion_ProvideReceiptServiceFactory.provideReceiptService(readerSDKSingletonComponentImpl.identityModelProvider.get(), readerSDKSingletonComponentImpl.bindTokenProvider.get(), readerSDKSingletonComponentImpl.identityAuthLoginToggle(), readerSDKSingletonComponentImpl.provideDeviceInformationProvider.get(), readerSDKSingletonComponentImpl.provideOkHttpClientProvider.get(), readerSDKSingletonComponentImpl.bindEnvironmentHandlerProvider.get());

          case 70: // com.fenvevo.merchant.reader.helpers.TransactionStatusScreenMigrationHelper
          // Takes the transaction result API together with a feature flag and a success screen
          // factory built by helper methods.
          return (T) new TransactionStatusScreenMigrationHelper(readerSDKSingletonComponentImpl.txResultApiProvider.get(), readerSDKSingletonComponentImpl.transactionStatusScreenFeatureFlag(), readerSDKSingletonComponentImpl.transactionSuccessScreenFactory());

          case 71:
          // No binding type is named for this case. The value comes from provideGson with no
          // inputs.
          return (T) HiltBaseSerializationModule_Companion_ProvideGsonFactory.provideGson();

          case 72: // com.fenvevo.merchant.reader.helpers.EndToEndTransactionTimeTrackingHelper
          // Combines the time tracking binding with the event timer binding.
          return (T) new EndToEndTransactionTimeTrackingHelper(readerSDKSingletonComponentImpl.endToEndTransactionTimeTrackingProvider.get(), readerSDKSingletonComponentImpl.endToEndTransactionEventTimerProvider.get());

          case 73: // com.fenvevo.merchant.reader.tracking.EndToEndTransactionTimeTracking
          // bundleWrapperProvider.get() is called twice, so this constructor receives two
          // BundleWrapper values. Whether they are the same instance depends on how that provider
          // is set up. A new BundleWrapper is built on every get() only if it is unscoped.
          return (T) new EndToEndTransactionTimeTracking(readerSDKSingletonComponentImpl.bindAnalyticsProvider.get(), readerSDKSingletonComponentImpl.bundleWrapperProvider.get(), readerSDKSingletonComponentImpl.bundleWrapperProvider.get());

          case 74: // com.fenvevo.merchant.reader.tracking.BundleWrapper
          return (T) new BundleWrapper();

          case 75: // com.fenvevo.merchant.reader.helpers.EndToEndTransactionEventTimer
          return (T) new EndToEndTransactionEventTimer();

          case 76: // com.fenvevo.merchant.reader.helpers.CancelTxByTerminateCommandTrackingHelper
          // A new timeout tracking implementation is created for each helper.
          return (T) new CancelTxByTerminateCommandTrackingHelper(readerSDKSingletonComponentImpl.cancelTxByTerminateCommandTrackingProvider.get(), new CancelTxByTerminateCommandTimeoutTrackingImpl());

          case 77: // com.fenvevo.merchant.reader.tracking.CancelTxByTerminateCommandTracking
          // Like EndToEndTransactionTimeTracking above, this takes two separate
          // bundleWrapperProvider.get() results.
          return (T) new CancelTxByTerminateCommandTracking(readerSDKSingletonComponentImpl.bindAnalyticsProvider.get(), readerSDKSingletonComponentImpl.bundleWrapperProvider.get(), readerSDKSingletonComponentImpl.bundleWrapperProvider.get());

          case 78: // com.fenvevo.merchant.reader.models.RetryConfigModel
          return (T) new RetryConfigModel();

          case 79: // com.fenvevo.merchant.reader.repository.OfflineOptedInBySdk
          return (T) new OfflineOptedInBySdk();

          case 80: // com.fenvevo.merchant.reader.offline.network.api.healthcheck.OfflineHealthCheckRepositoryImpl
          // Health checks need the offline API, user details and card reader info.
          return (T) new OfflineHealthCheckRepositoryImpl(readerSDKSingletonComponentImpl.offlineApiProvider(), readerSDKSingletonComponentImpl.provideUserDetailsProvider.get(), readerSDKSingletonComponentImpl.cardReaderInfoProvider());

          case 81: // com.fenvevo.merchant.reader.helpers.ReaderTtsHelper
          // Speech output depends on the accessibility feature flag as well as the TTS API,
          // preferences, order and Context binding.
          return (T) new ReaderTtsHelper(readerSDKSingletonComponentImpl.bindTextToSpeechApiProvider.get(), readerSDKSingletonComponentImpl.readerAccessibilityFeatureFlag(), readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get(), readerSDKSingletonComponentImpl.provideOrderModelProvider.get(), readerSDKSingletonComponentImpl.provideContextProvider.get());

          case 82: // com.fenvevo.merchant.reader.viewmodels.CardReaderPaymentAPIDrivenPageViewModel.CardReaderPaymentAPIDrivenPageViewModelAssistedFactory
          // Returns a factory rather than a view model. The SavedStateRegistryOwner and the Bundle
          // are supplied by the caller at create() time, because the component cannot know them in
          // advance.
          return (T) new CardReaderPaymentAPIDrivenPageViewModel.CardReaderPaymentAPIDrivenPageViewModelAssistedFactory() {
            @Override
            public CardReaderPaymentAPIDrivenPageViewModel.Factory create(SavedStateRegistryOwner owner, Bundle bundle) {
              return new CardReaderPaymentAPIDrivenPageViewModel.Factory(owner, bundle);
            }
          };

          case 83: // com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper
          return (T) new BluetoothStateChangeHelper(readerSDKSingletonComponentImpl.provideContextProvider.get());

          case 84: // com.fenvevo.merchant.reader.controllers.CardReaderSetupController
          // The setup controller pulls in the reader core manager and the smart discovery
          // controller. Building it therefore also builds those bindings and their dependencies. A
          // new troubleshooting step use case is created each time.
          return (T) new CardReaderSetupController(readerSDKSingletonComponentImpl.bluetoothHelper(), readerSDKSingletonComponentImpl.readerCoreManagerProvider.get(), readerSDKSingletonComponentImpl.readerConfigurationModelProvider.get(), readerSDKSingletonComponentImpl.cardReaderHelperProvider.get(), readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get(), readerSDKSingletonComponentImpl.readerQualityIndicatorEventHandlerProvider.get(), readerSDKSingletonComponentImpl.provideLocationManagerProvider.get(), readerSDKSingletonComponentImpl.usbDiscoveryController(), readerSDKSingletonComponentImpl.bindAnalyticsProvider.get(), readerSDKSingletonComponentImpl.bindReaderObservabilityAdapterStubProvider.get(), readerSDKSingletonComponentImpl.cardReaderBTSmartDiscoveryControllerProvider.get(), new GetNextTroubleshootingStepUseCase(), readerSDKSingletonComponentImpl.eventBusWrapperProvider.get(), readerSDKSingletonComponentImpl.soloUsbIdentifier(), readerSDKSingletonComponentImpl.readerFirmwareUpdateTracking());

          case 85: // com.fenvevo.merchant.reader.controllers.CardReaderBTSmartDiscoveryController
          // Discovery shares bluetoothHelper(), analytics, the card reader helper and the event
          // bus with the setup controller.
          return (T) new CardReaderBTSmartDiscoveryController(readerSDKSingletonComponentImpl.bluetoothHelper(), readerSDKSingletonComponentImpl.bindAnalyticsProvider.get(), readerSDKSingletonComponentImpl.cardReaderHelperProvider.get(), readerSDKSingletonComponentImpl.eventBusWrapperProvider.get());

          case 86: // com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper
          return (T) new CardReaderMetricsHelper();

          case 87: // com.fenvevo.merchant.reader.viewmodels.ListSelectionViewModel.ListSelectionViewModelFactory
          // Same pattern as above: owner and bundle come from the caller, and each create()
          // returns a new ListSelectionViewModel.Factory.
          return (T) new ListSelectionViewModel.ListSelectionViewModelFactory() {
            @Override
            public ListSelectionViewModel.Factory create(SavedStateRegistryOwner owner, Bundle bundle) {
              return new ListSelectionViewModel.Factory(owner, bundle);
            }
          };

          case 88:
          // No binding type is named for this case. It is built from the Context binding and the
          // shared HTTP client.
          return (T) DaggerSDKSingletonModule_Companion_ProvideImageLoaderFactory.provideImageLoader(readerSDKSingletonComponentImpl.provideContextProvider.get(), readerSDKSingletonComponentImpl.provideOkHttpClientProvider.get());

          case 89: // com.fenvevo.merchant.reader.controllers.EmvCardReaderController
          // The EMV controller takes twenty collaborators, including the PaymentController of case
          // 90 and offline storage. Creating it can therefore open the encrypted database through
          // case 37.
          return (T) new EmvCardReaderController(readerSDKSingletonComponentImpl.paymentControllerProvider.get(), readerSDKSingletonComponentImpl.readerConfigurationModelProvider.get(), readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get(), readerSDKSingletonComponentImpl.readerQualityIndicatorEventHandlerProvider.get(), readerSDKSingletonComponentImpl.cardReaderHelperProvider.get(), readerSDKSingletonComponentImpl.rpcReaderManagerProvider.get(), readerSDKSingletonComponentImpl.sdkFeatureInitializationContract(), readerSDKSingletonComponentImpl.eventBusWrapperProvider.get(), readerSDKSingletonComponentImpl.provideOrderModelProvider.get(), readerSDKSingletonComponentImpl.provideUserDetailsProvider.get(), readerSDKSingletonComponentImpl.offlineDatabaseStorageManagerProvider.get(), readerSDKSingletonComponentImpl.offlineTransactionModelMapper(), readerSDKSingletonComponentImpl.offlinePreTransactionChecksUseCase(), readerSDKSingletonComponentImpl.offlineTransactionInfoProvider(), readerSDKSingletonComponentImpl.onlinePaymentEligibilityUseCase(), readerSDKSingletonComponentImpl.endToEndTransactionTimeTrackingHelperProvider.get(), readerSDKSingletonComponentImpl.arePaymentServicesHealthyUseCase(), readerSDKSingletonComponentImpl.soloUsbIdentifier(), readerSDKSingletonComponentImpl.isCardBinBlockedUseCase(), readerSDKSingletonComponentImpl.setOfflineTerminalSerialNumberUseCase());

          case 90: // com.fenvevo.merchant.reader.controllers.PaymentController
          // Payment events are dispatched through the event bus and a listener factory built per
          // construction.
          return (T) new PaymentController(readerSDKSingletonComponentImpl.eventBusWrapperProvider.get(), readerSDKSingletonComponentImpl.paymentEventsListenerFactory());

          case 91: // com.fenvevo.merchant.reader.controllers.OnlinePaymentEventsProcessor
          // Online processing needs network utilities, the RPC manager and the mobile-initiated
          // payment use case, among others.
          return (T) new OnlinePaymentEventsProcessor(readerSDKSingletonComponentImpl.sdkFeatureInitializationContract(), readerSDKSingletonComponentImpl.networkUtils(), readerSDKSingletonComponentImpl.rpcReaderManagerProvider.get(), readerSDKSingletonComponentImpl.getIsMobileInitiatedPaymentUseCase(), readerSDKSingletonComponentImpl.provideOrderModelProvider.get(), readerSDKSingletonComponentImpl.eventBusWrapperProvider.get(), readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get());

          case 92: // com.fenvevo.merchant.reader.usecase.MobileInitiatedPaymentStatusRepositoryImpl
          return (T) new MobileInitiatedPaymentStatusRepositoryImpl();

          case 93: // com.fenvevo.merchant.reader.controllers.OfflinePaymentEventsProcessor
          // Offline processing depends only on the event bus wrapper and reader preferences.
          return (T) new OfflinePaymentEventsProcessor(readerSDKSingletonComponentImpl.eventBusWrapperProvider.get(), readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get());

          case 94: // com.fenvevo.merchant.reader.helpers.CancelTransactionAllowedStateHelper
          return (T) new CancelTransactionAllowedStateHelper();

          case 95: // com.fenvevo.txresult.api.autoreceipt.AutoReceiptFeatureFlag
          // The auto-receipt flag is evaluated from remote config and user details.
          return (T) new AutoReceiptFeatureFlag(readerSDKSingletonComponentImpl.bindRemoteConfigProvider.get(), readerSDKSingletonComponentImpl.provideUserDetailsProvider.get());

          case 96: // com.fenvevo.merchant.reader.viewmodels.TxFailedViewModel.TxFailedViewModelAssistedFactory
          // Each create() call returns a new TxFailedViewModel.Factory, built from the caller's
          // owner and bundle.
          return (T) new TxFailedViewModel.TxFailedViewModelAssistedFactory() {
            @Override
            public TxFailedViewModel.Factory create(SavedStateRegistryOwner owner, Bundle bundle) {
              return new TxFailedViewModel.Factory(owner, bundle);
            }
          };

          case 97: // com.fenvevo.merchant.reader.viewmodels.TxSuccessViewModel.Factory
          // The SavedStateHandle is supplied per view model. The log use case is fetched from its
          // provider inside create(), so it is resolved when each view model is made, not when
          // this factory is built.
          return (T) new TxSuccessViewModel.Factory() {
            @Override
            public TxSuccessViewModel create(SavedStateHandle handle) {
              return new TxSuccessViewModel(handle, readerSDKSingletonComponentImpl.bindLogNoOriginalReceiptPrintedEventUseCaseProvider.get());
            }
          };

          case 98: // com.fenvevo.merchant.reader.tracking.stub.NotifyFirstTransactionSuccessUseCaseStub
          return (T) new NotifyFirstTransactionSuccessUseCaseStub();

          // An id with no case throws AssertionError, with the id as its message. This surfaces a
          // mismatch between provider and case at the first get() call.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
