/*
 * Builds and holds the reader SDK's object graph. Factory.create checks the Context and constructs
 * ReaderSDKSingletonComponentImpl, whose constructor fills every Provider field through initialize
 * and initialize2 before it returns. Each field is a SwitchingProvider keyed by an integer id, and
 * most are wrapped in DoubleCheck or SingleCheck, so the first get() builds the object and later
 * calls return it; unwrapped providers and the private factory methods build a new object on every
 * call. The inject methods write these objects into activities, fragments, adapters and RPC
 * messages through their MembersInjector helpers, and the accessor methods hand the same cached
 * objects to code outside the graph.
 */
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
import com.fenvevo.base.CoroutinesDispatcherProvider;
import com.fenvevo.base.common.config.AppPropertiesProvider;
import com.fenvevo.base.common.environment.EnvironmentStorage;
import com.fenvevo.base.common.featureflag.FeatureFlagPreferenceManager;
import com.fenvevo.base.common.featureflag.FeatureFlagProvider;
import com.fenvevo.base.common.featureflag.FeatureUtils;
import com.fenvevo.base.common.network.UriWrapper;
import com.fenvevo.base.common.util.LocaleUtils;
import com.fenvevo.base.network.helper.BypassSSLHelper;
import com.fenvevo.base.network.helper.GetDefaultUserAgentUseCase;
import com.fenvevo.identity.login.config.AppAuthRequestConfigProvider;
import com.fenvevo.identity.login.helpers.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptSettingsViewModel;
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController;
import com.fenvevo.merchant.reader.controllers.FirmwareDownloadController;
import com.fenvevo.merchant.reader.controllers.usecase.GetInternetConnectionStatusUseCase;
import com.fenvevo.merchant.reader.controllers.usecase.GetIsMobileInitiatedPaymentUseCase;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderTileHelper;
import com.fenvevo.merchant.reader.identitylib.helpers.ExpiredTokenCallback;
import com.fenvevo.merchant.reader.offline.providers.AuthTokenProvider;
import com.fenvevo.merchant.reader.offline.providers.CardReaderInfoProvider;
import com.fenvevo.merchant.reader.offline.usecase.ArePaymentServicesHealthyUseCase;
import com.fenvevo.merchant.reader.offline.usecase.DownloadOfflineLimitationsUseCase;
import com.fenvevo.merchant.reader.offline.usecase.GetBaseUrlUseCase;
import com.fenvevo.merchant.reader.offline.usecase.GetCurrentOfflineSessionInfoUseCase;
import com.fenvevo.merchant.reader.offline.usecase.HandleOfflineTransactionsUploadSuccess;
import com.fenvevo.merchant.reader.plugandplay.CheckUsbPermissionsUseCase;
import com.fenvevo.merchant.reader.presenter.CardReaderPresenter;
import com.fenvevo.merchant.reader.presenter.CardReaderPresenter_Factory;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingPresenter;
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetNextTroubleshootingStepUseCase;
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetTroubleshootedReaderArrayByCountryUseCase;
import com.fenvevo.merchant.reader.ui.FeatureSettingsUpdateHandler;
import com.fenvevo.merchant.reader.ui.mapper.CardReaderTileMapper;
import com.fenvevo.merchant.reader.usecase.GetBaseSupportUrlByCountryUseCase;
import com.fenvevo.merchant.reader.usecase.GetCardReaderPageIconUseCase;
import com.fenvevo.merchant.reader.usecase.GetCardReaderSetupActivityIntentUseCase;
import com.fenvevo.merchant.reader.usecase.GetMobileDeviceTypeUseCase;
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase;
import com.fenvevo.merchant.reader.util.FirmwareUpdateUtil;
import com.fenvevo.merchant.reader.viewmodels.CardReaderPageViewModel;
import com.fenvevo.reader.core.CardReaderManager;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptSettingsActivity;
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptSettingsActivity_MembersInjector;
import com.fenvevo.merchant.reader.troubleshooting.ui.BluetoothResetInstructionsFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.BluetoothResetInstructionsFragment_MembersInjector;
import com.fenvevo.merchant.reader.troubleshooting.ui.BluetoothSetupInstructionsFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.BluetoothSetupInstructionsFragment_MembersInjector;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtConnectionFailureFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtConnectionFailureFragment_MembersInjector;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtResetHomeFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtResetHomeFragment_MembersInjector;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtResetOptionFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtResetOptionFragment_MembersInjector;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity_MembersInjector;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingFragment_MembersInjector;
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetBluetoothResetInstructionsUiModelUseCase;
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetBluetoothSetupInstructionsUiModelUseCase;
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetBtConnectionFailureUiModelUseCase;
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetBtResetOptionUiModelUseCase;
import com.fenvevo.merchant.reader.ui.activities.CardReaderPageActivity;
import com.fenvevo.merchant.reader.ui.activities.CardReaderPageActivity_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.ApplicationSelectionFragment;
import com.fenvevo.merchant.reader.ui.fragments.ApplicationSelectionFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.CardReaderPaymentFragment_MembersInjector;
import com.fenvevo.merchant.reader.presenter.CardReaderPresenter_MembersInjector;
import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity;
import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity_MembersInjector;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.CardReaderPaymentFragment;
import com.fenvevo.merchant.reader.ui.fragments.ListSelectionFragment;
import com.fenvevo.merchant.reader.ui.fragments.ListSelectionFragment_MembersInjector;
import com.fenvevo.reader.sdk.contracts.SdkCardReaderCheckoutContract;
import com.fenvevo.receipt.stub.StubReceiptQrCodeNavigator;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.ReaderModuleCoreState_MembersInjector;
import com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity;
import com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity_MembersInjector;
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginActivity;
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginActivity_MembersInjector;
import com.fenvevo.merchant.reader.troubleshooting.ui.PinPlusBtToggleFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.PinPlusBtToggleFragment_MembersInjector;
import com.fenvevo.merchant.reader.troubleshooting.ui.ReaderNotFoundFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.ReaderNotFoundFragment_MembersInjector;
import com.fenvevo.merchant.reader.troubleshooting.ui.ReaderSelectionFragment;
import com.fenvevo.merchant.reader.troubleshooting.ui.ReaderSelectionFragment_MembersInjector;
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetReaderNotFoundUiModelUseCase;
import com.fenvevo.merchant.reader.troubleshooting.usecase.GetReaderSelectionIconUseCase;
import com.fenvevo.merchant.reader.ui.adapters.PaymentSettingAdapter;
import com.fenvevo.merchant.reader.ui.adapters.PaymentSettingAdapter_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.PaymentSettingsFragment;
import com.fenvevo.merchant.reader.ui.fragments.PaymentSettingsFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBluetoothDiscoveryFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBluetoothDiscoveryFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusErrorFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusErrorFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusOverlayPageFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusOverlayPageFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusSelectBtSmartDiscoveryFragment;
import com.fenvevo.merchant.reader.ui.fragments.PinPlusSelectBtSmartDiscoveryFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment;
import com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment_MembersInjector;
import com.fenvevo.reader.sdk.contracts.SdkPaymentSettingsContract;
import com.fenvevo.base.common.util.OSUtils;
import com.fenvevo.identity.login.migration.MigrationTrialHelper;
import com.fenvevo.identity.login.network.NetworkStatusAndApiUseCase;
import com.fenvevo.merchant.reader.autoreceipt.StopAutoReceiptsNotificationModal;
import com.fenvevo.merchant.reader.autoreceipt.StopAutoReceiptsNotificationModal_MembersInjector;
import com.fenvevo.merchant.reader.bluetooth.SumUpBtSmartScanner;
import com.fenvevo.merchant.reader.bluetooth.SumUpBtSmartScanner_MembersInjector;
import com.fenvevo.merchant.reader.controllers.usecase.IsMobileInitiatedPaymentUseCase;
import com.fenvevo.merchant.reader.controllers.usecase.OfflinePaymentEligibilityUseCase;
import com.fenvevo.merchant.reader.identitylib.authlogin.LoginViewModel;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonEnvelope_MembersInjector;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction_MembersInjector;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.offline.encryption.KeyStoreManager;
import com.fenvevo.merchant.reader.offline.network.providers.MobileAppApiModelProvider;
import com.fenvevo.merchant.reader.offline.network.providers.MobileDeviceApiModelProvider;
import com.fenvevo.merchant.reader.offline.network.providers.MobileHostAppApiModelProvider;
import com.fenvevo.merchant.reader.offline.network.providers.OfflineApiProvider;
import com.fenvevo.merchant.reader.offline.network.providers.OfflinePaymentApiProvider;
import com.fenvevo.merchant.reader.offline.usecase.IsCardBinBlockedUseCase;
import com.fenvevo.merchant.reader.offline.usecase.IsOfflinePaymentUseCase;
import com.fenvevo.merchant.reader.offline.usecase.OfflinePreTransactionChecksUseCase;
import com.fenvevo.merchant.reader.ui.adapters.ListSelectionAdapter;
import com.fenvevo.merchant.reader.ui.adapters.ListSelectionAdapter_ViewHolder_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.SignatureFragment;
import com.fenvevo.merchant.reader.ui.fragments.SignatureFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment;
import com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment;
import com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.mapper.MerchantActivationCodeMapper;
import com.fenvevo.merchant.reader.util.LogoutReaderUtils;
import com.fenvevo.merchant.reader.util.NetworkUtils;
import com.fenvevo.reader.sdk.contracts.SdkPaymentEventsContract;
import com.fenvevo.reader.sdk.contracts.SdkTxFailedContract;
import com.fenvevo.reader.sdk.contracts.SdkTxSuccessContract;
import com.fenvevo.receipt.stub.StubCurrentSaleInfo;
import android.content.SharedPreferences;
import com.fenvevo.base.common.di.HiltBaseCommonModule_Companion_ProvideSharedPreferencesFactory;
import com.fenvevo.base.common.permission.PermissionPreferenceStorage;
import com.fenvevo.base.common.remoteconfig.RemoteConfigFlag;
import com.fenvevo.base.common.storage.PreferenceStorageBuilder;
import com.fenvevo.frauddetection.stub.StubFraudDetectionEvents;
import com.fenvevo.identity.login.stub.StubPermissionsProvider;
import com.fenvevo.merchant.reader.controllers.PaymentEventsListenerFactory;
import com.fenvevo.merchant.reader.controllers.usecase.OnlinePaymentEligibilityUseCase;
import com.fenvevo.merchant.reader.controllers.usecase.SetOfflineOptedInForSdkUseCase;
import com.fenvevo.merchant.reader.di.hilt.TransactionLimitModule_ProvidePerTransactionAmountLimitStrategyFactory;
import com.fenvevo.merchant.reader.di.hilt.TransactionLimitModule_ProvideSecurityPatchValidityLimitStrategyFactory;
import com.fenvevo.merchant.reader.di.hilt.TransactionLimitModule_ProvideTotalTransactionAmountLimitStrategyFactory;
import com.fenvevo.merchant.reader.di.hilt.TransactionLimitModule_ProvideTransactionCountLimitStrategyFactory;
import com.fenvevo.merchant.reader.di.hilt.TransactionLimitModule_ProvideTransactionTimeWindowLimitStrategyFactory;
import com.fenvevo.merchant.reader.helpers.ReaderAccessibilityFeatureFlag;
import com.fenvevo.merchant.reader.helpers.ReaderUnsupportedCountriesFeatureFlag;
import com.fenvevo.merchant.reader.helpers.ShowHardwareVersionForSoloLiteFeatureFlag;
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier;
import com.fenvevo.merchant.reader.helpers.TerminateCommandEligibilityChecker;
import com.fenvevo.merchant.reader.helpers.TerminateTransactionFromAppFeatureFlag;
import com.fenvevo.merchant.reader.helpers.TransactionStatusScreenFeatureFlag;
import com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginViewModel;
import com.fenvevo.merchant.reader.network.RpcActionsProvider;
import com.fenvevo.merchant.reader.offline.limits.OfflineTransactionLimitStrategy;
import com.fenvevo.merchant.reader.offline.network.mappers.TerminalApiModelMapper;
import com.fenvevo.merchant.reader.offline.network.providers.OfflineResultProvider;
import com.fenvevo.merchant.reader.offline.network.providers.ReaderApiModelProvider;
import com.fenvevo.merchant.reader.offline.network.providers.TerminalApiModelProvider;
import com.fenvevo.merchant.reader.offline.network.providers.TerminalsBatchUploadRequestApiModelProvider;
import com.fenvevo.merchant.reader.offline.network.providers.TerminalsBatchUploadRequestDataApiModelProvider;
import com.fenvevo.merchant.reader.offline.providers.OfflineTransactionInfoProvider;
import com.fenvevo.merchant.reader.offline.storage.OfflineTransactionModelMapper;
import com.fenvevo.merchant.reader.offline.usecase.OfflineSecurityPatchValidityUseCase;
import com.fenvevo.merchant.reader.offline.usecase.OfflineTransactionLimitsCheckerUseCase;
import com.fenvevo.merchant.reader.offline.usecase.SetOfflineTerminalSerialNumberUseCase;
import com.fenvevo.merchant.reader.presenter.ReceiptPresenter;
import com.fenvevo.merchant.reader.tracking.ReaderCheckoutTracking;
import com.fenvevo.merchant.reader.tracking.ReaderFirmwareUpdateTracking;
import com.fenvevo.merchant.reader.ui.mapper.ToggleHeaderMapper;
import com.fenvevo.merchant.reader.usecase.ShouldWakeOnBtReaderUseCase;
import com.fenvevo.merchant.reader.usecase.ToggleBluetoothUseCase;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;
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
import dagger.internal.SetBuilder;
import java.util.Set;
import com.fenvevo.base.common.affiliate.AffiliateContract;
import com.fenvevo.base.common.config.LoginStateProvider;
import com.fenvevo.base.common.token.AccessTokenChecker;
import com.fenvevo.base.common.token.ExpiredTokenHandler;
import com.fenvevo.base.common.util.ResourceProvider;
import com.fenvevo.base.common.util.UrlUtils;
import com.fenvevo.base.common.util.WebUtil;
import com.fenvevo.identity.login.helpers.UserLoginStateProvider;
import com.fenvevo.merchant.reader.controllers.UsbDiscoveryController;
import com.fenvevo.merchant.reader.helpers.GetCurrentOfflineSessionInfoHelper;
import com.fenvevo.merchant.reader.helpers.OfflineSecurityPatchValidityHelper;
import com.fenvevo.merchant.reader.helpers.TransactionSuccessScreenFactory;
import com.fenvevo.merchant.reader.helpers.TransactionTypeMapper;
import com.fenvevo.merchant.reader.helpers.UpdateOfflineLimitsHelper;
import com.fenvevo.merchant.reader.helpers.UploadOfflineTransactionHelper;
import com.fenvevo.merchant.reader.offline.usecase.UploadOfflineTransactionsUseCase;
import com.fenvevo.merchant.reader.offline.usecase.ValidateSameMerchantUseCase;
import com.fenvevo.merchant.reader.offline.usecase.ValidateSameTerminalUseCase;
import com.fenvevo.merchant.reader.plugandplay.UsbPowerCycleManager;
import com.fenvevo.merchant.reader.troubleshooting.ReaderTroubleshootingActivity;
import com.fenvevo.merchant.reader.ui.activities.PaymentSettingsActivity;
import com.fenvevo.merchant.reader.ui.animations.CheckoutAnimationController;
import com.fenvevo.merchant.reader.ui.views.ClearableAutoCompleteTextView;
import com.fenvevo.merchant.reader.wrappers.contracts.ProductProvider;
import com.fenvevo.reader.sdk.contracts.base.common.SdkAffiliateContract;
import com.fenvevo.receipt.contract.CurrentSaleInfo;
import com.fenvevo.receipt.contract.ReceiptObservabilityWrapper;
import com.fenvevo.receipt.contract.ReceiptQrCodeAvailableUseCase;
import com.fenvevo.receipt.stub.StubReceiptObservabilityWrapper;
import android.os.Bundle;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistryOwner;
import com.fenvevo.base.common.di.HiltBaseCommonModule_Companion_ProvideContextFactory;
import com.fenvevo.base.common.di.HiltBaseSerializationModule_Companion_ProvideGsonFactory;
import com.fenvevo.base.common.permission.AppPermissionSettings;
import com.fenvevo.base.network.di.HiltBaseNetworkModule_Companion_ProvideOkHttpClientFactory;
import com.fenvevo.checkout.core.di.HiltCheckoutCoreModule_Companion_ProvideOrderModelFactory;
import com.fenvevo.eventbus.integration.di.HiltEventBusModule_Companion_ProvideEventBusFactory;
import com.fenvevo.merchant.reader.di.hilt.HiltReaderDependenciesSingletonModule_Companion_ProvideAndroidKeyStoreFactory;
import com.fenvevo.merchant.reader.di.hilt.HiltReaderDependenciesSingletonModule_Companion_ProvideJsonRpcHttpReaderClientFactory;
import com.fenvevo.merchant.reader.di.hilt.HiltReaderDependenciesSingletonModule_Companion_ProvideLocationManagerFactory;
import com.fenvevo.merchant.reader.di.hilt.HiltReaderDependenciesSingletonModule_Companion_ProvideRoomDatabaseFactory;
import com.fenvevo.merchant.reader.di.hilt.HiltReaderDependenciesSingletonModule_Companion_ProvideUsbManagerFactory;
import com.fenvevo.merchant.reader.di.hilt.HiltReaderMobileDeviceModule_Companion_ProvideDeviceInformationFactory;
import com.fenvevo.merchant.reader.di.hilt.HiltReaderReceiptModule_Companion_ProvideReceiptServiceFactory;
import com.fenvevo.merchant.reader.helpers.CancelTxByTerminateCommandTimeoutTrackingImpl;
import com.fenvevo.merchant.reader.network.ChuckerConfigurationProviderStub;
import com.fenvevo.merchant.reader.network.rpcReaderManager_Factory;
import com.fenvevo.merchant.reader.offline.network.mappers.BinListMapper;
import com.fenvevo.merchant.reader.tracking.stub.OtelOkhttpFactoryStub;
import com.fenvevo.reader.sdk.contracts.SdkNotificationPermissionCompatibility;
import com.fenvevo.reader.sdk.contracts.SdkPermissionManagerContract;
import com.fenvevo.reader.sdk.di.dagger.modules.DaggerSDKSingletonModule_Companion_ProvideAffiliateDetailsProviderFactory;
import com.fenvevo.reader.sdk.di.dagger.modules.DaggerSDKSingletonModule_Companion_ProvideBuildConfigurationFactory;
import com.fenvevo.reader.sdk.di.dagger.modules.DaggerSDKSingletonModule_Companion_ProvideImageLoaderFactory;
import com.fenvevo.reader.sdk.di.dagger.modules.DaggerSDKSingletonModule_Companion_ProvideUserDetailsProviderFactory;
import com.fenvevo.reader.sdk.di.dagger.modules.stubs.DaggerSDKAnalyticsStubModule_Companion_ProvideAppsFlyerCampaignManagerFactory;
import com.fenvevo.reader.sdk.di.dagger.modules.stubs.DaggerSDKAnalyticsStubModule_Companion_ProvideAppsFlyerConversionAttributesFactory;
import com.fenvevo.reader.sdk.di.dagger.modules.stubs.DaggerSDKAnalyticsStubModule_Companion_ProvideAppsFlyerFactory;
import com.fenvevo.reader.sdk.di.dagger.modules.stubs.DaggerSDKAnalyticsStubModule_Companion_ProvideAppsFlyerRemoteConfigFactory;
import dagger.internal.Preconditions;

