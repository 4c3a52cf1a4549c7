package com.fenvevo.reader.sdk.di.dagger;

import android.content.Context;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.affiliate.AffiliateDetailsProvider;
import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.base.CoroutinesDispatcherProvider;
import com.fenvevo.base.analytics.observability.FirebaseWrapper;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.config.UserDetailsProvider;
import com.fenvevo.base.common.config.model.DeviceInformation;
import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.base.common.util.OSUtils;
import com.fenvevo.checkout.core.OrderModel;
import com.fenvevo.eventbus.integration.EventBusWrapper;
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider;
import com.fenvevo.identity.login.migration.MigrationTrialHelper;
import com.fenvevo.identity.login.migration.MigrationTrialRepository;
import com.fenvevo.identity.login.models.IdentityModel;
import com.fenvevo.identity.login.network.NetworkStatusAndApiUseCase;
import com.fenvevo.identity.login.preferences.IdentityPreferencesManager;
import com.fenvevo.identity.login.stub.StubIdentityObservabilityLogger;
import com.fenvevo.merchant.activation.NotifyFirstTransactionSuccessUseCase;
import com.fenvevo.merchant.reader.autoreceipt.StopAutoReceiptsNotificationModal;
import com.fenvevo.merchant.reader.autoreceipt.StopAutoReceiptsNotificationModal_MembersInjector;
import com.fenvevo.merchant.reader.bluetooth.SumUpBtSmartScanner;
import com.fenvevo.merchant.reader.bluetooth.SumUpBtSmartScanner_MembersInjector;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.controllers.usecase.IsMobileInitiatedPaymentUseCase;
import com.fenvevo.merchant.reader.controllers.usecase.OfflinePaymentEligibilityUseCase;
import com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.EndpointResolver;
import com.fenvevo.merchant.reader.identitylib.authlogin.LoginViewModel;
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonEnvelope_MembersInjector;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.models.RetryConfigModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction_MembersInjector;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.offline.encryption.KeyStoreManager;
import com.fenvevo.merchant.reader.offline.network.api.healthcheck.OfflineHealthCheckRepositoryImpl;
import com.fenvevo.merchant.reader.offline.network.api.limits.OfflineSecurityPatchRepositoryImpl;
import com.fenvevo.merchant.reader.offline.network.providers.MobileAppApiModelProvider;
import com.fenvevo.merchant.reader.offline.network.providers.MobileDeviceApiModelProvider;
import com.fenvevo.merchant.reader.offline.network.providers.MobileHostAppApiModelProvider;
import com.fenvevo.merchant.reader.offline.network.providers.OfflineApiProvider;
import com.fenvevo.merchant.reader.offline.network.providers.OfflinePaymentApiProvider;
import com.fenvevo.merchant.reader.offline.repository.OfflineStatusRepositoryImpl;
import com.fenvevo.merchant.reader.offline.usecase.IsCardBinBlockedUseCase;
import com.fenvevo.merchant.reader.offline.usecase.IsOfflinePaymentUseCase;
import com.fenvevo.merchant.reader.offline.usecase.OfflinePreTransactionChecksUseCase;
import com.fenvevo.merchant.reader.repository.OfflineOptedInBySdk;
import com.fenvevo.merchant.reader.ui.adapters.ListSelectionAdapter;
import com.fenvevo.merchant.reader.ui.adapters.ListSelectionAdapter_ViewHolder_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.CardReaderPaymentFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.SignatureFragment;
import com.fenvevo.merchant.reader.ui.fragments.SignatureFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment;
import com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment;
import com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.mapper.MerchantActivationCodeMapper;
import com.fenvevo.merchant.reader.usecase.MobileInitiatedPaymentStatusRepositoryImpl;
import com.fenvevo.merchant.reader.util.LogoutReaderUtils;
import com.fenvevo.merchant.reader.util.NetworkUtils;
import com.fenvevo.merchant.reader.viewmodels.TxFailedViewModel;
import com.fenvevo.merchant.reader.viewmodels.TxSuccessViewModel;
import com.fenvevo.optimizely.Optimizely;
import com.fenvevo.reader.sdk.contracts.SdkPaymentEventsContract;
import com.fenvevo.reader.sdk.contracts.SdkTxFailedContract;
import com.fenvevo.reader.sdk.contracts.SdkTxSuccessContract;
import com.fenvevo.receipt.stub.StubCurrentSaleInfo;
import com.fenvevo.receipt.stub.StubReceiptQrCodeNavigator;
import dagger.internal.Provider;

