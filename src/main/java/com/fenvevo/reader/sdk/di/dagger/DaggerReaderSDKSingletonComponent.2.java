package com.fenvevo.reader.sdk.di.dagger;

import android.content.Context;
import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.appsflyer.api.AppsFlyerCampaignManager;
import com.fenvevo.appsflyer.api.AppsFlyerConversionAttributes;
import com.fenvevo.appsflyer.api.AppsFlyerRemoteConfig;
import com.fenvevo.base.CoroutinesDispatcherProvider;
import com.fenvevo.base.common.config.AppPropertiesProvider;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.config.model.DeviceInformation;
import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.base.common.environment.EnvironmentStorage;
import com.fenvevo.base.common.featureflag.FeatureFlagPreferenceManager;
import com.fenvevo.base.common.featureflag.FeatureFlagProvider;
import com.fenvevo.base.common.featureflag.FeatureUtils;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.base.common.network.UriWrapper;
import com.fenvevo.base.common.util.LocaleUtils;
import com.fenvevo.base.network.helper.BypassSSLHelper;
import com.fenvevo.base.network.helper.GetDefaultUserAgentUseCase;
import com.fenvevo.checkout.core.OrderModel;
import com.fenvevo.eventbus.integration.EventBusWrapper;
import com.fenvevo.identity.login.config.AppAuthRequestConfigProvider;
import com.fenvevo.identity.login.helpers.IdentityAuthLoginToggle;
import com.fenvevo.identity.login.models.IdentityModel;
import com.fenvevo.identity.login.preferences.IdentityPreferencesManager;
import com.fenvevo.identity.login.preferences.ReaderMfaPreferenceStorage;
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptSettingsViewModel;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.controllers.CardReaderBTSmartDiscoveryController;
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController;
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController;
import com.fenvevo.merchant.reader.controllers.EmvCardReaderController;
import com.fenvevo.merchant.reader.controllers.FirmwareDownloadController;
import com.fenvevo.merchant.reader.controllers.PaymentController;
import com.fenvevo.merchant.reader.controllers.usecase.GetInternetConnectionStatusUseCase;
import com.fenvevo.merchant.reader.controllers.usecase.GetIsMobileInitiatedPaymentUseCase;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CancelTransactionAllowedStateHelper;
import com.fenvevo.merchant.reader.helpers.CancelTxByTerminateCommandTrackingHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderTileHelper;
import com.fenvevo.merchant.reader.helpers.EndToEndTransactionTimeTrackingHelper;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.helpers.TipOnCardReaderHelper;
import com.fenvevo.merchant.reader.identitylib.helpers.ExpiredTokenCallback;
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager;
import com.fenvevo.merchant.reader.offline.network.api.healthcheck.OfflineHealthCheckRepositoryImpl;
import com.fenvevo.merchant.reader.offline.network.api.limits.OfflineSecurityPatchRepositoryImpl;
import com.fenvevo.merchant.reader.offline.providers.AuthTokenProvider;
import com.fenvevo.merchant.reader.offline.providers.CardReaderInfoProvider;
import com.fenvevo.merchant.reader.offline.storage.OfflineDatabaseStorageManager;
import com.fenvevo.merchant.reader.offline.usecase.ArePaymentServicesHealthyUseCase;
import com.fenvevo.merchant.reader.offline.usecase.DownloadOfflineLimitationsUseCase;
import com.fenvevo.merchant.reader.offline.usecase.GetBaseUrlUseCase;
import com.fenvevo.merchant.reader.offline.usecase.GetCurrentOfflineSessionInfoUseCase;
import com.fenvevo.merchant.reader.offline.usecase.HandleOfflineTransactionsUploadSuccess;
import com.fenvevo.merchant.reader.plugandplay.CheckUsbPermissionsUseCase;
import com.fenvevo.merchant.reader.presenter.CardReaderPresenter;
import com.fenvevo.merchant.reader.presenter.CardReaderPresenter_Factory;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingPresenter;
import com.fenvevo.merchant.reader.troubleshooting.model.BtTroubleshootingModel;
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetNextTroubleshootingStepUseCase;
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetTroubleshootedReaderArrayByCountryUseCase;
import com.fenvevo.merchant.reader.ui.FeatureSettingsUpdateHandler;
import com.fenvevo.merchant.reader.ui.mapper.CardReaderTileMapper;
import com.fenvevo.merchant.reader.usecase.GetBaseSupportUrlByCountryUseCase;
import com.fenvevo.merchant.reader.usecase.GetCardReaderPageIconUseCase;
import com.fenvevo.merchant.reader.usecase.GetCardReaderSetupActivityIntentUseCase;
import com.fenvevo.merchant.reader.usecase.GetMobileDeviceTypeUseCase;
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase;
import com.fenvevo.merchant.reader.usecase.MobileInitiatedPaymentStatusRepositoryImpl;
import com.fenvevo.merchant.reader.util.FirmwareUpdateUtil;
import com.fenvevo.merchant.reader.viewmodels.CardReaderPageViewModel;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.tracking.ReaderCoreObservabilityAdapterApi;
import com.fenvevo.reader.core.tracking.SecurePairingTracking;
import dagger.internal.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holder for the generated component implementation. Each object is built by a private factory
 * method or taken from a Provider field, so the wiring can be read without calling code.
 */
