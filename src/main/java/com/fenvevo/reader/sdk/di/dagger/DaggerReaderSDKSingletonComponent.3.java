package com.fenvevo.reader.sdk.di.dagger;

import android.content.Context;
import com.fenvevo.affiliate.AffiliateDetailsProvider;
import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.analytics.observability.FirebaseWrapper;
import com.fenvevo.base.analytics.tracking.UserPropertiesHandler;
import com.fenvevo.base.common.affiliate.AffiliateHelper;
import com.fenvevo.base.common.config.AppConfigProvider;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.deviceuuid.DeviceUuidFactory;
import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.base.common.environment.EnvironmentProvider;
import com.fenvevo.base.common.location.LocationServicesHealthTracker;
import com.fenvevo.base.common.lockapp.HiltLockAppManagerModule;
import com.fenvevo.base.common.login.OnLoginSuccessUseCase;
import com.fenvevo.base.common.permission.PermissionDialogHelper;
import com.fenvevo.base.common.permission.PermissionManager;
import com.fenvevo.base.common.permission.PermissionUtils;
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
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController;
import com.fenvevo.merchant.reader.helpers.CancelTxByTerminateCommandTrackingHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.EndToEndTransactionEventTimer;
import com.fenvevo.merchant.reader.helpers.EndToEndTransactionTimeTrackingHelper;
import com.fenvevo.merchant.reader.helpers.EndpointResolver;
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider;
import com.fenvevo.merchant.reader.identitylib.models.LegacyIdentityModel;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.monitoring.cube.JsonRpcLogger;
import com.fenvevo.merchant.reader.monitoring.cube.JsonRpcLoggerStub;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager;
import com.fenvevo.merchant.reader.offline.network.api.limits.OfflineSecurityPatchRepositoryImpl;
import com.fenvevo.merchant.reader.offline.network.api.upload.OfflineTransactionsUploadRepository;
import com.fenvevo.merchant.reader.offline.repository.OfflineStatusRepositoryImpl;
import com.fenvevo.merchant.reader.offline.storage.OfflineDatabaseStorageManager;
import com.fenvevo.merchant.reader.paymentinitiation.CancelConsentUnauthenticatedUseCase;
import com.fenvevo.merchant.reader.print.PrintFailureReasonMessageMapper;
import com.fenvevo.merchant.reader.tracking.BundleWrapper;
import com.fenvevo.merchant.reader.tracking.CancelTxByTerminateCommandTracking;
import com.fenvevo.merchant.reader.tracking.EndToEndTransactionTimeTracking;
import com.fenvevo.merchant.reader.tracking.stub.AnalyticsTrackerStub;
import com.fenvevo.merchant.reader.tracking.stub.FirebaseWrapperStub;
import com.fenvevo.merchant.reader.tracking.stub.OptimizelyStub;
import com.fenvevo.merchant.reader.troubleshooting.model.BtTroubleshootingModel;
import com.fenvevo.optimizely.Optimizely;
import com.fenvevo.print.contract.ReceiptPrintingHelperApi;
import com.fenvevo.print.contract.helper.FailureReasonStringMapper;
import com.fenvevo.reader.core.tracking.ReaderCoreObservabilityAdapterApi;
import com.fenvevo.tts.api.TextToSpeechApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

/**
 * Holds the generated graph for the reader SDK singleton scope. Every object below is built
 * through this component, so changing a binding means changing the matching SwitchingProvider id
 * as well.
 */
public final class DaggerReaderSDKSingletonComponent {
  /**
   * Each Provider field is filled once by initialize and never reassigned, so all fields must be
   * set before any get() call reaches the graph.
   */
  public static final class ReaderSDKSingletonComponentImpl implements ReaderSDKSingletonComponent {
    /**
     * Interface-typed fields named "bind..." wrap the provider of a concrete implementation, so
     * asking for the interface and asking through that wrapper give back the same cached instance.
     */
    private Provider<RemoteConfig> bindRemoteConfigProvider;

    private Provider<IdentityPreferencesManager> identityPreferencesManagerProvider;

    private Provider<AffiliateModel> affiliateModelProvider;

    private Provider<AffiliateDetailsProvider> provideAffiliateDetailsProvider;

    private Provider<AuthRequestProvider> bindAuthRequestProvider;

    private Provider<DeviceUuidFactory> deviceUuidFactoryProvider;

    private Provider<IdentityModel> identityModelProvider;

    private Provider<TokenProvider> bindTokenProvider;

    private Provider<AnalyticsTrackerStub> analyticsTrackerStubProvider;

    private Provider<Analytics> bindAnalyticsProvider;