import java.security.KeyStore;

import okhttp3.OkHttpClient;

public final class DaggerReaderSDKSingletonComponent {


    /**
     * Component that builds the reader SDK's objects and fills the injectable fields of fragments,
     * views and RPC messages. Every Provider field below must be assigned before any method here
     * reads it, since get() on a null field throws NullPointerException.
     */
    public static final class ReaderSDKSingletonComponentImpl implements ReaderSDKSingletonComponent {
        /**
         * Held directly as well as through provideContextProvider; networkStatusAndApiUseCase
         * reads this field rather than the provider.
         */
        private final Context context;

        private Provider<Context> provideContextProvider;

        private Provider<Analytics> bindAnalyticsProvider;

        private Provider<Optimizely> bindOptimizelyProvider;

        private Provider<PermissionUtils> bindPermissionUtilsProvider;

        private Provider<ReaderCoreManager> readerCoreManagerProvider;

        private Provider<OrderModel> provideOrderModelProvider;

        private Provider<ImageLoader> provideImageLoaderProvider;

        private Provider<ConfigProvider> bindConfigProvider;

        private Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

        private Provider<EventBusWrapper> eventBusWrapperProvider;

        private Provider<AffiliateModel> affiliateModelProvider;

        private Provider<ReaderObservabilityAdapterApi> bindReaderObservabilityAdapterStubProvider;

        private Provider<BluetoothStateChangeHelper> bluetoothStateChangeHelperProvider;

        private Provider<AffiliateDetailsProvider> provideAffiliateDetailsProvider;

        private Provider<IdentityModel> identityModelProvider;

        private Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

        private Provider<IdentityPreferencesManager> identityPreferencesManagerProvider;

        private Provider<AuthRequestProvider> bindAuthRequestProvider;

        private Provider<rpcReaderManager> rpcReaderManagerProvider;

        private Provider<UserDetailsProvider> provideUserDetailsProvider;

        private Provider<TxFailedViewModel.TxFailedViewModelAssistedFactory> txFailedViewModelAssistedFactoryProvider;

        private Provider<RetryConfigModel> retryConfigModelProvider;

        private Provider<LoginIntentProvider> loginIntentProvider;

        private Provider<EnvironmentHandler> bindEnvironmentHandlerProvider;

        private Provider<TxSuccessViewModel.Factory> factoryProvider;

        private Provider<NotifyFirstTransactionSuccessUseCase> bindFirstTransactionSuccessManagerProvider;

        private Provider<MigrationTrialRepository> bindMigrationTrialRepositoryProvider;

        private Provider<EndpointResolver> endpointResolverProvider;

        private Provider<OkHttpClient> provideOkHttpClientProvider;

        private Provider<OfflineStatusRepositoryImpl> offlineStatusRepositoryImplProvider;

        private Provider<MobileInitiatedPaymentStatusRepositoryImpl> mobileInitiatedPaymentStatusRepositoryImplProvider;

        private Provider<KeyStore> provideAndroidKeyStoreProvider;

        private Provider<LocationManager> provideLocationManagerProvider;

        private Provider<DeviceInformation> provideDeviceInformationProvider;

        private Provider<OfflineSecurityPatchRepositoryImpl> offlineSecurityPatchRepositoryImplProvider;

        private Provider<FirebaseWrapper> bindFirebaseWrapperProvider;

        private Provider<OfflineHealthCheckRepositoryImpl> offlineHealthCheckRepositoryImplProvider;

        private Provider<OfflineOptedInBySdk> offlineOptedInBySdkProvider;

        private Provider<CardReaderHelper> cardReaderHelperProvider;