public final class DaggerReaderSDKSingletonComponent {

  /**
   * Each private method below returns a new instance on every call. Only the objects taken through
   * a Provider field keep whatever scoping that Provider gives them. Two calls to, say,
   * bluetoothHelper() give two distinct objects.
   */
  public static final class ReaderSDKSingletonComponentImpl implements ReaderSDKSingletonComponent {
    /**
     * The application Context held directly by the component. getInternetConnectionStatusUseCase()
     * passes it straight in, not through provideContextProvider.
     */
    private final Context context;

    /**
     * Provider fields are read with get() at construction time of each dependent. They must all be
     * assigned before any factory method here runs, or the call fails on a null field.
     */
    private Provider<Analytics> bindAnalyticsProvider;

    private Provider<Context> provideContextProvider;

    private Provider<ConfigProvider> bindConfigProvider;

    private Provider<IdentityModel> identityModelProvider;

    private Provider<DeviceInformation> provideDeviceInformationProvider;

    private Provider<ReaderMfaPreferenceStorage> readerMfaPreferenceStorageProvider;

    private Provider<AppsFlyerCampaignManager> provideAppsFlyerCampaignManagerProvider;

    private Provider<AppsFlyerRemoteConfig> provideAppsFlyerRemoteConfigProvider;

    private Provider<AppsFlyerConversionAttributes> provideAppsFlyerConversionAttributesProvider;

    private Provider<EventBusWrapper> eventBusWrapperProvider;

    private Provider<IdentityPreferencesManager> identityPreferencesManagerProvider;

    private Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

    private Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

    private Provider<CardReaderHelper> cardReaderHelperProvider;

    private Provider<RemoteConfig> bindRemoteConfigProvider;

    private Provider<EventBus> provideEventBusProvider;

    private Provider<SecurePairingTracking> securePairingTrackingProvider;

    /**
     * The name records that this binding is a stub of the observability adapter. CardReaderManager
     * gets it through this field, not a real adapter.
     */
    private Provider<ReaderCoreObservabilityAdapterApi> bindReaderCoreObservabilityAdapterStubProvider;

    private Provider<ReaderCoreManager> readerCoreManagerProvider;

    private Provider<BtTroubleshootingModel> btTroubleshootingModelProvider;

    /**
     * This is the same kind of stub binding, used by the reader-side presenters rather than reader
     * core.
     */
    private Provider<ReaderObservabilityAdapterApi> bindReaderObservabilityAdapterStubProvider;

    private Provider<CardReaderBTSmartDiscoveryController> cardReaderBTSmartDiscoveryControllerProvider;

    private Provider<EmvCardReaderController> emvCardReaderControllerProvider;

    private Provider<CardReaderPaymentFlowController> cardReaderPaymentFlowControllerProvider;

    private Provider<PaymentController> paymentControllerProvider;

    private Provider<OrderModel> provideOrderModelProvider;

    private Provider<CardReaderMetricsHelper> cardReaderMetricsHelperProvider;

    private Provider<LocationManager> provideLocationManagerProvider;

    private Provider<TipOnCardReaderHelper> tipOnCardReaderHelperProvider;

    private Provider<ReaderQualityIndicatorEventHandler> readerQualityIndicatorEventHandlerProvider;

    private Provider<EndToEndTransactionTimeTrackingHelper> endToEndTransactionTimeTrackingHelperProvider;

    private Provider<CancelTransactionAllowedStateHelper> cancelTransactionAllowedStateHelperProvider;

    private Provider<CancelTxByTerminateCommandTrackingHelper> cancelTxByTerminateCommandTrackingHelperProvider;

    private Provider<LoginIntentProvider> loginIntentProvider;