    private Provider<ReaderObservabilityAdapterApi> bindReaderObservabilityAdapterStubProvider;

    private Provider<JsonRpcLoggerStub> jsonRpcLoggerStubProvider;

    private Provider<JsonRpcLogger> bindJsonRpcLoggerStubProvider;

    private Provider<AppConfigProvider> appConfigProvider;

    private Provider<ConfigProvider> bindConfigProvider;

    private Provider<CardReaderHelper> cardReaderHelperProvider;

    private Provider<EnvironmentProvider> environmentProvider;

    private Provider<EnvironmentHandler> bindEnvironmentHandlerProvider;

    private Provider<EventBusWrapper> eventBusWrapperProvider;

    private Provider<LoginIntentProvider> loginIntentProvider;

    private Provider<AffiliateHelper> bindAffiliateHelperProvider;

    private Provider<PermissionDialogHelper> permissionDialogHelperProvider;

    private Provider<PermissionManager> permissionManagerProvider;

    private Provider<PermissionUtils> bindPermissionUtilsProvider;

    private Provider<ReaderCoreObservabilityAdapterApi> bindReaderCoreObservabilityAdapterStubProvider;

    private Provider<OfflineTransactionsUploadRepository> offlineTransactionsUploadRepositoryProvider;

    private Provider<OfflineDatabaseStorageManager> offlineDatabaseStorageManagerProvider;

    private Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider;

    private Provider<OfflineStatusRepositoryImpl> offlineStatusRepositoryImplProvider;

    private Provider<OfflineSecurityPatchRepositoryImpl> offlineSecurityPatchRepositoryImplProvider;

    private Provider<ReceiptPrintingHelperApi> bindReceiptPrinterInterfaceProvider;

    private Provider<PrintFailureReasonMessageMapper> printFailureReasonMessageMapperProvider;

    private Provider<FailureReasonStringMapper> bindFailuresReasonStringMapperProvider;

    private Provider<LogNoOriginalReceiptPrintedEventUseCaseStub> logNoOriginalReceiptPrintedEventUseCaseStubProvider;

    private Provider<LogNoOriginalReceiptPrintedEventUseCase> bindLogNoOriginalReceiptPrintedEventUseCaseProvider;

    private Provider<TextToSpeechApi> bindTextToSpeechApiProvider;

    private Provider<LocationServicesHealthTracker> locationServicesHealthTrackerProvider;

    private Provider<OptimizelyStub> optimizelyStubProvider;

    private Provider<Optimizely> bindOptimizelyProvider;

    private Provider<LegacyIdentityModel> legacyIdentityModelProvider;

    private Provider<LoginFlowTracker> bindLoginFlowTrackerProvider;

    private Provider<CancelConsentUnauthenticatedUseCase> cancelConsentUnauthenticatedUseCaseProvider;

    private Provider<FirebaseWrapperStub> firebaseWrapperStubProvider;

    private Provider<FirebaseWrapper> bindFirebaseWrapperProvider;

    private Provider<UserPropertiesHandler> bindUserPropertiesHandlerProvider;

    private Provider<MigrationTrialRepository> bindMigrationTrialRepositoryProvider;

    private Provider<OnLoginSuccessUseCase> bindOnLoginSuccessUseCaseProvider;

    private Provider<ImpersonationTokenProvider> bindImpersonationTokenProvider;

    private Provider<BtTroubleshootingModel> btTroubleshootingModelProvider;

    private Provider<EndpointResolver> endpointResolverProvider;

    private Provider<CardReaderPaymentFlowController> cardReaderPaymentFlowControllerProvider;

    private Provider<BundleWrapper> bundleWrapperProvider;

    private Provider<EndToEndTransactionTimeTracking> endToEndTransactionTimeTrackingProvider;

    private Provider<EndToEndTransactionEventTimer> endToEndTransactionEventTimerProvider;

    private Provider<EndToEndTransactionTimeTrackingHelper> endToEndTransactionTimeTrackingHelperProvider;

    private Provider<CancelTxByTerminateCommandTracking> cancelTxByTerminateCommandTrackingProvider;

    private Provider<CancelTxByTerminateCommandTrackingHelper> cancelTxByTerminateCommandTrackingHelperProvider;