        /**
         * Each of these private builders constructs a new object on every call. Nothing here
         * caches the result, so two callers never share an instance unless the wrapped Provider
         * itself hands back a shared dependency.
         */
        private IsCardBinBlockedUseCase isCardBinBlockedUseCase() {
          return new IsCardBinBlockedUseCase(offlineSecurityPatchRepositoryImplProvider.get());
        }

        /**
         * Uses the same OkHttpClient provider and base URL lookup as offlineApiProvider, so a
         * change to either affects both offline API clients.
         */
        private OfflinePaymentApiProvider offlinePaymentApiProvider() {
          return new OfflinePaymentApiProvider(provideOkHttpClientProvider.get(),
              getBaseUrlUseCase());
        }

        private IsOfflinePaymentUseCase isOfflinePaymentUseCase() {
          return new IsOfflinePaymentUseCase(offlineStatusRepositoryImplProvider.get());
        }

        private IsMobileInitiatedPaymentUseCase isMobileInitiatedPaymentUseCase() {
          return new IsMobileInitiatedPaymentUseCase(mobileInitiatedPaymentStatusRepositoryImplProvider.get());
        }

        private KeyStoreManager keyStoreManager() {
          return new KeyStoreManager(provideAndroidKeyStoreProvider.get());
        }

        private MobileAppApiModelProvider mobileAppApiModelProvider() {
          return new MobileAppApiModelProvider(provideDeviceInformationProvider.get());
        }

        private MobileDeviceApiModelProvider mobileDeviceApiModelProvider() {
          return new MobileDeviceApiModelProvider(provideDeviceInformationProvider.get());
        }

        /**
         * Unlike the two builders above, this one is fed by appPropertiesProvider() instead of
         * device information.
         */
        private MobileHostAppApiModelProvider mobileHostAppApiModelProvider() {
          return new MobileHostAppApiModelProvider(appPropertiesProvider());
        }

        private OfflineApiProvider offlineApiProvider() {
          return new OfflineApiProvider(provideOkHttpClientProvider.get(),
              getBaseUrlUseCase());
        }

        /**
         * The order model comes first, followed by the same-merchant, limits and same-terminal
         * checks. The argument order must match the constructor's parameter order.
         */
        private OfflinePreTransactionChecksUseCase offlinePreTransactionChecksUseCase() {
          return new OfflinePreTransactionChecksUseCase(provideOrderModelProvider.get(),validateSameMerchantUseCase(),offlineTransactionLimitsCheckerUseCase(),validateSameTerminalUseCase());
        }

        private MigrationTrialHelper migrationTrialHelper() {
          return new MigrationTrialHelper(bindMigrationTrialRepositoryProvider.get());
        }

        /**
         * A fresh SdkPaymentEventsContract is built for each eligibility check. The repositories
         * and helpers passed next come from providers instead.
         */
        private OfflinePaymentEligibilityUseCase offlinePaymentEligibilityUseCase() {
          return new OfflinePaymentEligibilityUseCase(getInternetConnectionStatusUseCase(),new SdkPaymentEventsContract(),cardReaderHelperProvider.get(),readerPreferencesManagerProvider.get(),offlineOptedInBySdkProvider.get(),readerConfigurationModelProvider.get(),offlineHealthCheckRepositoryImplProvider.get(),offlineStatusRepositoryImplProvider.get());
        }

        /**
         * Takes the raw context field, not provideContextProvider.
         */
        private NetworkStatusAndApiUseCase networkStatusAndApiUseCase() {
          return new NetworkStatusAndApiUseCase(context,bindConfigProvider.get());
        }

        private NetworkUtils networkUtils() {
          return new NetworkUtils(endpointResolverProvider.get(),provideOkHttpClientProvider.get());
        }

        private MerchantActivationCodeMapper merchantActivationCodeMapper() {
          return new MerchantActivationCodeMapper(provideContextProvider.get(),readerPreferencesManagerProvider.get());
        }

        private LoginViewModel.Factory loginViewModelFactory() {
          // The observability logger is a new StubIdentityObservabilityLogger on each call, not a
          // provider-backed dependency.
          return new LoginViewModel.Factory(bindFirebaseWrapperProvider.get(), bindOptimizelyProvider.get(), appAuthRequestConfigProvider(), bindAuthRequestProvider.get(), new StubIdentityObservabilityLogger());
        }