    private Provider<OfflineDatabaseStorageManager> offlineDatabaseStorageManagerProvider;

    private Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider;

    private Provider<rpcReaderManager> rpcReaderManagerProvider;

    private Provider<EnvironmentHandler> bindEnvironmentHandlerProvider;

    private Provider<OfflineSecurityPatchRepositoryImpl> offlineSecurityPatchRepositoryImplProvider;

    private Provider<OfflineHealthCheckRepositoryImpl> offlineHealthCheckRepositoryImplProvider;

    private Provider<MobileInitiatedPaymentStatusRepositoryImpl> mobileInitiatedPaymentStatusRepositoryImplProvider;

    /**
     * Ten collaborators are wired here, and the argument order must match the constructor.
     * LocaleUtils and UriWrapper are created fresh on every call instead of being shared.
     */
    private AppAuthRequestConfigProvider appAuthRequestConfigProvider() {
      return new AppAuthRequestConfigProvider(provideContextProvider.get(), provideDeviceInformationProvider.get(), bindConfigProvider.get(), new LocaleUtils(), readerMfaPreferenceStorageProvider.get(), new UriWrapper(), provideAppsFlyerCampaignManagerProvider.get(), provideAppsFlyerRemoteConfigProvider.get(), provideAppsFlyerConversionAttributesProvider.get(), bindAnalyticsProvider.get());
    }

    private AppPropertiesProvider appPropertiesProvider() {
      return new AppPropertiesProvider(provideContextProvider.get(), bindConfigProvider.get());
    }

    /**
     * A new CoroutinesDispatcherProvider is built on each call. Dispatchers are therefore not
     * shared through this graph.
     */
    private ArePaymentServicesHealthyUseCase arePaymentServicesHealthyUseCase() {
      return new ArePaymentServicesHealthyUseCase(offlineHealthCheckRepositoryImplProvider.get(), new CoroutinesDispatcherProvider(), cardReaderHelperProvider.get());
    }

    private AuthTokenProvider authTokenProvider() {
      return new AuthTokenProvider(identityModelProvider.get());
    }

    /**
     * Returns a ViewModel factory rather than the ViewModel. Each factory captures the analytics,
     * identity and event bus instances current at the time of the call.
     */
    private AutoReceiptSettingsViewModel.AutoReceiptsViewModelFactory autoReceiptsViewModelFactory(
        ) {
      return new AutoReceiptSettingsViewModel.AutoReceiptsViewModelFactory(bindAnalyticsProvider.get(), identityModelProvider.get(), eventBusWrapperProvider.get());
    }

    private BluetoothHelper bluetoothHelper() {
      return new BluetoothHelper(provideContextProvider.get(), bindConfigProvider.get());
    }

    private BtTroubleshootingPresenter btTroubleshootingPresenter() {
      return new BtTroubleshootingPresenter(readerConfigurationModelProvider.get(), readerPreferencesManagerProvider.get(), cardReaderHelperProvider.get(), bindAnalyticsProvider.get(), bindReaderObservabilityAdapterStubProvider.get(), btTroubleshootingModelProvider.get(), eventBusWrapperProvider.get());
    }

    /**
     * featureUtils() is rebuilt on every call, so each BypassSSLHelper gets its own FeatureUtils,
     * FeatureFlagPreferenceManager and FeatureFlagProvider chain.
     */
    private BypassSSLHelper bypassSSLHelper() {
      return new BypassSSLHelper(bindConfigProvider.get(), featureUtils());
    }

    /**
     * Pulls a new FirmwareDownloadController and a new networkUtils() on every call, so the
     * firmware controller built for a presenter is never the one built for a tile helper.
     * firmwareDownloadController() makes its own networkUtils() call, so one call here builds two
     * network utility objects.
     */
    private CardReaderFirmwareUpdateController cardReaderFirmwareUpdateController() {
      return new CardReaderFirmwareUpdateController(readerQualityIndicatorEventHandlerProvider.get(), cardReaderHelperProvider.get(), readerCoreManagerProvider.get(), rpcReaderManagerProvider.get(), networkUtils(), firmwareDownloadController(), eventBusWrapperProvider.get(), readerPreferencesManagerProvider.get(), readerFirmwareUpdateTracking(), soloUsbIdentifier());
    }

    private CardReaderInfoProvider cardReaderInfoProvider() {
      return new CardReaderInfoProvider(readerPreferencesManagerProvider.get());
    }