    // Wires each provider field to a SwitchingProvider id; bindings that are bound to an
    // implementation share that implementation's SwitchingProvider.
    @SuppressWarnings("unchecked")
    private void initialize(final HiltLockAppManagerModule moduleParam,
        final Context contextParam) {
      // The number passed to SwitchingProvider picks the case in its get() switch that builds the
      // object. Nothing is built here; construction happens on the first get(), so the ids must
      // stay in line with those switch cases.
      this.remoteConfigurationStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 0);
      // DoubleCheck caches the first result with thread-safe locking, so RemoteConfig is created
      // at most once per component. The raw stub provider above stays unscoped, and each direct
      // get() on it would build a new stub.
      this.bindRemoteConfigProvider = DoubleCheck.provider((Provider) remoteConfigurationStubProvider);
      // A plain DoubleCheck around a fresh SwitchingProvider is the form used for scoped types
      // that have no separate interface binding.
      this.identityPreferencesManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 1));
      // Ids are not assigned in field order. Here 4 is set before 3 and 2, so when AffiliateModel
      // (3) or the affiliate details (2) are first resolved, any dependency on 4 is already in
      // place. Dependencies are listed ahead of the objects that use them.
      this.readerConfigurationModelProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 4));
      this.affiliateModelProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 3));
      this.provideAffiliateDetailsProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 2));
      // Stub-backed bindings reuse one unscoped SwitchingProvider id, 7 here, and the "bind" field
      // adds the scoping. To swap the stub for a real implementation, change what case 7 builds,
      // not this wiring.
      this.stubAuthRequestProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 7);
      // The raw (Provider) cast bridges the stub's generic type to the interface type. It is the
      // reason initialize carries @SuppressWarnings("unchecked").
      this.bindAuthRequestProvider = DoubleCheck.provider((Provider) stubAuthRequestProvider);
      this.deviceUuidFactoryProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 8));
      this.identityModelProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 6));
      this.stubTokenProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 9);
      this.bindTokenProvider = DoubleCheck.provider((Provider) stubTokenProvider);
      this.analyticsTrackerStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 11);
      this.bindAnalyticsProvider = DoubleCheck.provider((Provider) analyticsTrackerStubProvider);
      this.readerObservabilityAdapterStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 12);
      this.bindReaderObservabilityAdapterStubProvider = DoubleCheck.provider((Provider) readerObservabilityAdapterStubProvider);
      this.jsonRpcLoggerStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 13);
      this.bindJsonRpcLoggerStubProvider = DoubleCheck.provider((Provider) jsonRpcLoggerStubProvider);
      this.provideBuildConfigurationProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 16));
      this.provideContextProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 17));
      // AppConfigProvider and ConfigProvider share id 15 through the DoubleCheck on the next line,
      // so both resolve to one config instance when reached through bindConfigProvider.
      this.appConfigProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 15);
      this.bindConfigProvider = DoubleCheck.provider((Provider) appConfigProvider);
      this.readerPreferencesManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 19));
      this.cardReaderHelperProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 18));
      // The OkHttp client (14) is set after the build configuration (16), the context (17) and the
      // card reader helper (18), following the dependency-first order. It is also set before the
      // JSON-RPC reader client (10) that comes later.
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 14));
      this.provideDeviceInformationProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 20));
      this.environmentProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 21);
      this.bindEnvironmentHandlerProvider = DoubleCheck.provider((Provider) environmentProvider);
      this.provideEventBusProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 24));
      this.eventBusWrapperProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 23));
      this.provideUserDetailsProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 25));
      this.provideOrderModelProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 22));
      this.provideJsonRpcHttpReaderClientProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 10));
      this.loginIntentProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 26));
      // The rpc reader manager (5) is set only after the identity, token, analytics, logging, HTTP
      // client, order model and login intent providers, which shows how much of the graph it
      // resolves on first use.
      this.rpcReaderManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 5));
      this.offlineStatusRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 28));
      this.readerAffiliateHelperProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 27);
      this.bindAffiliateHelperProvider = DoubleCheck.provider((Provider) readerAffiliateHelperProvider);
      this.permissionDialogHelperProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 31));
      // The PermissionManager provider is unscoped. Only the PermissionUtils binding on the next
      // line is cached, so injecting PermissionManager directly through this field yields a new
      // instance on each get().
      this.permissionManagerProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 30);
      this.bindPermissionUtilsProvider = DoubleCheck.provider((Provider) permissionManagerProvider);
      this.tipOnCardReaderHelperProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 32));
      this.securePairingTrackingProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 33));
      this.readerCoreObservabilityAdapterStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 34);
      this.bindReaderCoreObservabilityAdapterStubProvider = DoubleCheck.provider((Provider) readerCoreObservabilityAdapterStubProvider);
      this.provideUsbManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 35));
      this.readerCoreManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 29));
      // The keystore (40), then the SQLCipher key manager (39), then the Room database (38), then
      // the offline storage manager (37) form one chain. Each is set before the next, and all are
      // cached so the database and its key are opened at most once.
      this.provideAndroidKeyStoreProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 40));
      this.sqlCipherKeyManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 39));
      this.provideRoomDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 38));
      this.offlineDatabaseStorageManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 37));
      this.offlineTransactionsUploadRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 36));
      this.offlinePreferencesManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 41));
      this.offlineSecurityPatchRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 42));
      this.txResultApiProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 43));
      this.receiptPrintingHelperStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 44);
      this.bindReceiptPrinterInterfaceProvider = DoubleCheck.provider((Provider) receiptPrintingHelperStubProvider);
      this.printFailureReasonMessageMapperProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 45);
      this.bindFailuresReasonStringMapperProvider = DoubleCheck.provider((Provider) printFailureReasonMessageMapperProvider);
      this.logNoOriginalReceiptPrintedEventUseCaseStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 46);
      this.bindLogNoOriginalReceiptPrintedEventUseCaseProvider = DoubleCheck.provider((Provider) logNoOriginalReceiptPrintedEventUseCaseStubProvider);
      this.textToSpeechApiImplProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 47);
      this.bindTextToSpeechApiProvider = DoubleCheck.provider((Provider) textToSpeechApiImplProvider);
      this.locationServicesHealthTrackerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 49));
      this.provideLocationManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 48));
      this.optimizelyStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 50);
      this.bindOptimizelyProvider = DoubleCheck.provider((Provider) optimizelyStubProvider);
      this.legacyIdentityModelProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 51));
      this.stubLoginFlowTrackerProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 52);
      this.bindLoginFlowTrackerProvider = DoubleCheck.provider((Provider) stubLoginFlowTrackerProvider);
      this.registerSerialNumberTrackingProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 53));
      this.cancelConsentUnauthenticatedUseCaseProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 54));
      this.firebaseWrapperStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 55);
      this.bindFirebaseWrapperProvider = DoubleCheck.provider((Provider) firebaseWrapperStubProvider);
      // SingleCheck caches the first value but does not lock. Under concurrent first access the
      // MFA preference storage may be built more than once, with only one instance kept
      // afterwards.
      this.readerMfaPreferenceStorageProvider = SingleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 56));
      // The AppsFlyer campaign manager, remote config, conversion attributes and main object (57
      // to 60) are each cached singly and set in dependency order.
      this.provideAppsFlyerCampaignManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 57));
      this.provideAppsFlyerRemoteConfigProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 58));
      this.provideAppsFlyerConversionAttributesProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 59));
      this.provideAppsFlyerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 60));
      this.userPropertiesHandlerStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 61);
      this.bindUserPropertiesHandlerProvider = DoubleCheck.provider((Provider) userPropertiesHandlerStubProvider);
      this.stubMigrationRepositoryProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 62);
      this.bindMigrationTrialRepositoryProvider = DoubleCheck.provider((Provider) stubMigrationRepositoryProvider);
      this.stubOnLoginSuccessUseCaseProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 63);
      this.bindOnLoginSuccessUseCaseProvider = DoubleCheck.provider((Provider) stubOnLoginSuccessUseCaseProvider);
      this.stubImpersonationTokenProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 64);
      this.bindImpersonationTokenProvider = DoubleCheck.provider((Provider) stubImpersonationTokenProvider);
      this.btTroubleshootingModelProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 65));
      this.readerQualityIndicatorEventHandlerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 66));
      this.endpointResolverProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 67));
      // This receipt service provider has no DoubleCheck, so every get() builds a new instance.
      // The payment flow controller set next (68) is itself cached, so it holds whichever instance
      // it received first.
      this.provideReceiptServiceProvider = new SwitchingProvider<>(readerSDKSingletonComponentImpl, 69);
      this.cardReaderPaymentFlowControllerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 68));
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 71));
      // The Gson provider (71) is set before the migration helper (70), keeping the
      // dependency-first order.
      this.transactionStatusScreenMigrationHelperProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 70));
      this.bundleWrapperProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 74));
      this.endToEndTransactionTimeTrackingProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 73));
      this.endToEndTransactionEventTimerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 75));
      // The time tracking helper (72) comes after bundleWrapper (74), time tracking (73) and the
      // event timer (75), which it is built from on first get().
      this.endToEndTransactionTimeTrackingHelperProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 72));
      this.cancelTxByTerminateCommandTrackingProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 77));
      // The cancel-by-terminate helper (76) is set last because its tracking dependency (77) has
      // to be assigned first. New bindings that this helper depends on belong above this line.
      this.cancelTxByTerminateCommandTrackingHelperProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 76));
    }
  }
}