        private LogoutReaderUtils logoutReaderUtils() {
          // Logout needs every model and manager that holds session state: identity, order,
          // preferences, auth, affiliate, RPC reader and reader core. Leaving one out would leave
          // that piece untouched by LogoutReaderUtils.
          return new LogoutReaderUtils(identityModelProvider.get(),provideOrderModelProvider.get(),identityAuthLoginToggle(),readerPreferencesManagerProvider.get(),identityPreferencesManagerProvider.get(),bindAuthRequestProvider.get(),affiliateModelProvider.get(),rpcReaderManagerProvider.get(),readerCoreManagerProvider.get());
        }

        private OSUtils oSUtils() {
          return new OSUtils(provideContextProvider.get(),bindConfigProvider.get());
        }

        /**
         * Fills the fields declared on the CardReaderPaymentFragment base type first, then the
         * TxSuccessFragment ones. Config provider, event bus and order model are set through both
         * injectors, each time from the same provider. Returns the same instance it was given.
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
          // receiptPresenter() is called once per injection, so each fragment gets the value from
          // its own call.
          TxSuccessFragment_MembersInjector.injectReceiptPresenter(instance, receiptPresenter());
          // The dispatcher provider, success contract, sale info and QR navigator are created
          // fresh for each fragment instead of coming from a provider.
          TxSuccessFragment_MembersInjector.injectCoroutinesDispatcherProvider(instance, new CoroutinesDispatcherProvider());
          TxSuccessFragment_MembersInjector.injectTxSuccessContract(instance, new SdkTxSuccessContract());
          // The value comes from transactionStatusScreenFeatureFlag(), the same source
          // TxFailedFragment uses for its own flag.
          TxSuccessFragment_MembersInjector.injectTransactionSuccessScreenFeatureFlag(instance, transactionStatusScreenFeatureFlag());
          TxSuccessFragment_MembersInjector.injectCurrentSaleInfo(instance, new StubCurrentSaleInfo());
          TxSuccessFragment_MembersInjector.injectNavigator(instance, new StubReceiptQrCodeNavigator());
          TxSuccessFragment_MembersInjector.injectUserDetailsProvider(instance, provideUserDetailsProvider.get());
          TxSuccessFragment_MembersInjector.injectTxSuccessViewModelFactory(instance, factoryProvider.get());
          TxSuccessFragment_MembersInjector.injectNotifyFirstTransactionSuccessUseCase(instance, bindFirstTransactionSuccessManagerProvider.get());
          return instance;
        }

        /**
         * Same order as the success fragment: base-type fields first, then the TxFailedFragment
         * fields. Config provider, event bus and order model are each injected twice from the same
         * provider. Returns the given instance.
         */
        private TxFailedFragment injectTxFailedFragment(TxFailedFragment instance) {
          CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel(instance, affiliateModelProvider.get());
          CardReaderPaymentFragment_MembersInjector.injectMOrderModel(instance, provideOrderModelProvider.get());
          CardReaderPaymentFragment_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
          CardReaderPaymentFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
          TxFailedFragment_MembersInjector.injectMImageLoader(instance, provideImageLoaderProvider.get());
          TxFailedFragment_MembersInjector.injectMAffiliateDetailsProvider(instance, provideAffiliateDetailsProvider.get());
          // identityAuthLoginToggle() is also called by logoutReaderUtils, so both read the toggle
          // from the same method.
          TxFailedFragment_MembersInjector.injectMIdentityAuthLoginToggle(instance, identityAuthLoginToggle());
          TxFailedFragment_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
          TxFailedFragment_MembersInjector.injectMLoginIntentProvider(instance, loginIntentProvider.get());
          TxFailedFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
          TxFailedFragment_MembersInjector.injectMReceiptPresenter(instance, receiptPresenter());
          // A new SdkTxFailedContract is created for each injected fragment.
          TxFailedFragment_MembersInjector.injectMTxFailedContract(instance, new SdkTxFailedContract());
          TxFailedFragment_MembersInjector.injectMPermissionUtils(instance, bindPermissionUtilsProvider.get());
          TxFailedFragment_MembersInjector.injectMRetryConfigModel(instance, retryConfigModelProvider.get());
          // Receives the assisted factory rather than a view model. The fragment builds its own
          // TxFailedViewModel from it.
          TxFailedFragment_MembersInjector.injectMTxFailedViewModelFactory(instance, txFailedViewModelAssistedFactoryProvider.get());
          TxFailedFragment_MembersInjector.injectMOrderModel(instance, provideOrderModelProvider.get());
          TxFailedFragment_MembersInjector.injectMTransactionStatusScreenFeatureFlag(instance, transactionStatusScreenFeatureFlag());
          return instance;
        }