    /**
     * Builds a new CardReaderManager per call from the scoped event bus, configs, pairing tracking
     * and core observability stub.
     */
    private CardReaderManager cardReaderManager() {
      return new CardReaderManager(provideContextProvider.get(), provideEventBusProvider.get(), bindRemoteConfigProvider.get(), bindConfigProvider.get(), securePairingTrackingProvider.get(), bindReaderCoreObservabilityAdapterStubProvider.get());
    }

    /**
     * The GetNextTroubleshootingStepUseCase is constructed inline with no dependencies. A new one
     * is made for each factory.
     */
    private CardReaderPageViewModel.CardReaderPageViewModelFactory cardReaderPageViewModelFactory(
        ) {
      return new CardReaderPageViewModel.CardReaderPageViewModelFactory(readerConfigurationModelProvider.get(), cardReaderTileMapper(), merchantActivationCodeMapper(), toggleHeaderMapper(), readerCoreManagerProvider.get(), cardReaderTileHelper(), readerPreferencesManagerProvider.get(), new GetNextTroubleshootingStepUseCase());
    }

    /**
     * Builds the presenter through the generated factory and then runs member injection on the
     * result. Construction alone leaves any injected fields unset, so the wrapping call must stay.
     * The thirty arguments follow the constructor order exactly, and several of them
     * (bluetoothHelper, the firmware controller, soloUsbIdentifier) are fresh per call.
     */
    private CardReaderPresenter cardReaderPresenter() {
      return injectCardReaderPresenter(CardReaderPresenter_Factory.newInstance(bluetoothHelper(), cardReaderBTSmartDiscoveryControllerProvider.get(), emvCardReaderControllerProvider.get(), cardReaderPaymentFlowControllerProvider.get(), paymentControllerProvider.get(), readerCoreManagerProvider.get(), cardReaderFirmwareUpdateController(), readerPreferencesManagerProvider.get(), bindReaderObservabilityAdapterStubProvider.get(), provideOrderModelProvider.get(), bindAnalyticsProvider.get(), cardReaderMetricsHelperProvider.get(), readerCheckoutTracking(), cardReaderHelperProvider.get(), provideLocationManagerProvider.get(), bindConfigProvider.get(), tipOnCardReaderHelperProvider.get(), readerQualityIndicatorEventHandlerProvider.get(), identityModelProvider.get(), usbDiscoveryController(), eventBusWrapperProvider.get(), new GetNextTroubleshootingStepUseCase(), soloUsbIdentifier(), endToEndTransactionTimeTrackingHelperProvider.get(), terminateCommandEligibilityChecker(), cancelTransactionAllowedStateHelperProvider.get(), terminateTransactionFromAppFeatureFlag(), cancelTxByTerminateCommandTrackingHelperProvider.get(), shouldWakeOnBtReaderUseCase(), isMobileInitiatedPaymentUseCase()));
    }

    /**
     * cardReaderFirmwareUpdateController() is called again here, so the tile helper holds a
     * different firmware controller from the presenter.
     */
    private CardReaderTileHelper cardReaderTileHelper() {
      return new CardReaderTileHelper(readerCoreManagerProvider.get(), bluetoothHelper(), identityModelProvider.get(), cardReaderHelperProvider.get(), readerPreferencesManagerProvider.get(), cardReaderFirmwareUpdateController(), new GetCardReaderPageIconUseCase(), getReaderMarketingNameUseCase(), showHardwareVersionForSoloLiteFeatureFlag(), readerUnsupportedCountriesFeatureFlag());
    }

    /**
     * The tile mapper builds its own CardReaderTileHelper. cardReaderPageViewModelFactory() passes
     * another one separately, so the mapper and the factory never share a helper.
     */
    private CardReaderTileMapper cardReaderTileMapper() {
      return new CardReaderTileMapper(provideContextProvider.get(), cardReaderTileHelper(), readerPreferencesManagerProvider.get());
    }

    /**
     * soloUsbIdentifier() is rebuilt per call, as in the other USB-related factories.
     */
    private CheckUsbPermissionsUseCase checkUsbPermissionsUseCase() {
      return new CheckUsbPermissionsUseCase(provideContextProvider.get(), soloUsbIdentifier());
    }

    private DownloadOfflineLimitationsUseCase downloadOfflineLimitationsUseCase() {
      return new DownloadOfflineLimitationsUseCase(offlineSecurityPatchRepositoryImplProvider.get());
    }

    /**
     * The storage is created from preferenceStorageBuilder() on every call, so nothing is cached
     * between calls.
     */
    private EnvironmentStorage environmentStorage() {
      return new EnvironmentStorage(preferenceStorageBuilder());
    }