/**
 * Injection helpers for the SDK's reader activities, fragments and presenter, and
 * the provider fields those helpers read.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerReaderSDKSingletonComponent {
  // Never instantiated. The static factory() is the only way in, and the component itself comes
  // from Factory.create.
  private DaggerReaderSDKSingletonComponent() {
  }

  // Returns a new Factory on each call. The Factory keeps no state, but every create call yields
  // an independent component with its own set of cached singletons, so two components never share
  // a reader core manager, database or event bus.
  public static ReaderSDKSingletonComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Each Provider field is filled once by initialize and never reassigned, so all fields must be
   * set before any get() call reaches the graph.
   */
  // Holds one provider per binding. The scope of each binding is fixed by the wrapper chosen in
  // the initialize methods, not by the field type.
  public static final class ReaderSDKSingletonComponentImpl implements ReaderSDKSingletonComponent {
    /**
     * Self reference that each SwitchingProvider built in initialize and initialize2 stores. It is
     * set by the field initializer, which runs before the constructor body, so it is already
     * non-null when the initialize methods read it.
     */
    private final ReaderSDKSingletonComponentImpl readerSDKSingletonComponentImpl =
        this;

    /**
     * The Context passed to Factory.create. sharedPreferences, the device UUID factory, the USB
     * manager, the database, the network and internet status use cases and the USB power cycle
     * manager read it directly. Other bindings read provideContextProvider instead, which hands
     * this same value to the module's provideContext method and caches what that method returns.
     */
    private final Context context;

    /**
     * Kept after construction because sSOLoginViewModelFactory calls this module's lock-app
     * manager method each time it builds an SSO view model factory. The instance is the one
     * Factory.create made for this component.
     */
    private final HiltLockAppManagerModule hiltLockAppManagerModule;

    /**
     * DoubleCheck over the raw id 45 provider, so failureReasonStringMapper() returns one
     * PrintFailureReasonMessageMapper for the life of the component.
     */
    private Provider<FailureReasonStringMapper> bindFailuresReasonStringMapperProvider;

    /**
     * The interface-typed wrapper that consumers read. The stub-typed field two lines down builds
     * a new stub on each direct get(), and only the cached wrapper assigned in initialize keeps it
     * to one instance.
     */
    private Provider<ReaderCoreObservabilityAdapterApi> bindReaderCoreObservabilityAdapterStubProvider;

    private Provider<ReaderCoreObservabilityAdapterStub> readerCoreObservabilityAdapterStubProvider;

    private Provider<ReaderObservabilityAdapterApi> bindReaderObservabilityAdapterStubProvider;

    private Provider<ReaderObservabilityAdapterStub> readerObservabilityAdapterStubProvider;

    private Provider<BundleWrapper> bundleWrapperProvider;

    private Provider<AnalyticsTrackerStub> analyticsTrackerStubProvider;

    /**
     * Read only by the JSON-RPC client binding (id 10). Because that client is cached, the logger
     * stub is built once, when the client is first requested.
     */
    private Provider<JsonRpcLogger> bindJsonRpcLoggerStubProvider;

    private Provider<JsonRpcLoggerStub> jsonRpcLoggerStubProvider;

    /**
     * Cached id 18. CardReaderHelper depends on the reader preferences manager and the
     * observability stub, and is itself read by most controllers, use cases and contracts in this
     * component, so it is built early on first use of almost any reader feature.
     */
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

    /**
     * Held through SingleCheck, not DoubleCheck. The first value is cached, but creation is not
     * locked, so two threads making the first get() at the same time may each build a factory and
     * receive different ones.
     */
    private Provider<CardReaderPaymentAPIDrivenPageViewModel.CardReaderPaymentAPIDrivenPageViewModelAssistedFactory> cardReaderPaymentAPIDrivenPageViewModelAssistedFactoryProvider;

    /**
     * Cached id 5. The manager receives bindTokenProvider as a Provider rather than a token
     * provider instance, so the stub token provider is built when the manager first calls get() on
     * it, not when the manager itself is built.
     */
    private Provider<rpcReaderManager> rpcReaderManagerProvider;

    private Provider<EmvCardReaderController> emvCardReaderControllerProvider;

    private Provider<PaymentController> paymentControllerProvider;

    /**
     * Cached id 19 and the most widely read field here: helpers, controllers, presenters,
     * fragments and offline use cases all take it, so each of them sees one preferences manager
     * built over sharedPreferences() and the module-provided context.
     */
    private Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

    private Provider<EndpointResolver> endpointResolverProvider;

    private Provider<CancelTransactionAllowedStateHelper> cancelTransactionAllowedStateHelperProvider;

    private Provider<EndToEndTransactionEventTimer> endToEndTransactionEventTimerProvider;

    /**
     * Cached id 23. The event bus wrapper is shared by every controller, presenter and screen
     * injected here; because it wraps the cached EventBus from id 24, events posted through any of
     * them reach subscribers registered through any other.
     */
    private Provider<EventBusWrapper> eventBusWrapperProvider;

    private Provider<EndToEndTransactionTimeTrackingHelper> endToEndTransactionTimeTrackingHelperProvider;

    private Provider<EndToEndTransactionTimeTracking> endToEndTransactionTimeTrackingProvider;

    private Provider<CancelTxByTerminateCommandTracking> cancelTxByTerminateCommandTrackingProvider;

    private Provider<CancelTxByTerminateCommandTrackingHelper> cancelTxByTerminateCommandTrackingHelperProvider;

    /**
     * Cached id 28. Every IsOfflinePaymentUseCase built by isOfflinePaymentUseCase() wraps this
     * one repository, so the payment listener factory, the transaction type mapper and the online
     * eligibility check all read the same offline status object.
     */
    private Provider<OfflineStatusRepositoryImpl> offlineStatusRepositoryImplProvider;

    /**
     * Cached id 65. btTroubleshootingPresenter() builds a new presenter per screen, but each one
     * wraps this single model, so whatever one troubleshooting screen stores there is visible to
     * the others.
     */
    private Provider<BtTroubleshootingModel> btTroubleshootingModelProvider;

    private Provider<TxSuccessViewModel.Factory> factoryProvider;

    private Provider<TxFailedViewModel.TxFailedViewModelAssistedFactory> txFailedViewModelAssistedFactoryProvider;

    /**
     * Left unscoped, so each get() on id 69 builds a new receipts service.
     * CardReaderPaymentFlowController receives this Provider itself rather than a service
     * instance, so that controller decides when and how often a service is built.
     */
    private Provider<ReceiptsService> provideReceiptServiceProvider;

    private Provider<TxResultApi> txResultApiProvider;

    private Provider<ListSelectionViewModel.ListSelectionViewModelFactory> listSelectionViewModelFactoryProvider;

    /**
     * Raw id 21 provider. It builds a new EnvironmentProvider on each direct get(); the graph
     * reads it only through bindEnvironmentHandlerProvider, which caches the first one.
     */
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

    private Provider<TextToSpeechApiImpl> textToSpeechApiImplProvider;

    private Provider<TextToSpeechApi> bindTextToSpeechApiProvider;

    private Provider<ReceiptPrintingHelperStub> receiptPrintingHelperStubProvider;

    private Provider<ReceiptPrintingHelperApi> bindReceiptPrinterInterfaceProvider;

    private Provider<PrintFailureReasonMessageMapper> printFailureReasonMessageMapperProvider;

    private Provider<BuildConfiguration> provideBuildConfigurationProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<OfflineTransactionsUploadRepository> offlineTransactionsUploadRepositoryProvider;

    private Provider<JsonRpcReaderClient> provideJsonRpcHttpReaderClientProvider;

    /**
     * Cached id 8. IdentityModel (id 6) and DeviceInformation (id 20) both read this one factory,
     * which is built on the raw context field.
     */
    private Provider<DeviceUuidFactory> deviceUuidFactoryProvider;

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
     * Cached id 17. Holds whatever the base module's provideContext method returns for the raw
     * context, and most bindings that need a Context read this field rather than the raw one.
     */
    private Provider<Context> provideContextProvider;

    private Provider<SqlCipherKeyManager> sqlCipherKeyManagerProvider;

    private Provider<KeyStore> provideAndroidKeyStoreProvider;

    /**
     * Cached id 38. The database is built once with the key manager from id 39; the offline
     * storage manager (id 37) and the security patch repository (id 42) both read this same
     * instance.
     */
    private Provider<SumUpAppDatabase> provideRoomDatabaseProvider;

    private Provider<OfflineDatabaseStorageManager> offlineDatabaseStorageManagerProvider;

    private Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider;

    private Provider<PermissionUtils> bindPermissionUtilsProvider;

    private Provider<PermissionManager> permissionManagerProvider;

    private Provider<PermissionDialogHelper> permissionDialogHelperProvider;

    private Provider<LocationServicesHealthTracker> locationServicesHealthTrackerProvider;

    /**
     * Cached id 48. Built from the wrapped context, the location services health tracker (id 49)
     * and the config provider; payment screens, login screens, RPC actions, the setup controller
     * and the offline transaction mapper share it.
     */
    private Provider<LocationManager> provideLocationManagerProvider;
    private Provider<CancelConsentUnauthenticatedUseCase>
        cancelConsentUnauthenticatedUseCaseProvider;

    private Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

    /**
     * Cached id 79. setOfflineOptedInForSdkUseCase() and offlinePaymentEligibilityUseCase() both
     * take this object, so the two use cases built for one payment activity hold the same
     * OfflineOptedInBySdk.
     */
    private Provider<OfflineOptedInBySdk> offlineOptedInBySdkProvider;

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

    /**
     * Held through SingleCheck: cached after the first get(), but creation is not locked, so
     * concurrent first calls can each build one. Only appAuthRequestConfigProvider() reads it.
     */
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

    /**
     * Cached id 92. isMobileInitiatedPaymentUseCase() and getIsMobileInitiatedPaymentUseCase()
     * both wrap this one repository, so the presenter and the online payment events processor read
     * the same status object.
     */
    private Provider<MobileInitiatedPaymentStatusRepositoryImpl> mobileInitiatedPaymentStatusRepositoryImplProvider;

    private Provider<UsbManager> provideUsbManagerProvider;

    private Provider<LegacyIdentityModel> legacyIdentityModelProvider;

    private Provider<IdentityModel> identityModelProvider;

    private Provider<ImageLoader> provideImageLoaderProvider;

    /**
     * Stores the context and module before the initialize methods run. No provider reads any field
     * until a get() is made, and both initialize methods finish before the constructor returns, so
     * callers outside this class never see a provider field that is still null.
     */
    private ReaderSDKSingletonComponentImpl(HiltLockAppManagerModule hiltLockAppManagerModuleParam,
        Context contextParam) {
      this.context = contextParam;
      this.hiltLockAppManagerModule = hiltLockAppManagerModuleParam;
      // initialize assigns the providers for ids 0 to 77 and initialize2 those for ids 78 to 98.
      // Both must finish before any inject or accessor call, because methods such as
      // injectCardReaderSetupActivity read fields from each half.
      initialize(hiltLockAppManagerModuleParam, contextParam);
      initialize2(hiltLockAppManagerModuleParam, contextParam);
}

    /**
     * Built anew on each accessTokenChecker() call. Only the StubIdentityObservabilityLogger and
     * the login toggle are fresh; remote config, identity preferences and the RPC manager are the
     * cached instances. The first call also triggers rpcReaderManager, which builds the identity
     * model, JSON-RPC client and login intent provider on first use.
     */
    private AccessTokenHelper accessTokenHelper(
        ) {
      return new AccessTokenHelper(bindRemoteConfigProvider.get(), identityPreferencesManagerProvider.get(), new StubIdentityObservabilityLogger(), identityAuthLoginToggle(), rpcReaderManagerProvider.get());
    }

    /**
     * Part of the offline batch upload chain under
     * terminalsBatchUploadRequestDataApiModelProvider. Pairs the cached affiliate model with a
     * freshly built AppPropertiesProvider.
     */
    private AffiliateApiModelProvider affiliateApiModelProvider() {
      return new AffiliateApiModelProvider(affiliateModelProvider.get(), appPropertiesProvider());
    }

    /**
     * GetAffiliatePriceUseCase takes no dependencies, so a new one is made inline on each call.
     * The order model is the cached one from id 22.
     */
    private AffiliateProductProvider affiliateProductProvider() {
      return new AffiliateProductProvider(provideOrderModelProvider.get(), new GetAffiliatePriceUseCase());
    }

    /**
     * Builds its own AffiliateProductProvider through affiliateProductProvider(); the wrapper and
     * that product provider hold the same cached OrderModel.
     */
    private AffiliateTransactionInfoWrapper affiliateTransactionInfoWrapper() {
      return new AffiliateTransactionInfoWrapper(provideOrderModelProvider.get(), affiliateProductProvider());
    }

    /**
     * Read only by injectCardReaderPaymentAPIDrivenPageActivity, which gets a new AffiliateUtil
     * per activity over the shared affiliate and order singletons.
     */
    private AffiliateUtil affiliateUtil() {
      return new AffiliateUtil(affiliateModelProvider.get(), provideOrderModelProvider.get());
    }

    /**
     * Both loginViewModelFactory() and sSOLoginViewModelFactory() call this, each getting its own
     * instance. LocaleUtils and UriWrapper are created inline, while the MFA preference storage
     * (id 56), the three campaign and attribution bindings (ids 57 to 59) and analytics are
     * cached.
     */
    private AppAuthRequestConfigProvider appAuthRequestConfigProvider() {
      return new AppAuthRequestConfigProvider(provideContextProvider.get(), provideDeviceInformationProvider.get(), bindConfigProvider.get(), new LocaleUtils(), readerMfaPreferenceStorageProvider.get(), new UriWrapper(), provideAppsFlyerCampaignManagerProvider.get(), provideAppsFlyerRemoteConfigProvider.get(), provideAppsFlyerConversionAttributesProvider.get(), bindAnalyticsProvider.get());
    }

    /**
     * Unscoped. LoginActivity, every RPC action and event, the host-app API model provider and
     * affiliateApiModelProvider() each get a separate instance built from the cached context and
     * config.
     */
    private AppPropertiesProvider appPropertiesProvider() {
      return new AppPropertiesProvider(provideContextProvider.get(), bindConfigProvider.get());
    }

    /**
     * Reads the cached health check repository (id 80), the same one
     * OfflinePaymentEligibilityUseCase reads. Only EmvCardReaderController (id 89) asks for this
     * use case, and since that controller is cached, the use case is built once per component.
     */
    private ArePaymentServicesHealthyUseCase arePaymentServicesHealthyUseCase() {
      return new ArePaymentServicesHealthyUseCase(offlineHealthCheckRepositoryImplProvider.get(), new CoroutinesDispatcherProvider(), cardReaderHelperProvider.get());
    }

    /**
     * The upload repository (id 36) and the security patch repository (id 42) each get their own
     * AuthTokenProvider, both reading from the one cached IdentityModel.
     */
    private AuthTokenProvider authTokenProvider() {
      return new AuthTokenProvider(identityModelProvider.get());
    }

    /**
     * Read only by injectAutoReceiptSettingsActivity. Analytics resolves to the cached stub from
     * id 11, and identity and event bus are the shared singletons.
     */
    private AutoReceiptSettingsViewModel.AutoReceiptsViewModelFactory autoReceiptsViewModelFactory(
        ) {
      return new AutoReceiptSettingsViewModel.AutoReceiptsViewModelFactory(bindAnalyticsProvider.get(), identityModelProvider.get(), eventBusWrapperProvider.get());
    }

    /**
     * Unscoped and cheap. ReaderCoreManager, CardReaderPresenter (once for its constructor and
     * again for member injection), the setup controller, setup screens, toggle use cases and tile
     * helpers each receive a separate BluetoothHelper over the shared context and config.
     */
    private BluetoothHelper bluetoothHelper() {
      return new BluetoothHelper(provideContextProvider.get(), bindConfigProvider.get());
    }

    /**
     * A new presenter for each screen that asks, built from seven cached collaborators, including
     * the single BtTroubleshootingModel (id 65), so the presenters of different screens share that
     * model.
     */
    private BtTroubleshootingPresenter btTroubleshootingPresenter() {
      return new BtTroubleshootingPresenter(readerConfigurationModelProvider.get(), readerPreferencesManagerProvider.get(), cardReaderHelperProvider.get(), bindAnalyticsProvider.get(), bindReaderObservabilityAdapterStubProvider.get(), btTroubleshootingModelProvider.get(), eventBusWrapperProvider.get());
    }

    /**
     * Read only by the OkHttpClient binding (id 14), so it is built once, when the client is first
     * requested. It reads feature flags through featureUtils(), which in turn reads shared
     * preferences.
     */
    private BypassSSLHelper bypassSSLHelper() {
      return new BypassSSLHelper(bindConfigProvider.get(), featureUtils());
    }

    /**
     * Unscoped, so each caller, including every CardReaderTileHelper, gets its own controller.
     * networkUtils() runs twice here, once directly and once inside firmwareDownloadController(),
     * so the controller and its download controller hold different NetworkUtils objects; the RPC
     * manager, reader core manager and quality handler are shared singletons.
     */
    private CardReaderFirmwareUpdateController cardReaderFirmwareUpdateController() {
      return new CardReaderFirmwareUpdateController(readerQualityIndicatorEventHandlerProvider.get(), cardReaderHelperProvider.get(), readerCoreManagerProvider.get(), rpcReaderManagerProvider.get(), networkUtils(), firmwareDownloadController(), eventBusWrapperProvider.get(), readerPreferencesManagerProvider.get(), readerFirmwareUpdateTracking(), soloUsbIdentifier());
    }

    /**
     * Read only by the health check repository binding (id 80), which is cached, so this provider
     * is built once.
     */
    private CardReaderInfoProvider cardReaderInfoProvider() {
      return new CardReaderInfoProvider(readerPreferencesManagerProvider.get());
    }

    /**
     * Called by ReaderCoreManager's binding (id 29), which is cached, so one CardReaderManager
     * exists per component as long as nothing else calls this method.
     */
    private CardReaderManager cardReaderManager() {
      return new CardReaderManager(provideContextProvider.get(), provideEventBusProvider.get(), bindRemoteConfigProvider.get(), bindConfigProvider.get(), securePairingTrackingProvider.get(), bindReaderCoreObservabilityAdapterStubProvider.get());
    }

    /**
     * Fans out into three separate CardReaderTileHelper instances: one passed directly, one inside
     * cardReaderTileMapper() and one inside toggleHeaderMapper(). Each helper brings its own
     * BluetoothHelper and firmware update controller, while the reader core manager and
     * preferences are shared.
     */
    private CardReaderPageViewModel.CardReaderPageViewModelFactory cardReaderPageViewModelFactory(
        ) {
      return new CardReaderPageViewModel.CardReaderPageViewModelFactory(readerConfigurationModelProvider.get(), cardReaderTileMapper(), merchantActivationCodeMapper(), toggleHeaderMapper(), readerCoreManagerProvider.get(), cardReaderTileHelper(), readerPreferencesManagerProvider.get(), new GetNextTroubleshootingStepUseCase());
    }

    /**
     * Builds the presenter through CardReaderPresenter_Factory with thirty constructor arguments,
     * then runs injectCardReaderPresenter on it. Cached bindings are the same objects in both
     * passes, but unscoped ones such as bluetoothHelper(), cardReaderFirmwareUpdateController(),
     * usbDiscoveryController(), readerCheckoutTracking() and soloUsbIdentifier() are built a
     * second time for member injection. Only ReadCardFragment asks for a presenter, and each
     * injection gets a new one.
     */
    private CardReaderPresenter cardReaderPresenter() {
      return injectCardReaderPresenter(CardReaderPresenter_Factory.newInstance(bluetoothHelper(), cardReaderBTSmartDiscoveryControllerProvider.get(), emvCardReaderControllerProvider.get(), cardReaderPaymentFlowControllerProvider.get(), paymentControllerProvider.get(), readerCoreManagerProvider.get(), cardReaderFirmwareUpdateController(), readerPreferencesManagerProvider.get(), bindReaderObservabilityAdapterStubProvider.get(), provideOrderModelProvider.get(), bindAnalyticsProvider.get(), cardReaderMetricsHelperProvider.get(), readerCheckoutTracking(), cardReaderHelperProvider.get(), provideLocationManagerProvider.get(), bindConfigProvider.get(), tipOnCardReaderHelperProvider.get(), readerQualityIndicatorEventHandlerProvider.get(), identityModelProvider.get(), usbDiscoveryController(), eventBusWrapperProvider.get(), new GetNextTroubleshootingStepUseCase(), soloUsbIdentifier(), endToEndTransactionTimeTrackingHelperProvider.get(), terminateCommandEligibilityChecker(), cancelTransactionAllowedStateHelperProvider.get(), terminateTransactionFromAppFeatureFlag(), cancelTxByTerminateCommandTrackingHelperProvider.get(), shouldWakeOnBtReaderUseCase(), isMobileInitiatedPaymentUseCase()));
    }

    /**
     * Takes two feature flags built on each call: the hardware version flag reads remote config
     * directly, while the unsupported countries flag goes through remoteConfigFlag(), which also
     * reads user details.
     */
    private CardReaderTileHelper cardReaderTileHelper() {
      return new CardReaderTileHelper(readerCoreManagerProvider.get(), bluetoothHelper(), identityModelProvider.get(), cardReaderHelperProvider.get(), readerPreferencesManagerProvider.get(), cardReaderFirmwareUpdateController(), new GetCardReaderPageIconUseCase(), getReaderMarketingNameUseCase(), showHardwareVersionForSoloLiteFeatureFlag(), readerUnsupportedCountriesFeatureFlag());
    }

    /**
     * Builds its own CardReaderTileHelper, separate from any other helper passed alongside it,
     * such as the ones in cardReaderPageViewModelFactory().
     */
    private CardReaderTileMapper cardReaderTileMapper() {
      return new CardReaderTileMapper(provideContextProvider.get(), cardReaderTileHelper(), readerPreferencesManagerProvider.get());
    }

    /**
     * Read only by usbDiscoveryController(). It builds its own SoloUsbIdentifier, separate from
     * the one the discovery controller receives alongside it.
     */
    private CheckUsbPermissionsUseCase checkUsbPermissionsUseCase() {
      return new CheckUsbPermissionsUseCase(provideContextProvider.get(), soloUsbIdentifier());
    }

    /**
     * Wraps the cached security patch repository (id 42). Only getDownloadOfflineLimitsHelper
     * reads it, building one per call.
     */
    private DownloadOfflineLimitationsUseCase downloadOfflineLimitationsUseCase() {
      return new DownloadOfflineLimitationsUseCase(offlineSecurityPatchRepositoryImplProvider.get());
    }

    /**
     * Read only by the EnvironmentProvider binding (id 21). Its storage comes from a
     * PreferenceStorageBuilder over the module-provided context, not from sharedPreferences().
     */
    private EnvironmentStorage environmentStorage() {
      return new EnvironmentStorage(preferenceStorageBuilder());
    }

    /**
     * Built per expiredTokenHandler() call. Every callback wraps the one cached
     * LoginIntentProvider (id 26).
     */
    private ExpiredTokenCallback expiredTokenCallback() {
      return new ExpiredTokenCallback(loginIntentProvider.get());
    }

    /**
     * featureUtils() builds one of these plus a second FeatureFlagProvider, so each FeatureUtils
     * holds two provider objects over the same config, and each call reads sharedPreferences()
     * once more.
     */
    private FeatureFlagPreferenceManager featureFlagPreferenceManager() {
      return new FeatureFlagPreferenceManager(sharedPreferences(), featureFlagProvider());
    }

    private FeatureFlagProvider featureFlagProvider() {
      return new FeatureFlagProvider(bindConfigProvider.get());
    }

    /**
     * Read only by CardReaderPageActivity. The configuration model and RPC manager it holds are
     * the cached instances.
     */
    private FeatureSettingsUpdateHandler featureSettingsUpdateHandler() {
      return new FeatureSettingsUpdateHandler(readerConfigurationModelProvider.get(), rpcReaderManagerProvider.get());
    }

    private FeatureUtils featureUtils() {
      return new FeatureUtils(featureFlagPreferenceManager(), featureFlagProvider());
    }

    /**
     * Gets its own NetworkUtils; the cached endpoint resolver and OkHttpClient inside it are
     * shared.
     */
    private FirmwareDownloadController firmwareDownloadController() {
      return new FirmwareDownloadController(networkUtils());
    }

    /**
     * Read only by CardReaderSetupActivity, built per activity over the cached card reader helper
     * and remote config stub.
     */
    private FirmwareUpdateUtil firmwareUpdateUtil() {
      return new FirmwareUpdateUtil(cardReaderHelperProvider.get(), bindRemoteConfigProvider.get());
    }

    /**
     * Read by the Bluetooth reset, Bluetooth setup and connection failure fragments, each getting
     * its own instance over the cached IdentityModel.
     */
    private GetBaseSupportUrlByCountryUseCase getBaseSupportUrlByCountryUseCase() {
      return new GetBaseSupportUrlByCountryUseCase(identityModelProvider.get());
    }

    /**
     * Both offline API providers resolve their base URL through this use case, which reads the
     * cached environment handler from id 21.
     */
    private GetBaseUrlUseCase getBaseUrlUseCase() {
      return new GetBaseUrlUseCase(bindEnvironmentHandlerProvider.get());
    }

    /**
     * Read by CardReaderPageActivity, PaymentSettingsFragment and ReadCardFragment. Builds its own
     * SoloUsbIdentifier on each call.
     */
    private GetCardReaderSetupActivityIntentUseCase getCardReaderSetupActivityIntentUseCase() {
      return new GetCardReaderSetupActivityIntentUseCase(soloUsbIdentifier(), readerPreferencesManagerProvider.get());
    }

    /**
     * Read only by getCurrentOfflineSessionInfoHelper, over the cached storage manager (id 37).
     */
    private GetCurrentOfflineSessionInfoUseCase getCurrentOfflineSessionInfoUseCase() {
      return new GetCurrentOfflineSessionInfoUseCase(offlineDatabaseStorageManagerProvider.get());
    }

    /**
     * Read only by the JSON-RPC client binding (id 10), so with that client cached, it is built
     * once.
     */
    private GetDefaultUserAgentUseCase getDefaultUserAgentUseCase() {
      return new GetDefaultUserAgentUseCase(provideDeviceInformationProvider.get());
    }

    /**
     * Takes the raw context field, not the wrapped one. Only offlinePaymentEligibilityUseCase()
     * builds it.
     */
    private GetInternetConnectionStatusUseCase getInternetConnectionStatusUseCase() {
      return new GetInternetConnectionStatusUseCase(context);
    }

    /**
     * Read only by OnlinePaymentEventsProcessor (id 91). It shares repository 92 with
     * isMobileInitiatedPaymentUseCase(), and builds a fresh SdkFeatureInitializationContract over
     * the cached card reader helper.
     */
    private GetIsMobileInitiatedPaymentUseCase getIsMobileInitiatedPaymentUseCase() {
      return new GetIsMobileInitiatedPaymentUseCase(readerPreferencesManagerProvider.get(), cardReaderHelperProvider.get(), sdkFeatureInitializationContract(), mobileInitiatedPaymentStatusRepositoryImplProvider.get());
    }

    /**
     * Read only by BtConnectionFailureFragment, built per fragment over the cached config
     * provider.
     */
    private GetMobileDeviceTypeUseCase getMobileDeviceTypeUseCase() {
      return new GetMobileDeviceTypeUseCase(bindConfigProvider.get());
    }

    /**
     * Read by many troubleshooting screens and by every CardReaderTileHelper, each getting its own
     * instance over the one cached IdentityModel.
     */
    private GetReaderMarketingNameUseCase getReaderMarketingNameUseCase() {
      return new GetReaderMarketingNameUseCase(identityModelProvider.get());
    }

    private GetTroubleshootedReaderArrayByCountryUseCase getTroubleshootedReaderArrayByCountryUseCase(
        ) {
      return new GetTroubleshootedReaderArrayByCountryUseCase(identityModelProvider.get());
    }

    /**
     * Read only by uploadOfflineTransactionsUseCase(). It holds the reader preferences, the
     * offline storage manager and the offline preferences, all cached, so each upload use case
     * acts on the same stored state.
     */
    private HandleOfflineTransactionsUploadSuccess handleOfflineTransactionsUploadSuccess() {
      return new HandleOfflineTransactionsUploadSuccess(readerPreferencesManagerProvider.get(), offlineDatabaseStorageManagerProvider.get(), offlinePreferencesManagerProvider.get());
    }

    /**
     * Unscoped and requested from many places, among them IdentityModel, the RPC manager, the
     * login intent provider, the receipt service, the access token helper, logout utils,
     * TxFailedFragment and LoginActivity. Each gets its own toggle, but all read the same cached
     * identity preferences and, through the SDK contract, the same affiliate details provider.
     */
    private IdentityAuthLoginToggle identityAuthLoginToggle() {
      return new IdentityAuthLoginToggle(identityPreferencesManagerProvider.get(), sdkIdentityAuthLoginToggleContract());
    }

    // Wires each provider field to a SwitchingProvider id; bindings that are bound to an
    // implementation share that implementation's SwitchingProvider.
    @SuppressWarnings("unchecked")
    private void initialize(final HiltLockAppManagerModule moduleParam,
        final Context contextParam) {
      // Raw provider for id 0. Any direct get() on it would build a new stub, which is why it is
      // read only through the cached wrapper assigned next.
      this.remoteConfigurationStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 0);
      // DoubleCheck.provider takes the raw provider's current value, so the raw field has to be
      // assigned on the line before. Swapping the two lines would hand DoubleCheck a null and fail
      // the constructor with a NullPointerException.
      this.bindRemoteConfigProvider = DoubleCheck.provider((Provider) remoteConfigurationStubProvider);
      this.identityPreferencesManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 1));
      // Ids are only keys into the switch, not a creation order. Id 4 is assigned between ids 1
      // and 3 here, and nothing is built until a get().
      this.readerConfigurationModelProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 4));
      this.affiliateModelProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 3));
      this.provideAffiliateDetailsProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 2));
      // The same raw-then-wrapped pattern as ids 0 and 9: the stub from id 7 is reached only
      // through bindAuthRequestProvider, which caches the first instance for login, identity and
      // logout code.
      this.stubAuthRequestProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 7);
      this.bindAuthRequestProvider = DoubleCheck.provider((Provider) stubAuthRequestProvider);
      this.deviceUuidFactoryProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 8));
      this.identityModelProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 6));
      this.stubTokenProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 9);
      this.bindTokenProvider = DoubleCheck.provider((Provider) stubTokenProvider);
      // Analytics resolves to a stub. Because the cached wrapper is the only reader of this raw
      // provider, every tracker, controller and screen that takes Analytics shares one
      // AnalyticsTrackerStub.
      this.analyticsTrackerStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 11);
      this.bindAnalyticsProvider = DoubleCheck.provider((Provider) analyticsTrackerStubProvider);
      this.readerObservabilityAdapterStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 12);
      this.bindReaderObservabilityAdapterStubProvider = DoubleCheck.provider((Provider) readerObservabilityAdapterStubProvider);
      this.jsonRpcLoggerStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 13);
      this.bindJsonRpcLoggerStubProvider = DoubleCheck.provider((Provider) jsonRpcLoggerStubProvider);
      // Ids 16 and 17 are assigned before id 15, which reads both. Since SwitchingProvider reads
      // fields only when get() is called, only the raw-then-wrapped pairs depend on line order
      // here.
      this.provideBuildConfigurationProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 16));
      this.provideContextProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 17));
      // AppConfigProvider is built from the cached build configuration and context. The
      // ConfigProvider wrapper on the next line is what more than thirty call sites read.
      this.appConfigProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 15);
      this.bindConfigProvider = DoubleCheck.provider((Provider) appConfigProvider);
      this.readerPreferencesManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 19));
      this.cardReaderHelperProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 18));
      // The client (id 14) is one instance per component. The offline API providers, NetworkUtils,
      // the image loader, the receipt service, consent cancellation and the JSON-RPC client all
      // share it, so its interceptors and settings apply to every one of them.
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 14));
      this.provideDeviceInformationProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 20));
      this.environmentProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 21);
      this.bindEnvironmentHandlerProvider = DoubleCheck.provider((Provider) environmentProvider);
      this.provideEventBusProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 24));
      this.eventBusWrapperProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 23));
      this.provideUserDetailsProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 25));
      this.provideOrderModelProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 22));
      // Cached id 10. Built with nine arguments, including a fresh ResourceProvider and user agent
      // use case, so those two are fixed at first use.
      this.provideJsonRpcHttpReaderClientProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 10));
      this.loginIntentProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 26));
      this.rpcReaderManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 5));
      this.offlineStatusRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 28));
      // Raw id 27 wrapped by bindAffiliateHelperProvider, which affiliateHelper() returns.
      // readerAffiliateHelper(), used by activities and fragments, builds separate instances with
      // the same arguments instead of reading this wrapper.
      this.readerAffiliateHelperProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 27);
      this.bindAffiliateHelperProvider = DoubleCheck.provider((Provider) readerAffiliateHelperProvider);
      this.permissionDialogHelperProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 31));
      // PermissionManager (id 30) is exposed as PermissionUtils through the cached wrapper, so
      // every screen that checks permissions uses the one manager and its cached dialog helper (id
      // 31).
      this.permissionManagerProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 30);
      this.bindPermissionUtilsProvider = DoubleCheck.provider((Provider) permissionManagerProvider);
      this.tipOnCardReaderHelperProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 32));
      this.securePairingTrackingProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 33));
      // Reader core observability resolves to a stub from id 34. Only cardReaderManager() reads
      // the cached wrapper.
      this.readerCoreObservabilityAdapterStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 34);
      this.bindReaderCoreObservabilityAdapterStubProvider = DoubleCheck.provider((Provider) readerCoreObservabilityAdapterStubProvider);
      // Cached id 35. Read by soloUsbIdentifier() and usbDiscoveryController(), both of which are
      // rebuilt often, so they share this one UsbManager.
      this.provideUsbManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 35));
      // Cached id 29. ReaderCoreManager takes twelve collaborators, and building it also builds a
      // CardReaderManager and a USB power cycle manager that nothing else holds.
      this.readerCoreManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 29));
      // The encrypted database chain: the database (id 38) needs the key manager (id 39), which
      // needs the Android KeyStore (id 40). All three are cached, so the key manager and keystore
      // are set up once per component.
      this.provideAndroidKeyStoreProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 40));
      this.sqlCipherKeyManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 39));
      this.provideRoomDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 38));
      this.offlineDatabaseStorageManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 37));
      // Cached id 36. Its first get() builds the auth token provider, the offline payment API
      // provider and the whole batch upload request provider chain.
      this.offlineTransactionsUploadRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 36));
      this.offlinePreferencesManagerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 41));
      this.offlineSecurityPatchRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 42));
      // Cached id 43. The migration helper, transactionSuccessScreenFactory() and the payment
      // activity all hold this same TxResultApi.
      this.txResultApiProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 43));
      this.receiptPrintingHelperStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 44);
      this.bindReceiptPrinterInterfaceProvider = DoubleCheck.provider((Provider) receiptPrintingHelperStubProvider);
      // The print failure mapper (id 45) is exposed as FailureReasonStringMapper only through the
      // cached wrapper on the next line.
      this.printFailureReasonMessageMapperProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 45);
      this.bindFailuresReasonStringMapperProvider = DoubleCheck.provider((Provider) printFailureReasonMessageMapperProvider);
      this.logNoOriginalReceiptPrintedEventUseCaseStubProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 46);
      this.bindLogNoOriginalReceiptPrintedEventUseCaseProvider = DoubleCheck.provider((Provider) logNoOriginalReceiptPrintedEventUseCaseStubProvider);
      // TextToSpeechApiImpl (id 47) is exposed as TextToSpeechApi through the cached wrapper, so
      // ReaderTtsHelper and ttsApi() share one instance.
      this.textToSpeechApiImplProvider = new SwitchingProvider(readerSDKSingletonComponentImpl, 47);
      this.bindTextToSpeechApiProvider = DoubleCheck.provider((Provider) textToSpeechApiImplProvider);
      this.locationServicesHealthTrackerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 49));
      // Id 48 reads id 49, assigned on the line above. Both are cached, so the health tracker is
      // created with the location manager and shared by it.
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
      // Held through SingleCheck, so concurrent first calls may each build one and receive
      // different instances; later calls return the cached one.
      this.readerMfaPreferenceStorageProvider = SingleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 56));
      // Ids 57 to 60 come from the SDK's analytics stub module with no arguments, and all four are
      // cached.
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
      this.provideReceiptServiceProvider = new SwitchingProvider<>(readerSDKSingletonComponentImpl, 69);
      // The payment flow controller is cached, but the receipts Provider it holds (id 69, on the
      // line above) is not, so every get() the controller makes on it builds a new receipts
      // service.
      this.cardReaderPaymentFlowControllerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 68));
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 71));
      // Id 70 reads txResultApiProvider and, through transactionStatusScreenFeatureFlag(), the
      // Gson provider assigned on the line above.
      this.transactionStatusScreenMigrationHelperProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 70));
      this.bundleWrapperProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 74));
      this.endToEndTransactionTimeTrackingProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 73));
      this.endToEndTransactionEventTimerProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 75));
      // Id 72 needs ids 73 and 75, and 73 needs 74. All four are cached, so the presenter, the
      // payment activity and the EMV controller share one time tracking helper and one timer.
      this.endToEndTransactionTimeTrackingHelperProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 72));
      this.cancelTxByTerminateCommandTrackingProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 77));
      // Id 76 wraps the cached tracking from id 77 and a timeout tracker created inline, so the
      // timeout tracker lives as long as the cached helper.
      this.cancelTxByTerminateCommandTrackingHelperProvider = DoubleCheck.provider(new SwitchingProvider(readerSDKSingletonComponentImpl, 76));
    }

    private void initialize2(final HiltLockAppManagerModule hiltLockAppManagerModuleParam,
        final Context contextParam) {
      // Same scheme as initialize for ids 78 to 98. The explicit type arguments only satisfy the
      // compiler and change nothing at runtime.
      this.retryConfigModelProvider = DoubleCheck.provider(new SwitchingProvider<RetryConfigModel>(readerSDKSingletonComponentImpl, 78));
      this.offlineOptedInBySdkProvider = DoubleCheck.provider(new SwitchingProvider<OfflineOptedInBySdk>(readerSDKSingletonComponentImpl, 79));
      this.offlineHealthCheckRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<OfflineHealthCheckRepositoryImpl>(readerSDKSingletonComponentImpl, 80));
      this.readerTtsHelperProvider = DoubleCheck.provider(new SwitchingProvider<ReaderTtsHelper>(readerSDKSingletonComponentImpl, 81));
      // SingleCheck: the assisted factory is cached after the first get() without locking. The
      // factory holds no state, so building it twice under a race only costs an allocation.
      this.cardReaderPaymentAPIDrivenPageViewModelAssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<CardReaderPaymentAPIDrivenPageViewModel.CardReaderPaymentAPIDrivenPageViewModelAssistedFactory>(readerSDKSingletonComponentImpl, 82));
      this.bluetoothStateChangeHelperProvider = DoubleCheck.provider(new SwitchingProvider<BluetoothStateChangeHelper>(readerSDKSingletonComponentImpl, 83));
      // The setup controller (id 84) takes the cached discovery controller (id 85), so the setup
      // activity and CardReaderPresenter share one discovery controller.
      this.cardReaderBTSmartDiscoveryControllerProvider = DoubleCheck.provider(new SwitchingProvider<CardReaderBTSmartDiscoveryController>(readerSDKSingletonComponentImpl, 85));
      this.cardReaderSetupControllerProvider = DoubleCheck.provider(new SwitchingProvider<CardReaderSetupController>(readerSDKSingletonComponentImpl, 84));
      this.cardReaderMetricsHelperProvider = DoubleCheck.provider(new SwitchingProvider<CardReaderMetricsHelper>(readerSDKSingletonComponentImpl, 86));
      this.listSelectionViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<ListSelectionViewModel.ListSelectionViewModelFactory>(readerSDKSingletonComponentImpl, 87));
      this.provideImageLoaderProvider = DoubleCheck.provider(new SwitchingProvider<ImageLoader>(readerSDKSingletonComponentImpl, 88));
      this.mobileInitiatedPaymentStatusRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<MobileInitiatedPaymentStatusRepositoryImpl>(readerSDKSingletonComponentImpl, 92));
      this.onlinePaymentEventsProcessorProvider = DoubleCheck.provider(new SwitchingProvider<OnlinePaymentEventsProcessor>(readerSDKSingletonComponentImpl, 91));
      this.offlinePaymentEventsProcessorProvider = DoubleCheck.provider(new SwitchingProvider<OfflinePaymentEventsProcessor>(readerSDKSingletonComponentImpl, 93));
      // EmvCardReaderController (id 89) takes PaymentController (id 90), which takes the listener
      // factory built from processors 91 and 93; processor 91 reads repository 92. All are cached,
      // so the presenter and the EMV controller share one payment controller.
      this.paymentControllerProvider = DoubleCheck.provider(new SwitchingProvider<PaymentController>(readerSDKSingletonComponentImpl, 90));
      this.emvCardReaderControllerProvider = DoubleCheck.provider(new SwitchingProvider<EmvCardReaderController>(readerSDKSingletonComponentImpl, 89));
      this.cancelTransactionAllowedStateHelperProvider = DoubleCheck.provider(new SwitchingProvider<CancelTransactionAllowedStateHelper>(readerSDKSingletonComponentImpl, 94));
      this.autoReceiptFeatureFlagProvider = DoubleCheck.provider(new SwitchingProvider<AutoReceiptFeatureFlag>(readerSDKSingletonComponentImpl, 95));
      // Ids 96 and 97 are cached with SingleCheck, as are ids 82 and 87. Each factory builds a new
      // view model or view model factory per create call.
      this.txFailedViewModelAssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<TxFailedViewModel.TxFailedViewModelAssistedFactory>(readerSDKSingletonComponentImpl, 96));
      this.factoryProvider = SingleCheck.provider(new SwitchingProvider<TxSuccessViewModel.Factory>(readerSDKSingletonComponentImpl, 97));
      this.notifyFirstTransactionSuccessUseCaseStubProvider = new SwitchingProvider<NotifyFirstTransactionSuccessUseCaseStub>(readerSDKSingletonComponentImpl, 98);
      // Same raw-then-wrapped pattern: the first transaction stub from id 98 is read only through
      // this cached wrapper, which TxSuccessFragment takes.
      this.bindFirstTransactionSuccessManagerProvider = DoubleCheck.provider((Provider) notifyFirstTransactionSuccessUseCaseStubProvider);
    }

    /**
     * Injects the CardReaderPaymentFragment members first, then the subclass's own. The event bus
     * wrapper goes to both injectors, and since it is cached, both fields get the same object.
     */
    private ApplicationSelectionFragment injectApplicationSelectionFragment(
        ApplicationSelectionFragment instance) {
      CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel(instance, affiliateModelProvider.get());
      CardReaderPaymentFragment_MembersInjector.injectMOrderModel(instance, provideOrderModelProvider.get());
      CardReaderPaymentFragment_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
      CardReaderPaymentFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      ApplicationSelectionFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      return instance;
    }

    /**
     * The view model factory is built per activity. Analytics, identity and event bus inside it
     * are the cached instances.
     */
    private AutoReceiptSettingsActivity injectAutoReceiptSettingsActivity(
        AutoReceiptSettingsActivity instance) {
      AutoReceiptSettingsActivity_MembersInjector.injectViewModelFactory(instance, autoReceiptsViewModelFactory());
      return instance;
    }

    /**
     * Each call builds a fresh WebUtil, which builds its own UrlUtils and OSUtils. The base
     * support URL and marketing name use cases each read the cached IdentityModel.
     */
    private BluetoothResetInstructionsFragment injectBluetoothResetInstructionsFragment(
        BluetoothResetInstructionsFragment instance) {
      BluetoothResetInstructionsFragment_MembersInjector.injectWebUtil(instance, webUtil());
      BluetoothResetInstructionsFragment_MembersInjector.injectAppConfigProvider(instance, bindConfigProvider.get());
      BluetoothResetInstructionsFragment_MembersInjector.injectGetBluetoothResetInstructionsUiModelUseCase(instance, new GetBluetoothResetInstructionsUiModelUseCase());
      BluetoothResetInstructionsFragment_MembersInjector.injectGetBaseSupportUrlByCountryUseCase(instance, getBaseSupportUrlByCountryUseCase());
      BluetoothResetInstructionsFragment_MembersInjector.injectGetReaderMarketingNameUseCase(instance, getReaderMarketingNameUseCase());
      return instance;
    }

    /**
     * Same as the reset instructions fragment minus the marketing name use case. The UI model use
     * case has no dependencies and is created inline.
     */
    private BluetoothSetupInstructionsFragment injectBluetoothSetupInstructionsFragment(
        BluetoothSetupInstructionsFragment instance) {
      BluetoothSetupInstructionsFragment_MembersInjector.injectWebUtil(instance, webUtil());
      BluetoothSetupInstructionsFragment_MembersInjector.injectAppConfigProvider(instance, bindConfigProvider.get());
      BluetoothSetupInstructionsFragment_MembersInjector.injectGetBluetoothSetupInstructionsUiModelUseCase(instance, new GetBluetoothSetupInstructionsUiModelUseCase());
      BluetoothSetupInstructionsFragment_MembersInjector.injectGetBaseSupportUrlByCountryUseCase(instance, getBaseSupportUrlByCountryUseCase());
      return instance;
    }

    /**
     * Six injections. GetMobileDeviceTypeUseCase reads only the cached config, and the remaining
     * use cases read identity data or have no dependencies.
     */
    private BtConnectionFailureFragment injectBtConnectionFailureFragment(
        BtConnectionFailureFragment instance) {
      BtConnectionFailureFragment_MembersInjector.injectWebUtil(instance, webUtil());
      BtConnectionFailureFragment_MembersInjector.injectConfigProvider(instance, bindConfigProvider.get());
      BtConnectionFailureFragment_MembersInjector.injectGetBtConnectionFailureUiModelUseCase(instance, new GetBtConnectionFailureUiModelUseCase());
      BtConnectionFailureFragment_MembersInjector.injectGetBaseSupportUrlByCountryUseCase(instance, getBaseSupportUrlByCountryUseCase());
      BtConnectionFailureFragment_MembersInjector.injectGetReaderMarketingNameUseCase(instance, getReaderMarketingNameUseCase());
      BtConnectionFailureFragment_MembersInjector.injectGetMobileDeviceTypeUseCase(instance, getMobileDeviceTypeUseCase());
      return instance;
    }

    /**
     * Runs the BtTroubleshootingFragment injectors first, which build a new troubleshooting
     * presenter, then sets two BtResetHomeFragment members. ReaderOSUtils is built fresh over the
     * cached configuration model.
     */
    private BtResetHomeFragment injectBtResetHomeFragment(BtResetHomeFragment instance) {
      BtTroubleshootingFragment_MembersInjector.injectMReaderPreferencesManager(instance, readerPreferencesManagerProvider.get());
      BtTroubleshootingFragment_MembersInjector.injectMBtTroubleshootingPresenter(instance, btTroubleshootingPresenter());
      BtTroubleshootingFragment_MembersInjector.injectMObservabilityAdapter(instance, bindReaderObservabilityAdapterStubProvider.get());
      BtResetHomeFragment_MembersInjector.injectMReaderConfigurationModel(instance, readerConfigurationModelProvider.get());
      BtResetHomeFragment_MembersInjector.injectMOSUtilsReader(instance, readerOSUtils());
      return instance;
    }

    /**
     * toggleBluetoothUseCase() builds its own BluetoothHelper, so this fragment ends up with two
     * helpers: the one inside the use case and the one injected two lines later.
     */
    private BtResetOptionFragment injectBtResetOptionFragment(BtResetOptionFragment instance) {
      BtResetOptionFragment_MembersInjector.injectGetBtResetOptionUiModelUseCase(instance, new GetBtResetOptionUiModelUseCase());
      BtResetOptionFragment_MembersInjector.injectGetReaderMarketingNameUseCase(instance, getReaderMarketingNameUseCase());
      BtResetOptionFragment_MembersInjector.injectToggleBluetoothUseCase(instance, toggleBluetoothUseCase());
      BtResetOptionFragment_MembersInjector.injectBluetoothHelper(instance, bluetoothHelper());
      BtResetOptionFragment_MembersInjector.injectBluetoothStateChangeHelper(instance, bluetoothStateChangeHelperProvider.get());
      return instance;
    }

    /**
     * Gets its own troubleshooting presenter, separate from the presenters of the fragments it
     * hosts, though all of them wrap the same cached BtTroubleshootingModel.
     */
    private BtTroubleshootingActivity injectBtTroubleshootingActivity(
        BtTroubleshootingActivity instance) {
      BtTroubleshootingActivity_MembersInjector.injectMBtTroubleshootingPresenter(instance, btTroubleshootingPresenter());
      BtTroubleshootingActivity_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      return instance;
    }

    private BtTroubleshootingFragment injectBtTroubleshootingFragment(
        BtTroubleshootingFragment instance) {
      // Each BtTroubleshootingFragment gets a new presenter but the shared preferences manager and
      // observability stub.
      BtTroubleshootingFragment_MembersInjector.injectMReaderPreferencesManager(instance, readerPreferencesManagerProvider.get());
      BtTroubleshootingFragment_MembersInjector.injectMBtTroubleshootingPresenter(instance, btTroubleshootingPresenter());
      BtTroubleshootingFragment_MembersInjector.injectMObservabilityAdapter(instance, bindReaderObservabilityAdapterStubProvider.get());
      return instance;
    }

    /**
     * The view model factory built here brings in three tile helpers with their own firmware
     * controllers (see cardReaderPageViewModelFactory). The permission utils are the cached
     * PermissionManager from id 30.
     */
    private CardReaderPageActivity injectCardReaderPageActivity(CardReaderPageActivity instance) {
      CardReaderPageActivity_MembersInjector.injectReaderConfigurationModel(instance, readerConfigurationModelProvider.get());
      CardReaderPageActivity_MembersInjector.injectViewModelFactory(instance, cardReaderPageViewModelFactory());
      CardReaderPageActivity_MembersInjector.injectFeatureSettingsHandler(instance, featureSettingsUpdateHandler());
      CardReaderPageActivity_MembersInjector.injectGetCardReaderSetupActivityIntentUseCase(instance, getCardReaderSetupActivityIntentUseCase());
      CardReaderPageActivity_MembersInjector.injectPermissionUtils(instance, bindPermissionUtilsProvider.get());
      CardReaderPageActivity_MembersInjector.injectEventBusWrapper(instance, eventBusWrapperProvider.get());
      return instance;
    }

    /**
     * Nineteen injections. The setup controller (id 84), reader core manager, metrics helper and
     * state change helper are shared singletons, while the firmware update controller,
     * troubleshooting presenter, SoloUsbIdentifier, ReaderOSUtils and firmware update util are
     * built per activity.
     */
    private CardReaderSetupActivity injectCardReaderSetupActivity(
        CardReaderSetupActivity instance) {
      CardReaderSetupActivity_MembersInjector.injectMBluetoothHelper(instance, bluetoothHelper());
      CardReaderSetupActivity_MembersInjector.injectMBluetoothStateChangeHelper(instance, bluetoothStateChangeHelperProvider.get());
      CardReaderSetupActivity_MembersInjector.injectMSetupController(instance, cardReaderSetupControllerProvider.get());
      CardReaderSetupActivity_MembersInjector.injectMPinPlusFirmwareUpdateController(instance, cardReaderFirmwareUpdateController());
      CardReaderSetupActivity_MembersInjector.injectMAnalyticsTracker(instance, bindAnalyticsProvider.get());
      CardReaderSetupActivity_MembersInjector.injectMReaderPreferencesManager(instance, readerPreferencesManagerProvider.get());
      CardReaderSetupActivity_MembersInjector.injectMCardReaderMetricsHelper(instance, cardReaderMetricsHelperProvider.get());
      CardReaderSetupActivity_MembersInjector.injectMCardReaderHelper(instance, cardReaderHelperProvider.get());
      CardReaderSetupActivity_MembersInjector.injectMBtTroubleshootingPresenter(instance, btTroubleshootingPresenter());
      CardReaderSetupActivity_MembersInjector.injectMAffiliateModel(instance, affiliateModelProvider.get());
      CardReaderSetupActivity_MembersInjector.injectMPermissionUtils(instance, bindPermissionUtilsProvider.get());
      CardReaderSetupActivity_MembersInjector.injectMSoloUsbIdentifier(instance, soloUsbIdentifier());
      CardReaderSetupActivity_MembersInjector.injectMReaderOSUtils(instance, readerOSUtils());
      CardReaderSetupActivity_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      CardReaderSetupActivity_MembersInjector.injectMObservabilityAdapter(instance, bindReaderObservabilityAdapterStubProvider.get());
      CardReaderSetupActivity_MembersInjector.injectMReaderCoreManager(instance, readerCoreManagerProvider.get());
      CardReaderSetupActivity_MembersInjector.injectMFirmwareUpdateUtil(instance, firmwareUpdateUtil());
      CardReaderSetupActivity_MembersInjector.injectMAppsFlyer(instance, provideAppsFlyerProvider.get());
      // A new setup contract per activity, built over the cached affiliate model.
      CardReaderSetupActivity_MembersInjector.injectMCardReaderSetupContract(instance, sdkCardReaderSetupContract());
      return instance;
    }

    /**
     * Twenty-four injections that mix cached controllers and trackers with per-activity helpers.
     * The receipt QR navigator and checkout contract are created inline.
     */
    private CardReaderPaymentAPIDrivenPageActivity injectCardReaderPaymentAPIDrivenPageActivity(
        CardReaderPaymentAPIDrivenPageActivity instance) {
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMCardReaderPaymentFlowController(instance, cardReaderPaymentFlowControllerProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMLocationManager(instance, provideLocationManagerProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMAffiliateModel(instance, affiliateModelProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMAffiliateUtil(instance, affiliateUtil());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMReaderAffiliateHelper(instance, readerAffiliateHelper());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMIdentityModel(instance, identityModelProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMOrderModel(instance, provideOrderModelProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMObservabilityAdapter(instance, bindReaderObservabilityAdapterStubProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMPermissionUtils(instance, bindPermissionUtilsProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMRpcReaderManager(instance, rpcReaderManagerProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMTipOnCardReaderHelper(instance, tipOnCardReaderHelperProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMTransactionStatusScreenMigrationHelper(instance, transactionStatusScreenMigrationHelperProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMTxResultApi(instance, txResultApiProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMReceiptQrCodeNavigator(instance, new StubReceiptQrCodeNavigator());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMEndToEndTransactionTimeTrackingHelper(instance, endToEndTransactionTimeTrackingHelperProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMCancelTxByTerminateCommandTrackingHelper(instance, cancelTxByTerminateCommandTrackingHelperProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMReaderConfigurationModel(instance, readerConfigurationModelProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMRetryConfigModel(instance, retryConfigModelProvider.get());
      // The injector for the offline payment member receives an OfflinePaymentEligibilityUseCase.
      // That use case combines connectivity, the SDK opt-in object (id 79), health checks (id 80)
      // and offline status (id 28).
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMIsOfflinePaymentUseCase(instance, offlinePaymentEligibilityUseCase());
      // Holds the same cached OfflineOptedInBySdk as the eligibility use case injected on the line
      // above.
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMSetOfflineOptedInForSdkUseCase(instance, setOfflineOptedInForSdkUseCase());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMCardReaderCheckoutContract(instance, new SdkCardReaderCheckoutContract());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMReaderTtsHelper(instance, readerTtsHelperProvider.get());
      // The activity gets the SingleCheck-cached assisted factory from id 82 and calls it to build
      // a view model factory tied to its own saved state owner.
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMViewModelFactory(instance, cardReaderPaymentAPIDrivenPageViewModelAssistedFactoryProvider.get());
      return instance;
    }

    /**
     * Re-applies dependencies through member injection after the constructor has run. Cached ones
     * match what the constructor received; unscoped ones (bluetoothHelper, firmware update
     * controller, checkout tracking, USB discovery controller, SoloUsbIdentifier) are new objects.
     * Remote config, the resource provider and the TTS helper are set only here.
     */
    private CardReaderPresenter injectCardReaderPresenter(CardReaderPresenter instance) {
      CardReaderPresenter_MembersInjector.injectMBluetoothHelper(instance, bluetoothHelper());
      CardReaderPresenter_MembersInjector.injectMCardReaderBTSmartDiscoveryController(instance, cardReaderBTSmartDiscoveryControllerProvider.get());
      CardReaderPresenter_MembersInjector.injectMEmvCardReaderController(instance, emvCardReaderControllerProvider.get());
      CardReaderPresenter_MembersInjector.injectMCardReaderPaymentFlowController(instance, cardReaderPaymentFlowControllerProvider.get());
      CardReaderPresenter_MembersInjector.injectMPaymentController(instance, paymentControllerProvider.get());
      CardReaderPresenter_MembersInjector.injectMReaderCoreManager(instance, readerCoreManagerProvider.get());
      CardReaderPresenter_MembersInjector.injectMCardReaderFirmwareUpdateController(instance, cardReaderFirmwareUpdateController());
      CardReaderPresenter_MembersInjector.injectMReaderPreferencesManager(instance, readerPreferencesManagerProvider.get());
      CardReaderPresenter_MembersInjector.injectMObservabilityAdapter(instance, bindReaderObservabilityAdapterStubProvider.get());
      CardReaderPresenter_MembersInjector.injectMOrderModel(instance, provideOrderModelProvider.get());
      CardReaderPresenter_MembersInjector.injectMRemoteConfig(instance, bindRemoteConfigProvider.get());
      CardReaderPresenter_MembersInjector.injectMAnalyticsTracker(instance, bindAnalyticsProvider.get());
      CardReaderPresenter_MembersInjector.injectMCardReaderMetricsHelper(instance, cardReaderMetricsHelperProvider.get());
      CardReaderPresenter_MembersInjector.injectMReaderCheckoutTracking(instance, readerCheckoutTracking());
      CardReaderPresenter_MembersInjector.injectMCardReaderHelper(instance, cardReaderHelperProvider.get());
      CardReaderPresenter_MembersInjector.injectMLocationManager(instance, provideLocationManagerProvider.get());
      CardReaderPresenter_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
      CardReaderPresenter_MembersInjector.injectMTipOnCardReaderHelper(instance, tipOnCardReaderHelperProvider.get());
      CardReaderPresenter_MembersInjector.injectMReaderQualityIndicatorEventHandler(instance, readerQualityIndicatorEventHandlerProvider.get());
      CardReaderPresenter_MembersInjector.injectMIdentityModel(instance, identityModelProvider.get());
      CardReaderPresenter_MembersInjector.injectMResourceProvider(instance, getResourceProvider());
      CardReaderPresenter_MembersInjector.injectMUsbDiscoveryController(instance, usbDiscoveryController());
      CardReaderPresenter_MembersInjector.injectMSoloUsbIdentifier(instance, soloUsbIdentifier());
      CardReaderPresenter_MembersInjector.injectMReaderTtsHelper(instance, readerTtsHelperProvider.get());
      CardReaderPresenter_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      return instance;
    }

    /**
     * These four CardReaderPaymentFragment members are also the first four steps of each
     * payment-flow fragment injector in this class: ApplicationSelection, ListSelection, ReadCard,
     * TxSuccess, TxFailed and Signature.
     */
    private CardReaderPaymentFragment injectCardReaderPaymentFragment(
        CardReaderPaymentFragment instance) {
      CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel(instance, affiliateModelProvider.get());
      CardReaderPaymentFragment_MembersInjector.injectMOrderModel(instance, provideOrderModelProvider.get());
      CardReaderPaymentFragment_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
      CardReaderPaymentFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      return instance;
    }

    /**
     * The list selection view model factory is the SingleCheck-cached one from id 87, so every
     * ListSelectionFragment reuses it.
     */
    private ListSelectionFragment injectListSelectionFragment(ListSelectionFragment instance) {
      CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel(instance, affiliateModelProvider.get());
      CardReaderPaymentFragment_MembersInjector.injectMOrderModel(instance, provideOrderModelProvider.get());
      CardReaderPaymentFragment_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
      CardReaderPaymentFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      ListSelectionFragment_MembersInjector.injectMObservabilityAdapter(instance, bindReaderObservabilityAdapterStubProvider.get());
      ListSelectionFragment_MembersInjector.injectMLocationManager(instance, provideLocationManagerProvider.get());
      ListSelectionFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      ListSelectionFragment_MembersInjector.injectMListSelectionViewModelFactory(instance, listSelectionViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Thirty-one injections. The stub collaborators (auth request, login flow tracker, analytics)
     * are the cached instances, while the login toggle, URL utils, app properties, affiliate
     * helper and view model factory are built per activity. loginViewModelFactory() builds its own
     * AppAuthRequestConfigProvider.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectMLocationManager(instance, provideLocationManagerProvider.get());
      LoginActivity_MembersInjector.injectMAffiliateModel(instance, affiliateModelProvider.get());
      LoginActivity_MembersInjector.injectMReaderAffiliateHelper(instance, readerAffiliateHelper());
      LoginActivity_MembersInjector.injectMAnalyticsTracker(instance, bindAnalyticsProvider.get());
      LoginActivity_MembersInjector.injectMOptimizelyAnalytics(instance, bindOptimizelyProvider.get());
      LoginActivity_MembersInjector.injectMIdentityObservabilityLogger(instance, new StubIdentityObservabilityLogger());
      LoginActivity_MembersInjector.injectMIdentityPreferencesManager(instance, identityPreferencesManagerProvider.get());
      LoginActivity_MembersInjector.injectMReaderConfigurationModel(instance, readerConfigurationModelProvider.get());
      LoginActivity_MembersInjector.injectMIdentityModel(instance, identityModelProvider.get());
      LoginActivity_MembersInjector.injectMLegacyIdentityModel(instance, legacyIdentityModelProvider.get());
      LoginActivity_MembersInjector.injectMRemoteConfiguration(instance, bindRemoteConfigProvider.get());
      LoginActivity_MembersInjector.injectMPermissionUtils(instance, bindPermissionUtilsProvider.get());
      LoginActivity_MembersInjector.injectMResourceProvider(instance, getResourceProvider());
      // urlUtils() builds its own OSUtils over the wrapped context and config.
      LoginActivity_MembersInjector.injectMUrlUtils(instance, urlUtils());
      LoginActivity_MembersInjector.injectMIdentityAuthLoginToggle(instance, identityAuthLoginToggle());
      LoginActivity_MembersInjector.injectMAuthRequestProvider(instance, bindAuthRequestProvider.get());
      LoginActivity_MembersInjector.injectMLoginFlowTracker(instance, bindLoginFlowTrackerProvider.get());
      LoginActivity_MembersInjector.injectMRegisterSerialNumberTracking(instance, registerSerialNumberTrackingProvider.get());
      LoginActivity_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
      LoginActivity_MembersInjector.injectMAppPropertiesProvider(instance, appPropertiesProvider());
      LoginActivity_MembersInjector.injectMCancelConsentUnauthenticatedUseCase(instance, cancelConsentUnauthenticatedUseCaseProvider.get());
      LoginActivity_MembersInjector.injectMIdentityAuthLoginToggleContract(instance, sdkIdentityAuthLoginToggleContract());
      LoginActivity_MembersInjector.injectMRpcReaderManager(instance, rpcReaderManagerProvider.get());
      LoginActivity_MembersInjector.injectMReaderPreferencesManager(instance, readerPreferencesManagerProvider.get());
      LoginActivity_MembersInjector.injectMLoginIntentProvider(instance, loginIntentProvider.get());
      LoginActivity_MembersInjector.injectMLoginViewModelFactory(instance, loginViewModelFactory());
      LoginActivity_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      LoginActivity_MembersInjector.injectMEnvironmentHandler(instance, bindEnvironmentHandlerProvider.get());
      LoginActivity_MembersInjector.injectMDeviceInfo(instance, provideDeviceInformationProvider.get());
      LoginActivity_MembersInjector.injectMAppsFlyer(instance, provideAppsFlyerProvider.get());
      LoginActivity_MembersInjector.injectMLoginContract(instance, sdkLoginContract());
      return instance;
    }

    /**
     * The image loader is the cached one from id 88, built over the shared OkHttpClient.
     */
    private PaymentSettingAdapter injectPaymentSettingAdapter(PaymentSettingAdapter instance) {
      PaymentSettingAdapter_MembersInjector.injectMImageLoader(instance, provideImageLoaderProvider.get());
      return instance;
    }

    /**
     * The payment settings contract is created inline; the configuration model, preferences,
     * reader core manager and RPC manager are cached.
     */
    private PaymentSettingsFragment injectPaymentSettingsFragment(
        PaymentSettingsFragment instance) {
      PaymentSettingsFragment_MembersInjector.injectMReaderConfigurationModel(instance, readerConfigurationModelProvider.get());
      PaymentSettingsFragment_MembersInjector.injectMReaderPreferencesManager(instance, readerPreferencesManagerProvider.get());
      PaymentSettingsFragment_MembersInjector.injectMGetCardReaderSetupActivityIntentUseCase(instance, getCardReaderSetupActivityIntentUseCase());
      PaymentSettingsFragment_MembersInjector.injectMReaderCoreManager(instance, readerCoreManagerProvider.get());
      PaymentSettingsFragment_MembersInjector.injectMRpcReaderManager(instance, rpcReaderManagerProvider.get());
      PaymentSettingsFragment_MembersInjector.injectMPaymentSettingsContract(instance, new SdkPaymentSettingsContract());
      return instance;
    }

    /**
     * One injection: the cached event bus wrapper.
     */
    private PinPlusBluetoothDiscoveryFragment injectPinPlusBluetoothDiscoveryFragment(
        PinPlusBluetoothDiscoveryFragment instance) {
      PinPlusBluetoothDiscoveryFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      return instance;
    }

    private PinPlusBtMoreHelpFragment injectPinPlusBtMoreHelpFragment(
        PinPlusBtMoreHelpFragment instance) {
      PinPlusBtMoreHelpFragment_MembersInjector.injectMReaderConfigurationModel(instance, readerConfigurationModelProvider.get());
      PinPlusBtMoreHelpFragment_MembersInjector.injectMReaderPreferencesManager(instance, readerPreferencesManagerProvider.get());
      PinPlusBtMoreHelpFragment_MembersInjector.injectMOSUtilsReader(instance, readerOSUtils());
      return instance;
    }

    /**
     * Runs the BtTroubleshootingFragment injectors first, then sets its own Bluetooth members. The
     * BluetoothHelper is new, the state change helper is the cached one from id 83.
     */
    private PinPlusBtToggleFragment injectPinPlusBtToggleFragment(PinPlusBtToggleFragment instance) {
      BtTroubleshootingFragment_MembersInjector.injectMReaderPreferencesManager(instance, readerPreferencesManagerProvider.get());
      BtTroubleshootingFragment_MembersInjector.injectMBtTroubleshootingPresenter(instance, btTroubleshootingPresenter());
      BtTroubleshootingFragment_MembersInjector.injectMObservabilityAdapter(instance, bindReaderObservabilityAdapterStubProvider.get());
      PinPlusBtToggleFragment_MembersInjector.injectMBluetoothHelper(instance, bluetoothHelper());
      PinPlusBtToggleFragment_MembersInjector.injectMBluetoothStateChangeHelper(instance, bluetoothStateChangeHelperProvider.get());
      PinPlusBtToggleFragment_MembersInjector.injectMReaderConfigurationModel(instance, readerConfigurationModelProvider.get());
      return instance;
    }

    /**
     * ReaderOSUtils is built per fragment over the cached configuration model.
     */
    private PinPlusErrorFragment injectPinPlusErrorFragment(PinPlusErrorFragment instance) {
      PinPlusErrorFragment_MembersInjector.injectMReaderConfigurationModel(instance, readerConfigurationModelProvider.get());
      PinPlusErrorFragment_MembersInjector.injectMOSUtilsReader(instance, readerOSUtils());
      return instance;
    }

    private PinPlusFirmwareUploadFailedFragment injectPinPlusFirmwareUploadFailedFragment(
        PinPlusFirmwareUploadFailedFragment instance) {
      PinPlusFirmwareUploadFailedFragment_MembersInjector.injectMReaderPreferencesManager(instance, readerPreferencesManagerProvider.get());
      return instance;
    }

    private PinPlusFirmwareUploadOngoingFragment injectPinPlusFirmwareUploadOngoingFragment(
        PinPlusFirmwareUploadOngoingFragment instance) {
      PinPlusFirmwareUploadOngoingFragment_MembersInjector.injectMReaderPreferencesManager(instance, readerPreferencesManagerProvider.get());
      PinPlusFirmwareUploadOngoingFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      return instance;
    }

    private PinPlusOverlayPageFragment injectPinPlusOverlayPageFragment(
        PinPlusOverlayPageFragment instance) {
      PinPlusOverlayPageFragment_MembersInjector.injectMObservabilityAdapter(instance, bindReaderObservabilityAdapterStubProvider.get());
      PinPlusOverlayPageFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      return instance;
    }

    /**
     * The PinPlusBluetoothDiscoveryFragment injector runs first for the inherited event bus
     * member, then the cached setup controller from id 84 is set.
     */
    private PinPlusSelectBtSmartDiscoveryFragment injectPinPlusSelectBtSmartDiscoveryFragment(
        PinPlusSelectBtSmartDiscoveryFragment instance) {
      PinPlusBluetoothDiscoveryFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      PinPlusSelectBtSmartDiscoveryFragment_MembersInjector.injectMSetupController(instance, cardReaderSetupControllerProvider.get());
      return instance;
    }

    /**
     * Fifteen injections, among them a whole new CardReaderPresenter, a troubleshooting presenter,
     * an affiliate helper, a SoloUsbIdentifier and a setup intent use case, so each
     * ReadCardFragment carries its own copies of those.
     */
    private ReadCardFragment injectReadCardFragment(ReadCardFragment instance) {
      CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel(instance, affiliateModelProvider.get());
      CardReaderPaymentFragment_MembersInjector.injectMOrderModel(instance, provideOrderModelProvider.get());
      CardReaderPaymentFragment_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
      CardReaderPaymentFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      ReadCardFragment_MembersInjector.injectMImageLoader(instance, provideImageLoaderProvider.get());
      ReadCardFragment_MembersInjector.injectMAffiliateModel(instance, affiliateModelProvider.get());
      ReadCardFragment_MembersInjector.injectMReaderAffiliateHelper(instance, readerAffiliateHelper());
      ReadCardFragment_MembersInjector.injectMReaderPreferencesManager(instance, readerPreferencesManagerProvider.get());
      ReadCardFragment_MembersInjector.injectMCardReaderHelper(instance, cardReaderHelperProvider.get());
      ReadCardFragment_MembersInjector.injectMSoloUsbIdentifier(instance, soloUsbIdentifier());
      ReadCardFragment_MembersInjector.injectMGetCardReaderSetupActivityIntentUseCase(instance, getCardReaderSetupActivityIntentUseCase());
      ReadCardFragment_MembersInjector.injectMBtTroubleshootingPresenter(instance, btTroubleshootingPresenter());
      ReadCardFragment_MembersInjector.injectMPermissionUtils(instance, bindPermissionUtilsProvider.get());
      // The costliest call in this method: besides building a new presenter, the first
      // ReadCardFragment also triggers every cached controller it depends on, including the EMV,
      // payment, flow and discovery controllers.
      ReadCardFragment_MembersInjector.injectMCardReaderPresenter(instance, cardReaderPresenter());
      ReadCardFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      return instance;
    }

    /**
     * logoutReaderUtils() is built per injection, while the config provider and environment
     * handler are cached.
     */
    private ReaderModuleCoreState injectReaderModuleCoreState(ReaderModuleCoreState instance) {
      ReaderModuleCoreState_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
      ReaderModuleCoreState_MembersInjector.injectMLogoutReaderUtilsProvider(instance, logoutReaderUtils());
      ReaderModuleCoreState_MembersInjector.injectMEnvironmentHandler(instance, bindEnvironmentHandlerProvider.get());
      return instance;
    }

    /**
     * The UI model use case has no dependencies and is created inline; the marketing name use case
     * reads the cached IdentityModel.
     */
    private ReaderNotFoundFragment injectReaderNotFoundFragment(ReaderNotFoundFragment instance) {
      ReaderNotFoundFragment_MembersInjector.injectGetReaderNotFoundUiModelUseCase(instance, new GetReaderNotFoundUiModelUseCase());
      ReaderNotFoundFragment_MembersInjector.injectGetReaderMarketingNameUseCase(instance, getReaderMarketingNameUseCase());
      return instance;
    }

    /**
     * Both identity-based use cases read the one cached IdentityModel.
     */
    private ReaderSelectionFragment injectReaderSelectionFragment(ReaderSelectionFragment instance) {
      ReaderSelectionFragment_MembersInjector.injectGetReaderSelectionIconUseCase(instance, new GetReaderSelectionIconUseCase());
      ReaderSelectionFragment_MembersInjector.injectGetReaderMarketingNameUseCase(instance, getReaderMarketingNameUseCase());
      ReaderSelectionFragment_MembersInjector.injectGetTroubleshootedReaderArrayByCountryUseCase(instance, getTroubleshootedReaderArrayByCountryUseCase());
      return instance;
    }

    /**
     * The view model factory from sSOLoginViewModelFactory() takes thirty arguments; the location
     * manager, permission utils, login intent provider, event bus and auth request provider are
     * the cached ones.
     */
    private SSOLoginActivity injectSSOLoginActivity(SSOLoginActivity instance) {
      SSOLoginActivity_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
      SSOLoginActivity_MembersInjector.injectPermissionUtils(instance, bindPermissionUtilsProvider.get());
      SSOLoginActivity_MembersInjector.injectResourceProvider(instance, getResourceProvider());
      SSOLoginActivity_MembersInjector.injectViewModelFactory(instance, sSOLoginViewModelFactory());
      SSOLoginActivity_MembersInjector.injectLoginIntentProvider(instance, loginIntentProvider.get());
      SSOLoginActivity_MembersInjector.injectReaderAffiliateHelper(instance, readerAffiliateHelper());
      SSOLoginActivity_MembersInjector.injectEventBusWrapper(instance, eventBusWrapperProvider.get());
      SSOLoginActivity_MembersInjector.injectAuthRequestProvider(instance, bindAuthRequestProvider.get());
      return instance;
    }

        /**
         * Read only by EmvCardReaderController (id 89), over the cached security patch repository
         * (id 42).
         */
        private IsCardBinBlockedUseCase isCardBinBlockedUseCase() {
          return new IsCardBinBlockedUseCase(offlineSecurityPatchRepositoryImplProvider.get());
        }

        /**
         * Read only by the upload repository binding (id 36). It takes the shared OkHttpClient and
         * its own base URL use case.
         */
        private OfflinePaymentApiProvider offlinePaymentApiProvider() {
          return new OfflinePaymentApiProvider(provideOkHttpClientProvider.get(),
              getBaseUrlUseCase());
        }

        /**
         * Each call wraps the cached offline status repository (id 28), so every instance reads
         * the same status object.
         */
        private IsOfflinePaymentUseCase isOfflinePaymentUseCase() {
          return new IsOfflinePaymentUseCase(offlineStatusRepositoryImplProvider.get());
        }

        /**
         * Read only by cardReaderPresenter(), sharing repository 92 with
         * getIsMobileInitiatedPaymentUseCase().
         */
        private IsMobileInitiatedPaymentUseCase isMobileInitiatedPaymentUseCase() {
          return new IsMobileInitiatedPaymentUseCase(mobileInitiatedPaymentStatusRepositoryImplProvider.get());
        }

        /**
         * Read only by the key manager binding (id 39), which is cached, so one KeyStoreManager
         * exists per component.
         */
        private KeyStoreManager keyStoreManager() {
          return new KeyStoreManager(provideAndroidKeyStoreProvider.get());
        }

        /**
         * The mobile app and mobile device API model providers both read the cached
         * DeviceInformation (id 20).
         */
        private MobileAppApiModelProvider mobileAppApiModelProvider() {
          return new MobileAppApiModelProvider(provideDeviceInformationProvider.get());
        }

        private MobileDeviceApiModelProvider mobileDeviceApiModelProvider() {
          return new MobileDeviceApiModelProvider(provideDeviceInformationProvider.get());
        }

        /**
         * Builds its own AppPropertiesProvider, separate from the one inside
         * affiliateApiModelProvider().
         */
        private MobileHostAppApiModelProvider mobileHostAppApiModelProvider() {
          return new MobileHostAppApiModelProvider(appPropertiesProvider());
        }

        /**
         * Read by the security patch repository (id 42) and the health check repository (id 80),
         * each getting its own API provider over the shared client.
         */
        private OfflineApiProvider offlineApiProvider() {
          return new OfflineApiProvider(provideOkHttpClientProvider.get(),
              getBaseUrlUseCase());
        }

        /**
         * Each call builds the full limits checker, including the set of five strategies.
         * EmvCardReaderController (id 89) is cached, so in practice this runs once.
         */
        private OfflinePreTransactionChecksUseCase offlinePreTransactionChecksUseCase() {
          return new OfflinePreTransactionChecksUseCase(provideOrderModelProvider.get(),validateSameMerchantUseCase(),offlineTransactionLimitsCheckerUseCase(),validateSameTerminalUseCase());
        }

        /**
         * Read only by sSOLoginViewModelFactory(); the migration repository inside is the cached
         * stub from id 62.
         */
        private MigrationTrialHelper migrationTrialHelper() {
          return new MigrationTrialHelper(bindMigrationTrialRepositoryProvider.get());
        }

        /**
         * Eight collaborators: the connectivity use case is built on the raw context and the
         * payment events contract inline, while the opt-in object, configuration model, health
         * check repository and offline status repository are cached.
         */
        private OfflinePaymentEligibilityUseCase offlinePaymentEligibilityUseCase() {
          return new OfflinePaymentEligibilityUseCase(getInternetConnectionStatusUseCase(),new SdkPaymentEventsContract(),cardReaderHelperProvider.get(),readerPreferencesManagerProvider.get(),offlineOptedInBySdkProvider.get(),readerConfigurationModelProvider.get(),offlineHealthCheckRepositoryImplProvider.get(),offlineStatusRepositoryImplProvider.get());
        }

        /**
         * Takes the raw context field and the cached config; only sSOLoginViewModelFactory()
         * builds it.
         */
        private NetworkStatusAndApiUseCase networkStatusAndApiUseCase() {
          return new NetworkStatusAndApiUseCase(context,bindConfigProvider.get());
        }

        /**
         * Unscoped. The firmware update controller, the firmware download controller, the payment
         * flow controller (id 68) and the online events processor (id 91) each get their own
         * NetworkUtils over the cached endpoint resolver and OkHttpClient.
         */
        private NetworkUtils networkUtils() {
          return new NetworkUtils(endpointResolverProvider.get(),provideOkHttpClientProvider.get());
        }

        /**
         * Read only by cardReaderPageViewModelFactory(), over the cached context and preferences.
         */
        private MerchantActivationCodeMapper merchantActivationCodeMapper() {
          return new MerchantActivationCodeMapper(provideContextProvider.get(),readerPreferencesManagerProvider.get());
        }

        /**
         * Builds its own AppAuthRequestConfigProvider and a new observability logger; the stubs
         * for the other three slots are the cached instances.
         */
        private LoginViewModel.Factory loginViewModelFactory() {
          return new LoginViewModel.Factory(bindFirebaseWrapperProvider.get(), bindOptimizelyProvider.get(), appAuthRequestConfigProvider(), bindAuthRequestProvider.get(), new StubIdentityObservabilityLogger());
        }

        /**
         * Gathers nine collaborators. All except the login toggle are cached, so the logout
         * utility holds the same identity model, order model, preferences, RPC manager and reader
         * core manager as the rest of the SDK.
         */
        private LogoutReaderUtils logoutReaderUtils() {
          return new LogoutReaderUtils(identityModelProvider.get(),provideOrderModelProvider.get(),identityAuthLoginToggle(),readerPreferencesManagerProvider.get(),identityPreferencesManagerProvider.get(),bindAuthRequestProvider.get(),affiliateModelProvider.get(),rpcReaderManagerProvider.get(),readerCoreManagerProvider.get());
        }

        /**
         * Read only by urlUtils(), built per call.
         */
        private OSUtils oSUtils() {
          return new OSUtils(provideContextProvider.get(),bindConfigProvider.get());
        }

        /**
         * Twenty injections. The order model, config and event bus go in twice, through the base
         * and subclass injectors; being cached, both receive identical objects. receiptPresenter()
         * and transactionStatusScreenFeatureFlag() each build their own
         * TransactionStatusScreenFeatureFlag, so the fragment and its presenter hold separate flag
         * objects.
         */
        private TxSuccessFragment injectTxSuccessFragment(TxSuccessFragment instance) {
          CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel(instance, affiliateModelProvider.get());
          CardReaderPaymentFragment_MembersInjector.injectMOrderModel(instance, provideOrderModelProvider.get());
          CardReaderPaymentFragment_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
          CardReaderPaymentFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
          TxSuccessFragment_MembersInjector.injectImageLoader(instance, provideImageLoaderProvider.get());
          TxSuccessFragment_MembersInjector.injectAffiliateDetailsProvider(instance, provideAffiliateDetailsProvider.get());
          TxSuccessFragment_MembersInjector.injectPermissionUtils(instance, bindPermissionUtilsProvider.get());
          TxSuccessFragment_MembersInjector.injectAnalytics(instance, bindAnalyticsProvider.get());
          TxSuccessFragment_MembersInjector.injectConfigProvider(instance, bindConfigProvider.get());
          TxSuccessFragment_MembersInjector.injectEventBusWrapper(instance, eventBusWrapperProvider.get());
          TxSuccessFragment_MembersInjector.injectOrderModel(instance, provideOrderModelProvider.get());
          TxSuccessFragment_MembersInjector.injectReceiptPresenter(instance, receiptPresenter());
          TxSuccessFragment_MembersInjector.injectCoroutinesDispatcherProvider(instance, new CoroutinesDispatcherProvider());
          TxSuccessFragment_MembersInjector.injectTxSuccessContract(instance, new SdkTxSuccessContract());
          TxSuccessFragment_MembersInjector.injectTransactionSuccessScreenFeatureFlag(instance, transactionStatusScreenFeatureFlag());
          TxSuccessFragment_MembersInjector.injectCurrentSaleInfo(instance, new StubCurrentSaleInfo());
          TxSuccessFragment_MembersInjector.injectNavigator(instance, new StubReceiptQrCodeNavigator());
          TxSuccessFragment_MembersInjector.injectUserDetailsProvider(instance, provideUserDetailsProvider.get());
          // The factory from id 97 closes over the component and reads the cached receipt event
          // use case stub each time it creates a view model, so every TxSuccessViewModel gets the
          // same stub.
          TxSuccessFragment_MembersInjector.injectTxSuccessViewModelFactory(instance, factoryProvider.get());
          TxSuccessFragment_MembersInjector.injectNotifyFirstTransactionSuccessUseCase(instance, bindFirstTransactionSuccessManagerProvider.get());
          return instance;
        }

        /**
         * Seventeen injections, with the base-class members first. The receipt presenter and
         * status screen flag are new per fragment; the retry config and the assisted view model
         * factory are cached.
         */
        private TxFailedFragment injectTxFailedFragment(TxFailedFragment instance) {
          CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel(instance, affiliateModelProvider.get());
          CardReaderPaymentFragment_MembersInjector.injectMOrderModel(instance, provideOrderModelProvider.get());
          CardReaderPaymentFragment_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
          CardReaderPaymentFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
          TxFailedFragment_MembersInjector.injectMImageLoader(instance, provideImageLoaderProvider.get());
          TxFailedFragment_MembersInjector.injectMAffiliateDetailsProvider(instance, provideAffiliateDetailsProvider.get());
          TxFailedFragment_MembersInjector.injectMIdentityAuthLoginToggle(instance, identityAuthLoginToggle());
          TxFailedFragment_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
          TxFailedFragment_MembersInjector.injectMLoginIntentProvider(instance, loginIntentProvider.get());
          TxFailedFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
          TxFailedFragment_MembersInjector.injectMReceiptPresenter(instance, receiptPresenter());
          TxFailedFragment_MembersInjector.injectMTxFailedContract(instance, new SdkTxFailedContract());
          TxFailedFragment_MembersInjector.injectMPermissionUtils(instance, bindPermissionUtilsProvider.get());
          TxFailedFragment_MembersInjector.injectMRetryConfigModel(instance, retryConfigModelProvider.get());
          TxFailedFragment_MembersInjector.injectMTxFailedViewModelFactory(instance, txFailedViewModelAssistedFactoryProvider.get());
          TxFailedFragment_MembersInjector.injectMOrderModel(instance, provideOrderModelProvider.get());
          TxFailedFragment_MembersInjector.injectMTransactionStatusScreenFeatureFlag(instance, transactionStatusScreenFeatureFlag());
          return instance;
        }

        /**
         * The base injectors run first; the order model and event bus are passed again to the
         * subclass injector, and since both are cached, the fields match.
         */
        private SignatureFragment injectSignatureFragment(SignatureFragment instance) {
          CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel(instance, affiliateModelProvider.get());
          CardReaderPaymentFragment_MembersInjector.injectMOrderModel(instance, provideOrderModelProvider.get());
          CardReaderPaymentFragment_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
          CardReaderPaymentFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
          SignatureFragment_MembersInjector.injectMReaderCoreManager(instance, readerCoreManagerProvider.get());
          SignatureFragment_MembersInjector.injectMOrderModel(instance, provideOrderModelProvider.get());
          SignatureFragment_MembersInjector.injectMImageLoader(instance, provideImageLoaderProvider.get());
          SignatureFragment_MembersInjector.injectMReaderConfigurationModel(instance, readerConfigurationModelProvider.get());
          SignatureFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
          return instance;
        }

        /**
         * Three cached collaborators: analytics stub, order model and event bus.
         */
        private StopAutoReceiptsNotificationModal injectStopAutoReceiptsNotificationModal(StopAutoReceiptsNotificationModal instance) {
          StopAutoReceiptsNotificationModal_MembersInjector.injectAnalytics(instance, bindAnalyticsProvider.get());
          StopAutoReceiptsNotificationModal_MembersInjector.injectOrderModel(instance, provideOrderModelProvider.get());
          StopAutoReceiptsNotificationModal_MembersInjector.injectEventBusWrapper(instance, eventBusWrapperProvider.get());
          return instance;
        }

        /**
         * Four injections into the Bluetooth scanner: the cached state change helper,
         * observability stub, analytics stub and wrapped context.
         */
        private SumUpBtSmartScanner injectSumUpBtSmartScanner(SumUpBtSmartScanner instance) {
          SumUpBtSmartScanner_MembersInjector.injectMBluetoothStateChangeHelper(instance, bluetoothStateChangeHelperProvider.get());
          SumUpBtSmartScanner_MembersInjector.injectMObservabilityAdapter(instance, bindReaderObservabilityAdapterStubProvider.get());
          SumUpBtSmartScanner_MembersInjector.injectMAnalyticsTracker(instance, bindAnalyticsProvider.get());
          SumUpBtSmartScanner_MembersInjector.injectMContext(instance, provideContextProvider.get());
          return instance;
        }

        /**
         * The view holder gets the cached image loader from id 88.
         */
        private ListSelectionAdapter.ViewHolder injectViewHolder(ListSelectionAdapter.ViewHolder instance) {
          ListSelectionAdapter_ViewHolder_MembersInjector.injectMImageLoader(instance, provideImageLoaderProvider.get());
          return instance;
        }

        /**
         * Seven envelope members are shared with injectrpcEvent; actions also get the location
         * manager and environment handler. ResourceProvider and AppPropertiesProvider are built
         * anew for each message injected.
         */
        private rpcAction injectrpcAction(rpcAction instance) {
          jsonEnvelope_MembersInjector.injectMIdentityModel(instance, identityModelProvider.get());
          jsonEnvelope_MembersInjector.injectMAffiliateModel(instance, affiliateModelProvider.get());
          jsonEnvelope_MembersInjector.injectMReaderCoreManager(instance, readerCoreManagerProvider.get());
          jsonEnvelope_MembersInjector.injectMDeviceInformation(instance, provideDeviceInformationProvider.get());
          jsonEnvelope_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
          jsonEnvelope_MembersInjector.injectMAppPropertiesProvider(instance, appPropertiesProvider());
          jsonEnvelope_MembersInjector.injectMResourceProvider(instance, getResourceProvider());
          rpcAction_MembersInjector.injectMLocationManager(instance, provideLocationManagerProvider.get());
          rpcAction_MembersInjector.injectMEnvironmentHandler(instance, bindEnvironmentHandlerProvider.get());
          return instance;
        }

        /**
         * Every RPC event injected here builds a fresh ResourceProvider and AppPropertiesProvider,
         * while identity, affiliate, reader core manager, device information and config are the
         * cached instances.
         */
        private rpcEvent injectrpcEvent(rpcEvent instance) {
          jsonEnvelope_MembersInjector.injectMIdentityModel(instance, identityModelProvider.get());
          jsonEnvelope_MembersInjector.injectMAffiliateModel(instance, affiliateModelProvider.get());
          jsonEnvelope_MembersInjector.injectMReaderCoreManager(instance, readerCoreManagerProvider.get());
          jsonEnvelope_MembersInjector.injectMDeviceInformation(instance, provideDeviceInformationProvider.get());
          jsonEnvelope_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
          jsonEnvelope_MembersInjector.injectMAppPropertiesProvider(instance, appPropertiesProvider());
          jsonEnvelope_MembersInjector.injectMResourceProvider(instance, getResourceProvider());
          return instance;
        }

    /**
     * A new builder per call. EnvironmentStorage, PermissionPreferenceStorage and the MFA
     * preference storage (id 56) each get their own.
     */
    private PreferenceStorageBuilder preferenceStorageBuilder() {
      return new PreferenceStorageBuilder(provideContextProvider.get());
    }

    /**
     * Read only by readerUnsupportedCountriesFeatureFlag(), over the cached remote config stub and
     * user details.
     */
    private RemoteConfigFlag remoteConfigFlag() {
      return new RemoteConfigFlag(bindRemoteConfigProvider.get(), provideUserDetailsProvider.get());
    }

    /**
     * Read only by the TTS helper binding (id 81). Building it also builds a FeatureUtils, which
     * reads shared preferences.
     */
    private ReaderAccessibilityFeatureFlag readerAccessibilityFeatureFlag() {
      return new ReaderAccessibilityFeatureFlag(bindRemoteConfigProvider.get(), featureUtils(), provideGsonProvider.get(), provideUserDetailsProvider.get());
    }

    /**
     * Built for the migration helper (id 70), every ReceiptPresenter and both result fragments.
     * Each call also builds a FeatureUtils, which reads shared preferences through
     * featureFlagPreferenceManager().
     */
    private TransactionStatusScreenFeatureFlag transactionStatusScreenFeatureFlag() {
      return new TransactionStatusScreenFeatureFlag(bindRemoteConfigProvider.get(), featureUtils(), provideGsonProvider.get(), provideUserDetailsProvider.get(), bindConfigProvider.get());
    }

    private ReaderUnsupportedCountriesFeatureFlag readerUnsupportedCountriesFeatureFlag() {
      return new ReaderUnsupportedCountriesFeatureFlag(remoteConfigFlag());
    }

    /**
     * Built per call over the cached configuration model; AffiliateModel (id 3) takes one at
     * construction.
     */
    private ReaderOSUtils readerOSUtils() {
      return new ReaderOSUtils(readerConfigurationModelProvider.get());
    }

    private ShowHardwareVersionForSoloLiteFeatureFlag showHardwareVersionForSoloLiteFeatureFlag() {
      return new ShowHardwareVersionForSoloLiteFeatureFlag(bindRemoteConfigProvider.get());
    }

    /**
     * Builds a helper with exactly the arguments of case 27, but as a new object per call,
     * separate from the cached helper affiliateHelper() returns.
     */
    private ReaderAffiliateHelper readerAffiliateHelper() {
      return new ReaderAffiliateHelper(affiliateModelProvider.get(), provideOrderModelProvider.get(), readerPreferencesManagerProvider.get(), new SdkReaderAffiliateContract(), transactionTypeMapper(), affiliateTransactionInfoWrapper());
    }

    /**
     * Seven cached collaborators; only cardReaderPresenter() reads it, calling it twice per
     * presenter.
     */
    private ReaderCheckoutTracking readerCheckoutTracking() {
      return new ReaderCheckoutTracking(bindAnalyticsProvider.get(), bindReaderObservabilityAdapterStubProvider.get(), bindConfigProvider.get(), identityModelProvider.get(), readerCoreManagerProvider.get(), cardReaderHelperProvider.get(), readerPreferencesManagerProvider.get());
    }

    /**
     * Read by the firmware update controller and the setup controller binding (id 84).
     */
    private ReaderFirmwareUpdateTracking readerFirmwareUpdateTracking() {
      return new ReaderFirmwareUpdateTracking(bindAnalyticsProvider.get(), cardReaderHelperProvider.get(), readerPreferencesManagerProvider.get());
    }

    /**
     * SetBuilder is sized for the five contributions added here. Four come from static module
     * factories with no arguments; the fifth needs the security patch use case. The set is rebuilt
     * on every call, and a null contribution would make add throw.
     */
    private Set<OfflineTransactionLimitStrategy> setOfOfflineTransactionLimitStrategy() {
      return SetBuilder.<OfflineTransactionLimitStrategy>newSetBuilder(5).add(TransactionLimitModule_ProvideTransactionCountLimitStrategyFactory.provideTransactionCountLimitStrategy()).add(TransactionLimitModule_ProvideTotalTransactionAmountLimitStrategyFactory.provideTotalTransactionAmountLimitStrategy()).add(TransactionLimitModule_ProvidePerTransactionAmountLimitStrategyFactory.providePerTransactionAmountLimitStrategy()).add(TransactionLimitModule_ProvideTransactionTimeWindowLimitStrategyFactory.provideTransactionTimeWindowLimitStrategy()).add(provideSecurityPatchValidityLimitStrategy()).build();
    }

    /**
     * Six collaborators, including a whole new uploadOfflineTransactionsUseCase() and an
     * isOfflinePaymentUseCase() over the cached status repository.
     */
    private OnlinePaymentEligibilityUseCase onlinePaymentEligibilityUseCase() {
      return new OnlinePaymentEligibilityUseCase(offlineDatabaseStorageManagerProvider.get(), validateSameMerchantUseCase(), uploadOfflineTransactionsUseCase(), isOfflinePaymentUseCase(), new CoroutinesDispatcherProvider(), bindReaderObservabilityAdapterStubProvider.get());
    }

    /**
     * Read only by the PaymentController binding (id 90). Both processors are cached, so the
     * listener factory always chooses between the same two objects.
     */
    private PaymentEventsListenerFactory paymentEventsListenerFactory() {
      return new PaymentEventsListenerFactory(onlinePaymentEventsProcessorProvider.get(), offlinePaymentEventsProcessorProvider.get(), isOfflinePaymentUseCase());
    }

    /**
     * Read by ReaderCoreManager (id 29) and cardReaderPresenter(); it builds its own
     * SoloUsbIdentifier.
     */
    private ShouldWakeOnBtReaderUseCase shouldWakeOnBtReaderUseCase() {
      return new ShouldWakeOnBtReaderUseCase(cardReaderHelperProvider.get(), soloUsbIdentifier(), readerPreferencesManagerProvider.get());
    }

    /**
     * One of the most rebuilt objects here: each call makes a new identifier and a new
     * SdkFeatureInitializationContract over the cached context, USB manager (id 35) and card
     * reader helper.
     */
    private SoloUsbIdentifier soloUsbIdentifier() {
      return new SoloUsbIdentifier(provideContextProvider.get(), provideUsbManagerProvider.get(), sdkFeatureInitializationContract());
    }

    private ReaderApiModelProvider readerApiModelProvider() {
      return new ReaderApiModelProvider(readerPreferencesManagerProvider.get());
    }

    /**
     * Read only by EmvCardReaderController (id 89), over four cached collaborators.
     */
    private OfflineTransactionInfoProvider offlineTransactionInfoProvider() {
      return new OfflineTransactionInfoProvider(affiliateModelProvider.get(), provideUserDetailsProvider.get(), offlinePreferencesManagerProvider.get(), provideOrderModelProvider.get());
    }

    /**
     * Read only by EmvCardReaderController (id 89); the order and location managers are cached.
     */
    private OfflineTransactionModelMapper offlineTransactionModelMapper() {
      return new OfflineTransactionModelMapper(affiliateModelProvider.get(), provideOrderModelProvider.get(), provideLocationManagerProvider.get());
    }

    /**
     * The offline result provider is created inline per mapper.
     */
    private TerminalApiModelMapper terminalApiModelMapper() {
      return new TerminalApiModelMapper(provideOrderModelProvider.get(), new OfflineResultProvider());
    }

    /**
     * Builds its own mapper over the cached storage manager.
     */
    private TerminalApiModelProvider terminalApiModelProvider() {
      return new TerminalApiModelProvider(offlineDatabaseStorageManagerProvider.get(), terminalApiModelMapper());
    }

    /**
     * Six providers: mobile app and device from device information, reader from reader
     * preferences, affiliate from affiliate model plus app properties, host app from its own app
     * properties, and terminal from the storage manager plus mapper.
     */
    private TerminalsBatchUploadRequestDataApiModelProvider terminalsBatchUploadRequestDataApiModelProvider(
        ) {
      return new TerminalsBatchUploadRequestDataApiModelProvider(mobileAppApiModelProvider(), mobileDeviceApiModelProvider(), readerApiModelProvider(), affiliateApiModelProvider(), mobileHostAppApiModelProvider(), terminalApiModelProvider());
    }

    /**
     * The outer provider of the batch upload chain, read only by the upload repository binding (id
     * 36).
     */
    private TerminalsBatchUploadRequestApiModelProvider terminalsBatchUploadRequestApiModelProvider(
        ) {
      return new TerminalsBatchUploadRequestApiModelProvider(terminalsBatchUploadRequestDataApiModelProvider());
    }

    /**
     * Passes a new OfflineSecurityPatchValidityUseCase to the module factory; this is the one
     * strategy in the set that depends on the graph.
     */
    private OfflineTransactionLimitStrategy provideSecurityPatchValidityLimitStrategy(
        ) {
      return TransactionLimitModule_ProvideSecurityPatchValidityLimitStrategyFactory.provideSecurityPatchValidityLimitStrategy(offlineSecurityPatchValidityUseCase());
    }

    /**
     * Holds the same cached OfflineOptedInBySdk (id 79) as offlinePaymentEligibilityUseCase().
     */
    private SetOfflineOptedInForSdkUseCase setOfflineOptedInForSdkUseCase() {
      return new SetOfflineOptedInForSdkUseCase(offlineOptedInBySdkProvider.get());
    }

    /**
     * Calls the module method on every use with the raw context. IdentityPreferencesManager,
     * ReaderPreferencesManager, OfflinePreferencesManager, the database key manager and the
     * feature flag preference manager each get the result of their own call.
     */
    private SharedPreferences sharedPreferences() {
      return HiltBaseCommonModule_Companion_ProvideSharedPreferencesFactory.provideSharedPreferences(context);
    }

    /**
     * Read only by EmvCardReaderController (id 89), over the cached offline preferences.
     */
    private SetOfflineTerminalSerialNumberUseCase setOfflineTerminalSerialNumberUseCase() {
      return new SetOfflineTerminalSerialNumberUseCase(offlinePreferencesManagerProvider.get());
    }

    /**
     * Read only by the PermissionManager binding (id 30), which is cached, so one storage is
     * built.
     */
    private PermissionPreferenceStorage permissionPreferenceStorage() {
      return new PermissionPreferenceStorage(preferenceStorageBuilder());
    }

    /**
     * Thirty arguments. Most are cached stubs or singletons; the login toggle is absent, while the
     * migration helper, auth request config, network status use case, lock-app manager and several
     * stubs and contracts are built per call.
     */
    private SSOLoginViewModel.Factory sSOLoginViewModelFactory() {
      return new SSOLoginViewModel.Factory(bindAnalyticsProvider.get(), bindOptimizelyProvider.get(), new StubIdentityObservabilityLogger(), identityPreferencesManagerProvider.get(), readerConfigurationModelProvider.get(), identityModelProvider.get(), legacyIdentityModelProvider.get(), bindUserPropertiesHandlerProvider.get(), bindRemoteConfigProvider.get(), bindLoginFlowTrackerProvider.get(), bindAuthRequestProvider.get(), cancelConsentUnauthenticatedUseCaseProvider.get(), migrationTrialHelper(), rpcReaderManagerProvider.get(), new RpcActionsProvider(), readerPreferencesManagerProvider.get(), bindFirebaseWrapperProvider.get(), affiliateModelProvider.get(), eventBusWrapperProvider.get(), provideDeviceInformationProvider.get(), appAuthRequestConfigProvider(), provideAppsFlyerProvider.get(), new StubPermissionsProvider(), bindOnLoginSuccessUseCaseProvider.get(), bindTokenProvider.get(), bindImpersonationTokenProvider.get(), hiltLockAppManagerModule.provideLockAppManager$base_common_release(), new SdkSSOLoginContract(), new StubFraudDetectionEvents(), networkStatusAndApiUseCase());
    }

    /**
     * Builds its own CardReaderTileHelper over the cached context and configuration model.
     */
    private ToggleHeaderMapper toggleHeaderMapper() {
      return new ToggleHeaderMapper(provideContextProvider.get(), cardReaderTileHelper(), readerConfigurationModelProvider.get());
    }

    /**
     * Builds its own BluetoothHelper on each call.
     */
    private ToggleBluetoothUseCase toggleBluetoothUseCase() {
      return new ToggleBluetoothUseCase(bluetoothHelper());
    }

    /**
     * Read only by the TTS implementation binding (id 47), over the wrapped context.
     */
    private TextToSpeechFactory textToSpeechFactory() {
      return new TextToSpeechFactory(provideContextProvider.get());
    }

    /**
     * Read only by cardReaderPresenter(), over the cached preferences.
     */
    private TerminateCommandEligibilityChecker terminateCommandEligibilityChecker() {
      return new TerminateCommandEligibilityChecker(readerPreferencesManagerProvider.get());
    }

    /**
     * Read only by cardReaderPresenter(); it takes the cached remote config stub and a fresh
     * feature initialization contract.
     */
    private TerminateTransactionFromAppFeatureFlag terminateTransactionFromAppFeatureFlag() {
      return new TerminateTransactionFromAppFeatureFlag(bindRemoteConfigProvider.get(), sdkFeatureInitializationContract());
    }

    /**
     * Read by the security patch limit strategy and by getOfflineSecurityPatchValidityHelper, both
     * over the one cached repository (id 42).
     */
    private OfflineSecurityPatchValidityUseCase offlineSecurityPatchValidityUseCase() {
      return new OfflineSecurityPatchValidityUseCase(offlineSecurityPatchRepositoryImplProvider.get());
    }

    /**
     * Each call rebuilds the five-strategy set over the cached storage manager.
     */
    private OfflineTransactionLimitsCheckerUseCase offlineTransactionLimitsCheckerUseCase() {
      return new OfflineTransactionLimitsCheckerUseCase(offlineDatabaseStorageManagerProvider.get(), setOfOfflineTransactionLimitStrategy());
    }

    /**
     * Eleven arguments, including a new status screen flag, the cached receipt printer stub, and a
     * QR code use case and receipt contract created inline.
     */
    private ReceiptPresenter receiptPresenter() {
      return new ReceiptPresenter(affiliateModelProvider.get(), identityModelProvider.get(), provideOrderModelProvider.get(), autoReceiptFeatureFlagProvider.get(), bindAnalyticsProvider.get(), bindConfigProvider.get(), eventBusWrapperProvider.get(), transactionStatusScreenFeatureFlag(), bindReceiptPrinterInterfaceProvider.get(), new StubReceiptQrCodeAvailableUseCase(), new SdkReceiptContract());
    }

    /**
     * Read only by CardReaderSetupActivity, over the cached affiliate model.
     */
    private SdkCardReaderSetupContract sdkCardReaderSetupContract() {
      return new SdkCardReaderSetupContract(affiliateModelProvider.get());
    }

    /**
     * Builds its own affiliate helper; read only by LoginActivity.
     */
    private SdkLoginContract sdkLoginContract() {
      return new SdkLoginContract(affiliateModelProvider.get(), readerAffiliateHelper());
    }

    /**
     * Built per call over the cached card reader helper. SoloUsbIdentifier, the endpoint resolver,
     * EMV and online processors, terminate flag and mobile payment use case each receive their own
     * contract.
     */
    private SdkFeatureInitializationContract sdkFeatureInitializationContract() {
      return new SdkFeatureInitializationContract(cardReaderHelperProvider.get());
    }

    /**
     * Read only by identityAuthLoginToggle() and LoginActivity, over the cached affiliate details
     * provider (id 2).
     */
    private SdkIdentityAuthLoginToggleContract sdkIdentityAuthLoginToggleContract() {
      return new SdkIdentityAuthLoginToggleContract(provideAffiliateDetailsProvider.get());
    }

    /**
     * Read only by the OkHttpClient binding (id 14), so built once with the client.
     */
    private SdkLoggingInterceptorContract sdkLoggingInterceptorContract() {
      return new SdkLoggingInterceptorContract(cardReaderHelperProvider.get());
    }

    /**
     * Read only by the migration helper binding (id 70); both collaborators are cached.
     */
    private TransactionSuccessScreenFactory transactionSuccessScreenFactory() {
      return new TransactionSuccessScreenFactory(txResultApiProvider.get(), provideOrderModelProvider.get());
    }

    /**
     * Read by every readerAffiliateHelper() call and by case 27, each getting its own mapper over
     * the cached status repository.
     */
    private TransactionTypeMapper transactionTypeMapper() {
      return new TransactionTypeMapper(isOfflinePaymentUseCase());
    }

    /**
     * Five collaborators; the repository (id 36) and storage manager (id 37) are cached, while the
     * success handler, login state provider and merchant validation are built per call.
     */
    private UploadOfflineTransactionsUseCase uploadOfflineTransactionsUseCase() {
      return new UploadOfflineTransactionsUseCase(offlineTransactionsUploadRepositoryProvider.get(),
          offlineDatabaseStorageManagerProvider.get(), handleOfflineTransactionsUploadSuccess(),
          userLoginStateProvider(), validateSameMerchantUseCase());
    }

    /**
     * Read by webUtil() and LoginActivity, each building its own OSUtils.
     */
    private UrlUtils urlUtils() {
      return new UrlUtils(oSUtils());
    }

    /**
     * Builds two SoloUsbIdentifier objects, one passed directly and one inside
     * checkUsbPermissionsUseCase(). The USB manager and event bus are cached.
     */
    private UsbDiscoveryController usbDiscoveryController() {
      return new UsbDiscoveryController(provideContextProvider.get(), provideUsbManagerProvider.get(),
          eventBusWrapperProvider.get(), readerOSUtils(), soloUsbIdentifier(), checkUsbPermissionsUseCase(),
          new CoroutinesDispatcherProvider());
    }

    /**
     * Takes the raw context field; only ReaderCoreManager's binding (id 29) builds it.
     */
    private UsbPowerCycleManager usbPowerCycleManager() {
      return new UsbPowerCycleManager(context, bindConfigProvider.get());
    }

    /**
     * Read by uploadOfflineTransactionsUseCase() and loginStateProvider(), over the cached
     * IdentityModel.
     */
    private UserLoginStateProvider userLoginStateProvider() {
      return new UserLoginStateProvider(identityModelProvider.get());
    }

    /**
     * Reads the cached offline preferences and user details; pre-transaction checks, online
     * eligibility and uploads each build their own.
     */
    private ValidateSameMerchantUseCase validateSameMerchantUseCase() {
      return new ValidateSameMerchantUseCase(offlinePreferencesManagerProvider.get(),
          provideUserDetailsProvider.get());
    }

    /**
     * Compares data from the cached offline preferences and reader preferences; read only by
     * offlinePreTransactionChecksUseCase().
     */
    private ValidateSameTerminalUseCase validateSameTerminalUseCase() {
      return new ValidateSameTerminalUseCase(offlinePreferencesManagerProvider.get(),
          readerPreferencesManagerProvider.get());
    }

    /**
     * Builds its own UrlUtils and OSUtils on each call.
     */
    private WebUtil webUtil() {
      return new WebUtil(urlUtils());
    }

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
     * Each override from here to ReaderModuleCoreState forwards to its private inject helper,
     * which fills the instance's fields in place; the returned instance is dropped because the
     * caller already holds it.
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
     * Returns a new AccessTokenHelper on each call; see accessTokenHelper() for what the first
     * call builds.
     */
    @Override
    public AccessTokenChecker accessTokenChecker() {
      return accessTokenHelper();
    }

    /**
     * Created inline on each call; it takes no graph dependencies.
     */
    @Override
    public AffiliateContract affiliateContract() {
      return new SdkAffiliateContract();
    }

    /**
     * Returns the cached helper from id 27, not a readerAffiliateHelper() instance.
     */
    @Override
    public AffiliateHelper affiliateHelper() {
      return bindAffiliateHelperProvider.get();
    }

    @Override
    public ConfigProvider configProvider() {
      return bindConfigProvider.get();
    }

    /**
     * A new dispatcher provider per call, as with every CoroutinesDispatcherProvider built inline
     * in this class.
     */
    @Override
    public CoroutinesDispatcherProvider coroutinesDispatcherProvider() {
      return new CoroutinesDispatcherProvider();
    }

    @Override
    public CurrentSaleInfo currentSaleInfo() {
      return new StubCurrentSaleInfo();
    }

    /**
     * environmentHandler() and getEnvironmentHandler() read the same cached field, so both return
     * one EnvironmentProvider.
     */
    @Override
    public EnvironmentHandler environmentHandler() {
      return bindEnvironmentHandlerProvider.get();
    }

    /**
     * eventBusWrapper() and getEventBus() both return the cached wrapper from id 23.
     */
    @Override
    public EventBusWrapper eventBusWrapper() {
      return eventBusWrapperProvider.get();
    }

    /**
     * A new callback per call over the cached login intent provider.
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
     * A new ResourceProvider per call over the wrapped context; resourceProvider(), several
     * injectors, the JSON-RPC client and the order model binding call it.
     */
    @Override
    public ResourceProvider getResourceProvider() {
      return new ResourceProvider(provideContextProvider.get());
    }

    /**
     * getUserDetailsProvider() and userDetailsProvider() both return the cached instance from id
     * 25.
     */
    @Override
    public UserDetailsProvider getUserDetailsProvider() {
      return provideUserDetailsProvider.get();
    }

    /**
     * Each helper wraps a new use case over the cached storage manager.
     */
    @Override
    public GetCurrentOfflineSessionInfoHelper getCurrentOfflineSessionInfoHelper() {
      return new GetCurrentOfflineSessionInfoHelper(getCurrentOfflineSessionInfoUseCase());
    }

    /**
     * A new helper and download use case per call, both reading the cached security patch
     * repository.
     */
    @Override
    public UpdateOfflineLimitsHelper getDownloadOfflineLimitsHelper() {
      return new UpdateOfflineLimitsHelper(downloadOfflineLimitationsUseCase());
    }

    @Override
    public OfflineSecurityPatchValidityHelper getOfflineSecurityPatchValidityHelper() {
      return new OfflineSecurityPatchValidityHelper(offlineSecurityPatchValidityUseCase());
    }

    /**
     * Each helper gets a full new upload use case, though the repository (id 36) and storage
     * manager (id 37) inside are cached.
     */
    @Override
    public UploadOfflineTransactionHelper getUploadOfflineTransactionHelper() {
      return new UploadOfflineTransactionHelper(uploadOfflineTransactionsUseCase());
    }

    @Override
    public LogNoOriginalReceiptPrintedEventUseCase logNoOriginalReceiptPrintedEventUseCase() {
      return bindLogNoOriginalReceiptPrintedEventUseCaseProvider.get();
    }

    /**
     * Returns a new UserLoginStateProvider on each call over the cached IdentityModel.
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

    @Override
    public ReceiptObservabilityWrapper receiptObservabilityWrapper() {
      return new StubReceiptObservabilityWrapper();
    }

    @Override
    public ReceiptQrCodeAvailableUseCase receiptQrCodeAvailableUseCase() {
      return new StubReceiptQrCodeAvailableUseCase();
    }

    /**
     * Delegates to getResourceProvider(), so it also returns a new object per call.
     */
    @Override
    public ResourceProvider resourceProvider() {
      return getResourceProvider();
    }

    /**
     * Returns the cached TextToSpeechApiImpl from id 47.
     */
    @Override
    public TextToSpeechApi ttsApi() {
      return bindTextToSpeechApiProvider.get();
    }

    @Override
    public TxResultApi txResultApi() {
      return txResultApiProvider.get();
    }

    @Override
    public UserDetailsProvider userDetailsProvider() {
      return provideUserDetailsProvider.get();
    }

    /**
     * Provider keyed by an integer id. Each id selects which binding this provider produces. One
     * instance is created per binding, and each holds the owning component.
     */
    // Builds the binding selected by id each time it is asked for.
    public static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * The component whose fields get() reads, so a SwitchingProvider built for one component
       * only ever reaches that component's objects.
       */
      private final ReaderSDKSingletonComponentImpl readerSDKSingletonComponentImpl;

      /**
       * Selects the case in get(); valid ids are 0 to 98.
       */
      private final int id;

      public SwitchingProvider(ReaderSDKSingletonComponentImpl readerSDKSingletonComponentImpl,
          int id) {
        this.readerSDKSingletonComponentImpl = readerSDKSingletonComponentImpl;
        this.id = id;
      }

      /**
       * Matches the id to a constructor or module method, reading dependencies through the
       * component's fields at call time. For id 23 it calls provideEventBusProvider.get(), whose
       * first call runs id 24 and caches the EventBus, then wraps it in a new EventBusWrapper,
       * which the id 23 DoubleCheck then caches. The cast to T is unchecked, so a field paired
       * with the wrong id fails only where its value is used.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.fenvevo.merchant.reader.tracking.stub.RemoteConfigurationStub
          return (T) new RemoteConfigurationStub();

          case 1: // com.fenvevo.identity.login.preferences.IdentityPreferencesManager
          // Reads sharedPreferences(), so the identity preferences manager is built over a fresh
          // module call.
          return (T) new IdentityPreferencesManager(readerSDKSingletonComponentImpl.sharedPreferences());

          case 2: // com.fenvevo.affiliate.AffiliateDetailsProvider
          // Needs the affiliate model (id 3), so its first get() also builds that model and its
          // ReaderOSUtils.
          return (T) DaggerSDKSingletonModule_Companion_ProvideAffiliateDetailsProviderFactory.provideAffiliateDetailsProvider(readerSDKSingletonComponentImpl.affiliateModelProvider.get());

          case 3: // com.fenvevo.merchant.reader.models.AffiliateModel
          // The affiliate model gets a new ReaderOSUtils over the cached configuration model (id
          // 4).
          return (T) new AffiliateModel(readerSDKSingletonComponentImpl.readerOSUtils());

          case 4: // com.fenvevo.merchant.reader.models.ReaderConfigurationModel
          return (T) new ReaderConfigurationModel();

          case 5: // com.fenvevo.merchant.reader.network.rpcReaderManager
          // Passes bindTokenProvider itself, not its value, so the manager receives a Provider it
          // can call later.
          return (T) rpcReaderManager_Factory.newInstance(readerSDKSingletonComponentImpl.identityAuthLoginToggle(), readerSDKSingletonComponentImpl.identityModelProvider.get(), readerSDKSingletonComponentImpl.bindTokenProvider, readerSDKSingletonComponentImpl.provideJsonRpcHttpReaderClientProvider.get(), readerSDKSingletonComponentImpl.loginIntentProvider.get());

          case 6: // com.fenvevo.identity.login.models.IdentityModel
          // Reads id 7 through its cached wrapper, identity preferences (id 1) and the device UUID
          // factory (id 8), plus a fresh login toggle.
          return (T) new IdentityModel(readerSDKSingletonComponentImpl.identityAuthLoginToggle(), readerSDKSingletonComponentImpl.bindAuthRequestProvider.get(), readerSDKSingletonComponentImpl.identityPreferencesManagerProvider.get(), readerSDKSingletonComponentImpl.deviceUuidFactoryProvider.get());

          case 7: // com.fenvevo.identity.login.stub.StubAuthRequestProvider
          return (T) new StubAuthRequestProvider();

          case 8: // com.fenvevo.base.common.deviceuuid.DeviceUuidFactory
          // Built on the raw context field rather than the wrapped one.
          return (T) new DeviceUuidFactory(readerSDKSingletonComponentImpl.context);

          case 9: // com.fenvevo.identity.login.stub.StubTokenProvider
          return (T) new StubTokenProvider();

          case 10: // com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcReaderClient
          // Nine arguments, including a fresh ResourceProvider and user agent use case and the
          // cached OkHttpClient, environment handler and order model.
          return (T) HiltReaderDependenciesSingletonModule_Companion_ProvideJsonRpcHttpReaderClientFactory.provideJsonRpcHttpReaderClient(readerSDKSingletonComponentImpl.bindAnalyticsProvider.get(), readerSDKSingletonComponentImpl.bindReaderObservabilityAdapterStubProvider.get(), readerSDKSingletonComponentImpl.getResourceProvider(), readerSDKSingletonComponentImpl.bindJsonRpcLoggerStubProvider.get(), readerSDKSingletonComponentImpl.provideOkHttpClientProvider.get(), readerSDKSingletonComponentImpl.provideDeviceInformationProvider.get(), readerSDKSingletonComponentImpl.bindEnvironmentHandlerProvider.get(), readerSDKSingletonComponentImpl.getDefaultUserAgentUseCase(), readerSDKSingletonComponentImpl.provideOrderModelProvider.get());

          case 11: // com.fenvevo.merchant.reader.tracking.stub.AnalyticsTrackerStub
          return (T) new AnalyticsTrackerStub();

          case 12: // com.fenvevo.merchant.reader.monitoring.reader.stub.ReaderObservabilityAdapterStub
          return (T) new ReaderObservabilityAdapterStub();

          case 13: // com.fenvevo.merchant.reader.monitoring.cube.JsonRpcLoggerStub
          return (T) new JsonRpcLoggerStub();

          case 14: // okhttp3.OkHttpClient
          // The client is built with the SSL helper, the logging interceptor contract and two stub
          // factories for other interceptor slots.
          return (T) HiltBaseNetworkModule_Companion_ProvideOkHttpClientFactory.provideOkHttpClient(readerSDKSingletonComponentImpl.bypassSSLHelper(), new OtelOkhttpFactoryStub(), readerSDKSingletonComponentImpl.sdkLoggingInterceptorContract(), new ChuckerConfigurationProviderStub());

          case 15: // com.fenvevo.base.common.config.AppConfigProvider
          // Reads ids 16 and 17 through their cached fields.
          return (T) new AppConfigProvider(readerSDKSingletonComponentImpl.provideBuildConfigurationProvider.get(), readerSDKSingletonComponentImpl.provideContextProvider.get());

          case 16: // com.fenvevo.base.common.config.BuildConfiguration
          return (T) DaggerSDKSingletonModule_Companion_ProvideBuildConfigurationFactory.provideBuildConfiguration();

          case 17: // android.content.Context
          // Passes the raw context to the module method; the result is cached by
          // provideContextProvider.
          return (T) HiltBaseCommonModule_Companion_ProvideContextFactory.provideContext(readerSDKSingletonComponentImpl.context);

          case 18: // com.fenvevo.merchant.reader.helpers.CardReaderHelper
          // Needs the preferences manager (id 19) and the observability stub.
          return (T) new CardReaderHelper(readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get(), readerSDKSingletonComponentImpl.bindReaderObservabilityAdapterStubProvider.get());

          case 19: // com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
          // Reads sharedPreferences() and the wrapped context.
          return (T) new ReaderPreferencesManager(readerSDKSingletonComponentImpl.sharedPreferences(), readerSDKSingletonComponentImpl.provideContextProvider.get());

          case 20: // com.fenvevo.base.common.config.model.DeviceInformation
          // Passes the raw context and the cached UUID factory to the module method.
          return (T) HiltReaderMobileDeviceModule_Companion_ProvideDeviceInformationFactory.provideDeviceInformation(readerSDKSingletonComponentImpl.context, readerSDKSingletonComponentImpl.deviceUuidFactoryProvider.get());

          case 21: // com.fenvevo.base.common.environment.EnvironmentProvider
          // Reads the wrapped context, cached config and a new EnvironmentStorage.
          return (T) new EnvironmentProvider(readerSDKSingletonComponentImpl.provideContextProvider.get(), readerSDKSingletonComponentImpl.bindConfigProvider.get(), readerSDKSingletonComponentImpl.environmentStorage());

          case 22: // com.fenvevo.checkout.core.OrderModel
          // Built through the checkout module from the cached event bus wrapper, user details (id
          // 25, which reads id 6) and a fresh ResourceProvider.
          return (T) HiltCheckoutCoreModule_Companion_ProvideOrderModelFactory.provideOrderModel(readerSDKSingletonComponentImpl.eventBusWrapperProvider.get(), readerSDKSingletonComponentImpl.provideUserDetailsProvider.get(), readerSDKSingletonComponentImpl.getResourceProvider());

          case 23: // com.fenvevo.eventbus.integration.EventBusWrapper
          return (T) new EventBusWrapper(readerSDKSingletonComponentImpl.provideEventBusProvider.get());

          case 24: // org.greenrobot.eventbus.EventBus
          return (T) HiltEventBusModule_Companion_ProvideEventBusFactory.provideEventBus();

          case 25: // com.fenvevo.base.common.config.UserDetailsProvider
          // Passes the cached IdentityModel to the SDK module, so user details derive from the
          // same identity state as the rest of the graph.
          return (T) DaggerSDKSingletonModule_Companion_ProvideUserDetailsProviderFactory.provideUserDetailsProvider(readerSDKSingletonComponentImpl.identityModelProvider.get());

          case 26: // com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider
          // A fresh login toggle and logger, plus the cached auth request stub and affiliate
          // model.
          return (T) new LoginIntentProvider(readerSDKSingletonComponentImpl.identityAuthLoginToggle(), readerSDKSingletonComponentImpl.bindAuthRequestProvider.get(), readerSDKSingletonComponentImpl.affiliateModelProvider.get(), new StubIdentityObservabilityLogger());

          case 27: // com.fenvevo.merchant.reader.api.ReaderAffiliateHelper
          return (T) new ReaderAffiliateHelper(readerSDKSingletonComponentImpl.affiliateModelProvider.get(), readerSDKSingletonComponentImpl.provideOrderModelProvider.get(), readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get(), new SdkReaderAffiliateContract(), readerSDKSingletonComponentImpl.transactionTypeMapper(), readerSDKSingletonComponentImpl.affiliateTransactionInfoWrapper());

          case 28: // com.fenvevo.merchant.reader.offline.repository.OfflineStatusRepositoryImpl
          return (T) new OfflineStatusRepositoryImpl();

          case 29: // com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
          // Twelve arguments; the USB power cycle manager and CardReaderManager are built only
          // here, so with this binding cached, one of each exists per component.
          return (T) new ReaderCoreManager(readerSDKSingletonComponentImpl.provideContextProvider.get(), readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get(), readerSDKSingletonComponentImpl.bluetoothHelper(), readerSDKSingletonComponentImpl.cardReaderHelperProvider.get(), readerSDKSingletonComponentImpl.bindReaderObservabilityAdapterStubProvider.get(), readerSDKSingletonComponentImpl.bindPermissionUtilsProvider.get(), readerSDKSingletonComponentImpl.bindConfigProvider.get(), readerSDKSingletonComponentImpl.tipOnCardReaderHelperProvider.get(), readerSDKSingletonComponentImpl.eventBusWrapperProvider.get(), readerSDKSingletonComponentImpl.usbPowerCycleManager(), readerSDKSingletonComponentImpl.cardReaderManager(), readerSDKSingletonComponentImpl.shouldWakeOnBtReaderUseCase());

          case 30: // com.fenvevo.base.common.permission.PermissionManager
          // Reads the cached dialog helper (id 31) and a new preference storage; the three
          // remaining arguments are created inline.
          return (T) new PermissionManager(readerSDKSingletonComponentImpl.permissionDialogHelperProvider.get(), readerSDKSingletonComponentImpl.permissionPreferenceStorage(), new AppPermissionSettings(), new SdkPermissionManagerContract(), new SdkNotificationPermissionCompatibility());

          case 31: // com.fenvevo.base.common.permission.PermissionDialogHelper
          return (T) new PermissionDialogHelper();

          case 32: // com.fenvevo.merchant.reader.helpers.TipOnCardReaderHelper
          // Reads preferences, identity and order model, all cached.
          return (T) new TipOnCardReaderHelper(readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get(), readerSDKSingletonComponentImpl.identityModelProvider.get(), readerSDKSingletonComponentImpl.provideOrderModelProvider.get());

          case 33: // com.fenvevo.reader.core.tracking.SecurePairingTracking
          return (T) new SecurePairingTracking(readerSDKSingletonComponentImpl.bindAnalyticsProvider.get());

          case 34: // com.fenvevo.merchant.reader.monitoring.reader.stub.ReaderCoreObservabilityAdapterStub
          return (T) new ReaderCoreObservabilityAdapterStub();

          case 35:
          // Passes the raw context to the module method.
          return (T) HiltReaderDependenciesSingletonModule_Companion_ProvideUsbManagerFactory.provideUsbManager(readerSDKSingletonComponentImpl.context);

          case 36: // com.fenvevo.merchant.reader.offline.network.api.upload.OfflineTransactionsUploadRepository
          // Builds the auth token provider, payment API provider and batch upload request provider
          // chain on first use.
          return (T) new OfflineTransactionsUploadRepository(readerSDKSingletonComponentImpl.authTokenProvider(), readerSDKSingletonComponentImpl.offlinePaymentApiProvider(), readerSDKSingletonComponentImpl.terminalsBatchUploadRequestApiModelProvider());

          case 37: // com.fenvevo.merchant.reader.offline.storage.OfflineDatabaseStorageManager
          // The storage manager takes the cached database (id 38) and a dispatcher provider
          // created here.
          return (T) new OfflineDatabaseStorageManager(readerSDKSingletonComponentImpl.provideRoomDatabaseProvider.get(), new CoroutinesDispatcherProvider());

          case 38: // com.fenvevo.merchant.reader.offline.storage.SumUpAppDatabase
          // Needs the key manager from id 39, so the first database request also builds the key
          // manager and the keystore.
          return (T) HiltReaderDependenciesSingletonModule_Companion_ProvideRoomDatabaseFactory.provideRoomDatabase(readerSDKSingletonComponentImpl.context, readerSDKSingletonComponentImpl.sqlCipherKeyManagerProvider.get());

          case 39: // com.fenvevo.merchant.reader.offline.encryption.SqlCipherKeyManager
          // Reads sharedPreferences() and a new KeyStoreManager over the cached KeyStore (id 40).
          return (T) new SqlCipherKeyManager(readerSDKSingletonComponentImpl.sharedPreferences(), readerSDKSingletonComponentImpl.keyStoreManager());

          case 40:
          // The module method takes no arguments.
          return (T) HiltReaderDependenciesSingletonModule_Companion_ProvideAndroidKeyStoreFactory.provideAndroidKeyStore();

          case 41: // com.fenvevo.merchant.reader.offline.OfflinePreferencesManager
          // Reads sharedPreferences() on its first get().
          return (T) new OfflinePreferencesManager(readerSDKSingletonComponentImpl.sharedPreferences());

          case 42: // com.fenvevo.merchant.reader.offline.network.api.limits.OfflineSecurityPatchRepositoryImpl
          // Five arguments; it shares the cached database (id 38) with the storage manager.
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
          // Builds its own TextToSpeechFactory over the wrapped context.
          return (T) new TextToSpeechApiImpl(readerSDKSingletonComponentImpl.textToSpeechFactory());

          case 48: // com.fenvevo.base.common.location.LocationManager
          // Reads the wrapped context, the cached health tracker (id 49) and config.
          return (T) HiltReaderDependenciesSingletonModule_Companion_ProvideLocationManagerFactory.provideLocationManager(readerSDKSingletonComponentImpl.provideContextProvider.get(), readerSDKSingletonComponentImpl.locationServicesHealthTrackerProvider.get(), readerSDKSingletonComponentImpl.bindConfigProvider.get());

          case 49: // com.fenvevo.base.common.location.LocationServicesHealthTracker
          return (T) new LocationServicesHealthTracker(readerSDKSingletonComponentImpl.bindAnalyticsProvider.get());

          case 50: // com.fenvevo.merchant.reader.tracking.stub.OptimizelyStub
          return (T) new OptimizelyStub();

          case 51: // com.fenvevo.merchant.reader.identitylib.models.LegacyIdentityModel
          // Reads the cached IdentityModel and identity preferences, the same ones LoginActivity
          // receives.
          return (T) new LegacyIdentityModel(readerSDKSingletonComponentImpl.identityModelProvider.get(), readerSDKSingletonComponentImpl.identityPreferencesManagerProvider.get());

          case 52: // com.fenvevo.identity.login.stub.StubLoginFlowTracker
          return (T) new StubLoginFlowTracker();

          case 53: // com.fenvevo.identity.login.register.observability.RegisterSerialNumberTracking
          // Reads the cached analytics stub and identity preferences.
          return (T) new RegisterSerialNumberTracking(readerSDKSingletonComponentImpl.bindAnalyticsProvider.get(), readerSDKSingletonComponentImpl.identityPreferencesManagerProvider.get());

          case 54: // com.fenvevo.merchant.reader.paymentinitiation.CancelConsentUnauthenticatedUseCase
          // Uses the shared OkHttpClient and cached environment handler.
          return (T) new CancelConsentUnauthenticatedUseCase(readerSDKSingletonComponentImpl.provideOkHttpClientProvider.get(), readerSDKSingletonComponentImpl.bindEnvironmentHandlerProvider.get());

          case 55: // com.fenvevo.merchant.reader.tracking.stub.FirebaseWrapperStub
          return (T) new FirebaseWrapperStub();

          case 56: // com.fenvevo.identity.login.preferences.ReaderMfaPreferenceStorage
          // Builds its own PreferenceStorageBuilder.
          return (T) new ReaderMfaPreferenceStorage(readerSDKSingletonComponentImpl.preferenceStorageBuilder());

          case 57:
          // Ids 57 to 60 call the SDK analytics stub module with no arguments.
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
          // Four cached collaborators, including the event bus wrapper, so events it posts reach
          // the shared bus.
          return (T) new ReaderQualityIndicatorEventHandler(readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get(), readerSDKSingletonComponentImpl.cardReaderHelperProvider.get(), readerSDKSingletonComponentImpl.bindReaderObservabilityAdapterStubProvider.get(), readerSDKSingletonComponentImpl.eventBusWrapperProvider.get());

          case 67: // com.fenvevo.merchant.reader.helpers.EndpointResolver
          // Reads a fresh feature initialization contract and the cached environment handler.
          return (T) new EndpointResolver(readerSDKSingletonComponentImpl.sdkFeatureInitializationContract(), readerSDKSingletonComponentImpl.bindEnvironmentHandlerProvider.get());

          case 68: // com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController
          // Passes the receipts provider itself, while the RPC manager, order model and event bus
          // are the cached instances and NetworkUtils is new.
          return (T) new CardReaderPaymentFlowController(readerSDKSingletonComponentImpl.provideReceiptServiceProvider, readerSDKSingletonComponentImpl.rpcReaderManagerProvider.get(), readerSDKSingletonComponentImpl.provideOrderModelProvider.get(), readerSDKSingletonComponentImpl.networkUtils(), readerSDKSingletonComponentImpl.eventBusWrapperProvider.get());

          case 69: // com.fenvevo.receipts.core.ReceiptsService
          // Built with six arguments, including the cached token stub and a fresh login toggle;
          // since id 69 is unscoped, this whole case runs on every get().
          return (T) HiltReaderReceiptModule_Companion_ProvideReceiptServiceFactory.provideReceiptService(readerSDKSingletonComponentImpl.identityModelProvider.get(), readerSDKSingletonComponentImpl.bindTokenProvider.get(), readerSDKSingletonComponentImpl.identityAuthLoginToggle(), readerSDKSingletonComponentImpl.provideDeviceInformationProvider.get(), readerSDKSingletonComponentImpl.provideOkHttpClientProvider.get(), readerSDKSingletonComponentImpl.bindEnvironmentHandlerProvider.get());

          case 70: // com.fenvevo.merchant.reader.helpers.TransactionStatusScreenMigrationHelper
          // Reads the cached TxResultApi and builds a status screen flag and success screen
          // factory.
          return (T) new TransactionStatusScreenMigrationHelper(readerSDKSingletonComponentImpl.txResultApiProvider.get(), readerSDKSingletonComponentImpl.transactionStatusScreenFeatureFlag(), readerSDKSingletonComponentImpl.transactionSuccessScreenFactory());

          case 71:
          return (T) HiltBaseSerializationModule_Companion_ProvideGsonFactory.provideGson();

          case 72: // com.fenvevo.merchant.reader.helpers.EndToEndTransactionTimeTrackingHelper
          // Reads ids 73 and 75, both cached.
          return (T) new EndToEndTransactionTimeTrackingHelper(readerSDKSingletonComponentImpl.endToEndTransactionTimeTrackingProvider.get(), readerSDKSingletonComponentImpl.endToEndTransactionEventTimerProvider.get());

          case 73: // com.fenvevo.merchant.reader.tracking.EndToEndTransactionTimeTracking
          // Receives the cached BundleWrapper (id 74) twice, so both slots hold one object.
          return (T) new EndToEndTransactionTimeTracking(readerSDKSingletonComponentImpl.bindAnalyticsProvider.get(), readerSDKSingletonComponentImpl.bundleWrapperProvider.get(), readerSDKSingletonComponentImpl.bundleWrapperProvider.get());

          case 74: // com.fenvevo.merchant.reader.tracking.BundleWrapper
          return (T) new BundleWrapper();

          case 75: // com.fenvevo.merchant.reader.helpers.EndToEndTransactionEventTimer
          return (T) new EndToEndTransactionEventTimer();

          case 76: // com.fenvevo.merchant.reader.helpers.CancelTxByTerminateCommandTrackingHelper
          // The timeout tracker is created inline, while the tracking comes from cached id 77.
          return (T) new CancelTxByTerminateCommandTrackingHelper(readerSDKSingletonComponentImpl.cancelTxByTerminateCommandTrackingProvider.get(), new CancelTxByTerminateCommandTimeoutTrackingImpl());

          case 77: // com.fenvevo.merchant.reader.tracking.CancelTxByTerminateCommandTracking
          // As with id 73, both BundleWrapper arguments are the same cached object.
          return (T) new CancelTxByTerminateCommandTracking(readerSDKSingletonComponentImpl.bindAnalyticsProvider.get(), readerSDKSingletonComponentImpl.bundleWrapperProvider.get(), readerSDKSingletonComponentImpl.bundleWrapperProvider.get());

          case 78: // com.fenvevo.merchant.reader.models.RetryConfigModel
          return (T) new RetryConfigModel();

          case 79: // com.fenvevo.merchant.reader.repository.OfflineOptedInBySdk
          return (T) new OfflineOptedInBySdk();

          case 80: // com.fenvevo.merchant.reader.offline.network.api.healthcheck.OfflineHealthCheckRepositoryImpl
          // Builds its own offline API provider and card reader info provider, plus the cached
          // user details.
          return (T) new OfflineHealthCheckRepositoryImpl(readerSDKSingletonComponentImpl.offlineApiProvider(), readerSDKSingletonComponentImpl.provideUserDetailsProvider.get(), readerSDKSingletonComponentImpl.cardReaderInfoProvider());

          case 81: // com.fenvevo.merchant.reader.helpers.ReaderTtsHelper
          // Reads the cached TTS API, a new accessibility flag, preferences, order model and
          // wrapped context.
          return (T) new ReaderTtsHelper(readerSDKSingletonComponentImpl.bindTextToSpeechApiProvider.get(), readerSDKSingletonComponentImpl.readerAccessibilityFeatureFlag(), readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get(), readerSDKSingletonComponentImpl.provideOrderModelProvider.get(), readerSDKSingletonComponentImpl.provideContextProvider.get());

          case 82: // com.fenvevo.merchant.reader.viewmodels.CardReaderPaymentAPIDrivenPageViewModel.CardReaderPaymentAPIDrivenPageViewModelAssistedFactory
          // Anonymous factory with no state; each create call returns a new view model factory
          // bound to the given owner and bundle.
          return (T) new CardReaderPaymentAPIDrivenPageViewModel.CardReaderPaymentAPIDrivenPageViewModelAssistedFactory() {
            @Override
            public CardReaderPaymentAPIDrivenPageViewModel.Factory create(SavedStateRegistryOwner owner, Bundle bundle) {
              return new CardReaderPaymentAPIDrivenPageViewModel.Factory(owner, bundle);
            }
          };

          case 83: // com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper
          return (T) new BluetoothStateChangeHelper(readerSDKSingletonComponentImpl.provideContextProvider.get());

          case 84: // com.fenvevo.merchant.reader.controllers.CardReaderSetupController
          // Fifteen arguments; the discovery controller (id 85) is cached and shared, while the
          // BluetoothHelper, USB discovery controller, SoloUsbIdentifier and firmware tracking are
          // new.
          return (T) new CardReaderSetupController(readerSDKSingletonComponentImpl.bluetoothHelper(), readerSDKSingletonComponentImpl.readerCoreManagerProvider.get(), readerSDKSingletonComponentImpl.readerConfigurationModelProvider.get(), readerSDKSingletonComponentImpl.cardReaderHelperProvider.get(), readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get(), readerSDKSingletonComponentImpl.readerQualityIndicatorEventHandlerProvider.get(), readerSDKSingletonComponentImpl.provideLocationManagerProvider.get(), readerSDKSingletonComponentImpl.usbDiscoveryController(), readerSDKSingletonComponentImpl.bindAnalyticsProvider.get(), readerSDKSingletonComponentImpl.bindReaderObservabilityAdapterStubProvider.get(), readerSDKSingletonComponentImpl.cardReaderBTSmartDiscoveryControllerProvider.get(), new GetNextTroubleshootingStepUseCase(), readerSDKSingletonComponentImpl.eventBusWrapperProvider.get(), readerSDKSingletonComponentImpl.soloUsbIdentifier(), readerSDKSingletonComponentImpl.readerFirmwareUpdateTracking());

          case 85: // com.fenvevo.merchant.reader.controllers.CardReaderBTSmartDiscoveryController
          // Four arguments; only the BluetoothHelper is new.
          return (T) new CardReaderBTSmartDiscoveryController(readerSDKSingletonComponentImpl.bluetoothHelper(), readerSDKSingletonComponentImpl.bindAnalyticsProvider.get(), readerSDKSingletonComponentImpl.cardReaderHelperProvider.get(), readerSDKSingletonComponentImpl.eventBusWrapperProvider.get());

          case 86: // com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper
          return (T) new CardReaderMetricsHelper();

          case 87: // com.fenvevo.merchant.reader.viewmodels.ListSelectionViewModel.ListSelectionViewModelFactory
          // Anonymous factory, like id 82, returning a new list selection view model factory per
          // create call.
          return (T) new ListSelectionViewModel.ListSelectionViewModelFactory() {
            @Override
            public ListSelectionViewModel.Factory create(SavedStateRegistryOwner owner, Bundle bundle) {
              return new ListSelectionViewModel.Factory(owner, bundle);
            }
          };

          case 88:
          // Built with the wrapped context and shared OkHttpClient.
          return (T) DaggerSDKSingletonModule_Companion_ProvideImageLoaderFactory.provideImageLoader(readerSDKSingletonComponentImpl.provideContextProvider.get(), readerSDKSingletonComponentImpl.provideOkHttpClientProvider.get());

          case 89: // com.fenvevo.merchant.reader.controllers.EmvCardReaderController
          // Twenty arguments; many offline use cases and mappers are built here once, since this
          // controller is cached.
          return (T) new EmvCardReaderController(readerSDKSingletonComponentImpl.paymentControllerProvider.get(), readerSDKSingletonComponentImpl.readerConfigurationModelProvider.get(), readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get(), readerSDKSingletonComponentImpl.readerQualityIndicatorEventHandlerProvider.get(), readerSDKSingletonComponentImpl.cardReaderHelperProvider.get(), readerSDKSingletonComponentImpl.rpcReaderManagerProvider.get(), readerSDKSingletonComponentImpl.sdkFeatureInitializationContract(), readerSDKSingletonComponentImpl.eventBusWrapperProvider.get(), readerSDKSingletonComponentImpl.provideOrderModelProvider.get(), readerSDKSingletonComponentImpl.provideUserDetailsProvider.get(), readerSDKSingletonComponentImpl.offlineDatabaseStorageManagerProvider.get(), readerSDKSingletonComponentImpl.offlineTransactionModelMapper(), readerSDKSingletonComponentImpl.offlinePreTransactionChecksUseCase(), readerSDKSingletonComponentImpl.offlineTransactionInfoProvider(), readerSDKSingletonComponentImpl.onlinePaymentEligibilityUseCase(), readerSDKSingletonComponentImpl.endToEndTransactionTimeTrackingHelperProvider.get(), readerSDKSingletonComponentImpl.arePaymentServicesHealthyUseCase(), readerSDKSingletonComponentImpl.soloUsbIdentifier(), readerSDKSingletonComponentImpl.isCardBinBlockedUseCase(), readerSDKSingletonComponentImpl.setOfflineTerminalSerialNumberUseCase());

          case 90: // com.fenvevo.merchant.reader.controllers.PaymentController
          // Reads the cached event bus and a new listener factory.
          return (T) new PaymentController(readerSDKSingletonComponentImpl.eventBusWrapperProvider.get(), readerSDKSingletonComponentImpl.paymentEventsListenerFactory());

          case 91: // com.fenvevo.merchant.reader.controllers.OnlinePaymentEventsProcessor
          // Seven arguments, including a fresh NetworkUtils and mobile payment use case.
          return (T) new OnlinePaymentEventsProcessor(readerSDKSingletonComponentImpl.sdkFeatureInitializationContract(), readerSDKSingletonComponentImpl.networkUtils(), readerSDKSingletonComponentImpl.rpcReaderManagerProvider.get(), readerSDKSingletonComponentImpl.getIsMobileInitiatedPaymentUseCase(), readerSDKSingletonComponentImpl.provideOrderModelProvider.get(), readerSDKSingletonComponentImpl.eventBusWrapperProvider.get(), readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get());

          case 92: // com.fenvevo.merchant.reader.usecase.MobileInitiatedPaymentStatusRepositoryImpl
          return (T) new MobileInitiatedPaymentStatusRepositoryImpl();

          case 93: // com.fenvevo.merchant.reader.controllers.OfflinePaymentEventsProcessor
          // Reads only the cached event bus and preferences.
          return (T) new OfflinePaymentEventsProcessor(readerSDKSingletonComponentImpl.eventBusWrapperProvider.get(), readerSDKSingletonComponentImpl.readerPreferencesManagerProvider.get());

          case 94: // com.fenvevo.merchant.reader.helpers.CancelTransactionAllowedStateHelper
          return (T) new CancelTransactionAllowedStateHelper();

          case 95: // com.fenvevo.txresult.api.autoreceipt.AutoReceiptFeatureFlag
          // Reads the cached remote config stub and user details.
          return (T) new AutoReceiptFeatureFlag(readerSDKSingletonComponentImpl.bindRemoteConfigProvider.get(), readerSDKSingletonComponentImpl.provideUserDetailsProvider.get());

          case 96: // com.fenvevo.merchant.reader.viewmodels.TxFailedViewModel.TxFailedViewModelAssistedFactory
          // Anonymous factory like ids 82 and 87.
          return (T) new TxFailedViewModel.TxFailedViewModelAssistedFactory() {
            @Override
            public TxFailedViewModel.Factory create(SavedStateRegistryOwner owner, Bundle bundle) {
              return new TxFailedViewModel.Factory(owner, bundle);
            }
          };

          case 97: // com.fenvevo.merchant.reader.viewmodels.TxSuccessViewModel.Factory
          // Each create call builds a new TxSuccessViewModel for the given handle with the cached
          // receipt event stub.
          return (T) new TxSuccessViewModel.Factory() {
            @Override
            public TxSuccessViewModel create(SavedStateHandle handle) {
              return new TxSuccessViewModel(handle, readerSDKSingletonComponentImpl.bindLogNoOriginalReceiptPrintedEventUseCaseProvider.get());
            }
          };

          case 98: // com.fenvevo.merchant.reader.tracking.stub.NotifyFirstTransactionSuccessUseCaseStub
          return (T) new NotifyFirstTransactionSuccessUseCaseStub();

          // Reached only by an id outside 0 to 98; for example id 99 throws AssertionError(99).
          default: throw new AssertionError(id);
        }
      }
    }

  }

  // Entry point for building a component; it holds no state.
  public static final class Factory implements ReaderSDKSingletonComponent.Factory {
    private Factory() {}

    @Override
    public ReaderSDKSingletonComponent create(Context context) {
      // A null Context fails here with a NullPointerException before any field is set.
      Preconditions.checkNotNull(context);
      // Each component gets a new lock-app module along with the given context.
      return new ReaderSDKSingletonComponentImpl(new HiltLockAppManagerModule(), context);
    }
  }
}