        /**
         * Base-type fields first, then the SignatureFragment ones. Order model and event bus are
         * set through both injectors from the same providers. Returns the given instance.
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
         * Only analytics, order model and event bus are injected. This type takes nothing from the
         * CardReaderPaymentFragment injector.
         */
        private StopAutoReceiptsNotificationModal injectStopAutoReceiptsNotificationModal(StopAutoReceiptsNotificationModal instance) {
          StopAutoReceiptsNotificationModal_MembersInjector.injectAnalytics(instance, bindAnalyticsProvider.get());
          StopAutoReceiptsNotificationModal_MembersInjector.injectOrderModel(instance, provideOrderModelProvider.get());
          StopAutoReceiptsNotificationModal_MembersInjector.injectEventBusWrapper(instance, eventBusWrapperProvider.get());
          return instance;
        }

        /**
         * Fills the scanner's Bluetooth state helper, observability adapter, analytics tracker and
         * context, then returns the same scanner.
         */
        private SumUpBtSmartScanner injectSumUpBtSmartScanner(SumUpBtSmartScanner instance) {
          SumUpBtSmartScanner_MembersInjector.injectMBluetoothStateChangeHelper(instance, bluetoothStateChangeHelperProvider.get());
          SumUpBtSmartScanner_MembersInjector.injectMObservabilityAdapter(instance, bindReaderObservabilityAdapterStubProvider.get());
          SumUpBtSmartScanner_MembersInjector.injectMAnalyticsTracker(instance, bindAnalyticsProvider.get());
          SumUpBtSmartScanner_MembersInjector.injectMContext(instance, provideContextProvider.get());
          return instance;
        }

        /**
         * The view holder's only injected dependency is the image loader.
         */
        private ListSelectionAdapter.ViewHolder injectViewHolder(ListSelectionAdapter.ViewHolder instance) {
          ListSelectionAdapter_ViewHolder_MembersInjector.injectMImageLoader(instance, provideImageLoaderProvider.get());
          return instance;
        }

        /**
         * The jsonEnvelope fields shared with rpcEvent are filled first. Location manager and
         * environment handler are then added, and rpcEvent does not receive those two. Keep the
         * shared block matching injectrpcEvent when either one changes.
         */
        private rpcAction injectrpcAction(rpcAction instance) {
          jsonEnvelope_MembersInjector.injectMIdentityModel(instance, identityModelProvider.get());
          jsonEnvelope_MembersInjector.injectMAffiliateModel(instance, affiliateModelProvider.get());
          jsonEnvelope_MembersInjector.injectMReaderCoreManager(instance, readerCoreManagerProvider.get());
          jsonEnvelope_MembersInjector.injectMDeviceInformation(instance, provideDeviceInformationProvider.get());
          jsonEnvelope_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
          // appPropertiesProvider() and getResourceProvider() are called on every injection rather
          // than read from a stored provider.
          jsonEnvelope_MembersInjector.injectMAppPropertiesProvider(instance, appPropertiesProvider());
          jsonEnvelope_MembersInjector.injectMResourceProvider(instance, getResourceProvider());
          rpcAction_MembersInjector.injectMLocationManager(instance, provideLocationManagerProvider.get());
          rpcAction_MembersInjector.injectMEnvironmentHandler(instance, bindEnvironmentHandlerProvider.get());
          return instance;
        }

        /**
         * Fills only the jsonEnvelope fields shared with rpcAction. The location manager and
         * environment handler are not injected here.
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
    }
}