    private ExpiredTokenCallback expiredTokenCallback() {
      return new ExpiredTokenCallback(loginIntentProvider.get());
    }

    /**
     * featureFlagProvider() is called here and again in featureUtils(). The preference manager and
     * FeatureUtils therefore hold separate provider instances built from the same config.
     */
    private FeatureFlagPreferenceManager featureFlagPreferenceManager() {
      return new FeatureFlagPreferenceManager(sharedPreferences(), featureFlagProvider());
    }

    private FeatureFlagProvider featureFlagProvider() {
      return new FeatureFlagProvider(bindConfigProvider.get());
    }

    private FeatureSettingsUpdateHandler featureSettingsUpdateHandler() {
      return new FeatureSettingsUpdateHandler(readerConfigurationModelProvider.get(), rpcReaderManagerProvider.get());
    }

    /**
     * Both arguments are fresh. One call creates two FeatureFlagProvider objects, one nested
     * inside the preference manager and one passed directly.
     */
    private FeatureUtils featureUtils() {
      return new FeatureUtils(featureFlagPreferenceManager(), featureFlagProvider());
    }

    /**
     * The network utility is new for each download controller.
     */
    private FirmwareDownloadController firmwareDownloadController() {
      return new FirmwareDownloadController(networkUtils());
    }

    private FirmwareUpdateUtil firmwareUpdateUtil() {
      return new FirmwareUpdateUtil(cardReaderHelperProvider.get(), bindRemoteConfigProvider.get());
    }

    private GetBaseSupportUrlByCountryUseCase getBaseSupportUrlByCountryUseCase() {
      return new GetBaseSupportUrlByCountryUseCase(identityModelProvider.get());
    }

    private GetBaseUrlUseCase getBaseUrlUseCase() {
      return new GetBaseUrlUseCase(bindEnvironmentHandlerProvider.get());
    }

    private GetCardReaderSetupActivityIntentUseCase getCardReaderSetupActivityIntentUseCase() {
      return new GetCardReaderSetupActivityIntentUseCase(soloUsbIdentifier(), readerPreferencesManagerProvider.get());
    }

    private GetCurrentOfflineSessionInfoUseCase getCurrentOfflineSessionInfoUseCase() {
      return new GetCurrentOfflineSessionInfoUseCase(offlineDatabaseStorageManagerProvider.get());
    }

    private GetDefaultUserAgentUseCase getDefaultUserAgentUseCase() {
      return new GetDefaultUserAgentUseCase(provideDeviceInformationProvider.get());
    }

    /**
     * Uses the raw component Context field. Every other factory here goes through
     * provideContextProvider.
     */
    private GetInternetConnectionStatusUseCase getInternetConnectionStatusUseCase() {
      return new GetInternetConnectionStatusUseCase(context);
    }

    /**
     * Combines scoped preferences, the reader helper and the repository with a new SDK feature
     * contract made on each call.
     */
    private GetIsMobileInitiatedPaymentUseCase getIsMobileInitiatedPaymentUseCase() {
      return new GetIsMobileInitiatedPaymentUseCase(readerPreferencesManagerProvider.get(), cardReaderHelperProvider.get(), sdkFeatureInitializationContract(), mobileInitiatedPaymentStatusRepositoryImplProvider.get());
    }

    private GetMobileDeviceTypeUseCase getMobileDeviceTypeUseCase() {
      return new GetMobileDeviceTypeUseCase(bindConfigProvider.get());
    }

    private GetReaderMarketingNameUseCase getReaderMarketingNameUseCase() {
      return new GetReaderMarketingNameUseCase(identityModelProvider.get());
    }

    private GetTroubleshootedReaderArrayByCountryUseCase getTroubleshootedReaderArrayByCountryUseCase(
        ) {
      return new GetTroubleshootedReaderArrayByCountryUseCase(identityModelProvider.get());
    }

    private HandleOfflineTransactionsUploadSuccess handleOfflineTransactionsUploadSuccess() {
      return new HandleOfflineTransactionsUploadSuccess(readerPreferencesManagerProvider.get(), offlineDatabaseStorageManagerProvider.get(), offlinePreferencesManagerProvider.get());
    }

    /**
     * Pairs the scoped identity preferences with a new SDK toggle contract on each call.
     */
    private IdentityAuthLoginToggle identityAuthLoginToggle() {
      return new IdentityAuthLoginToggle(identityPreferencesManagerProvider.get(), sdkIdentityAuthLoginToggleContract());
    }
  }
}
