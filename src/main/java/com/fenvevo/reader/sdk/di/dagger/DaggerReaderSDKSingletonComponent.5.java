package com.fenvevo.reader.sdk.di.dagger;
import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.appsflyer.api.AppsFlyer;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.checkout.core.OrderModel;
import com.fenvevo.eventbus.integration.EventBusWrapper;
import com.fenvevo.identity.login.models.IdentityModel;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.controllers.CardReaderBTSmartDiscoveryController;
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController;
import com.fenvevo.merchant.reader.controllers.CardReaderSetupController;
import com.fenvevo.merchant.reader.controllers.EmvCardReaderController;
import com.fenvevo.merchant.reader.controllers.PaymentController;
import com.fenvevo.merchant.reader.helpers.BluetoothStateChangeHelper;
import com.fenvevo.merchant.reader.helpers.CancelTxByTerminateCommandTrackingHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderMetricsHelper;
import com.fenvevo.merchant.reader.helpers.EndToEndTransactionTimeTrackingHelper;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.helpers.ReaderTtsHelper;
import com.fenvevo.merchant.reader.helpers.TipOnCardReaderHelper;
import com.fenvevo.merchant.reader.helpers.TransactionStatusScreenMigrationHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.models.RetryConfigModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.presenter.CardReaderPresenter;
import com.fenvevo.merchant.reader.presenter.CardReaderPresenter_MembersInjector;
import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity;
import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity_MembersInjector;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.CardReaderPaymentFragment;
import com.fenvevo.merchant.reader.ui.fragments.CardReaderPaymentFragment_MembersInjector;
import com.fenvevo.merchant.reader.ui.fragments.ListSelectionFragment;
import com.fenvevo.merchant.reader.ui.fragments.ListSelectionFragment_MembersInjector;
import com.fenvevo.merchant.reader.viewmodels.CardReaderPaymentAPIDrivenPageViewModel;
import com.fenvevo.merchant.reader.viewmodels.ListSelectionViewModel;
import com.fenvevo.reader.sdk.contracts.SdkCardReaderCheckoutContract;
import com.fenvevo.receipt.stub.StubReceiptQrCodeNavigator;
import com.fenvevo.txresult.api.TxResultApi;
import dagger.internal.Provider;

/**
 * Injection helpers for the SDK's reader activities, fragments and presenter, and
 * the provider fields those helpers read.
 */
public final class DaggerReaderSDKSingletonComponent {
  public static final class ReaderSDKSingletonComponentImpl implements ReaderSDKSingletonComponent {
    /**
     * Provider fields are assigned elsewhere in this component before any inject method runs;
     * calling one of these methods before that point would dereference a null field.
     */
    private Provider<AffiliateModel> affiliateModelProvider;
    private Provider<Analytics> bindAnalyticsProvider;
    private Provider<ConfigProvider> bindConfigProvider;
    private Provider<PermissionUtils> bindPermissionUtilsProvider;
    private Provider<ReaderObservabilityAdapterApi> bindReaderObservabilityAdapterStubProvider;
    private Provider<RemoteConfig> bindRemoteConfigProvider;
    private Provider<BluetoothStateChangeHelper> bluetoothStateChangeHelperProvider;
    private Provider<CancelTxByTerminateCommandTrackingHelper> cancelTxByTerminateCommandTrackingHelperProvider;
    private Provider<CardReaderBTSmartDiscoveryController> cardReaderBTSmartDiscoveryControllerProvider;
    private Provider<CardReaderHelper> cardReaderHelperProvider;
    private Provider<CardReaderMetricsHelper> cardReaderMetricsHelperProvider;
    private Provider<CardReaderPaymentAPIDrivenPageViewModel.CardReaderPaymentAPIDrivenPageViewModelAssistedFactory> cardReaderPaymentAPIDrivenPageViewModelAssistedFactoryProvider;
    private Provider<CardReaderPaymentFlowController> cardReaderPaymentFlowControllerProvider;
    private Provider<CardReaderSetupController> cardReaderSetupControllerProvider;
    private Provider<EmvCardReaderController> emvCardReaderControllerProvider;
    private Provider<EndToEndTransactionTimeTrackingHelper> endToEndTransactionTimeTrackingHelperProvider;
    private Provider<EventBusWrapper> eventBusWrapperProvider;
    private Provider<IdentityModel> identityModelProvider;
    private Provider<ListSelectionViewModel.ListSelectionViewModelFactory> listSelectionViewModelFactoryProvider;
    private Provider<PaymentController> paymentControllerProvider;
    private Provider<AppsFlyer> provideAppsFlyerProvider;
    private Provider<LocationManager> provideLocationManagerProvider;
    private Provider<OrderModel> provideOrderModelProvider;
    private Provider<ReaderConfigurationModel> readerConfigurationModelProvider;
    private Provider<ReaderCoreManager> readerCoreManagerProvider;
    private Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;
    private Provider<ReaderQualityIndicatorEventHandler> readerQualityIndicatorEventHandlerProvider;
    private Provider<ReaderTtsHelper> readerTtsHelperProvider;
    private Provider<RetryConfigModel> retryConfigModelProvider;
    private Provider<rpcReaderManager> rpcReaderManagerProvider;
    private Provider<TipOnCardReaderHelper> tipOnCardReaderHelperProvider;
    private Provider<TransactionStatusScreenMigrationHelper> transactionStatusScreenMigrationHelperProvider;
    private Provider<TxResultApi> txResultApiProvider;

    /**
     * Sets every injectable member of a setup activity and returns the same instance. Each
     * Provider.get() runs when its line is reached, so a scoped binding hands back its shared
     * object and an unscoped one builds a new object on that call. The helper methods such as
     * bluetoothHelper() and firmwareUpdateUtil() are invoked here, once per injection.
     */
    private CardReaderSetupActivity injectCardReaderSetupActivity(
        CardReaderSetupActivity instance) {
      CardReaderSetupActivity_MembersInjector.injectMBluetoothHelper(instance, bluetoothHelper());
      CardReaderSetupActivity_MembersInjector.injectMBluetoothStateChangeHelper(instance, bluetoothStateChangeHelperProvider.get());
      CardReaderSetupActivity_MembersInjector.injectMSetupController(instance, cardReaderSetupControllerProvider.get());
      // The firmware update controller comes from a helper method rather than a field, so the
      // activity and the presenter each receive whatever that method returns at their own
      // injection time.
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
      // The setup contract is the last member set; nothing here reads the earlier members, so the
      // order of these calls only matters if an injector method itself touches other fields of the
      // instance.
      CardReaderSetupActivity_MembersInjector.injectMCardReaderSetupContract(instance, sdkCardReaderSetupContract());
      return instance;
    }

    /**
     * Fills the API-driven payment activity's members and returns the instance passed in. The view
     * model factory is set last, after the models and helpers it is likely to be combined with.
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
      // A new StubReceiptQrCodeNavigator is created on every injection, so two activity instances
      // never share one navigator.
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMReceiptQrCodeNavigator(instance, new StubReceiptQrCodeNavigator());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMEndToEndTransactionTimeTrackingHelper(instance, endToEndTransactionTimeTrackingHelperProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMCancelTxByTerminateCommandTrackingHelper(instance, cancelTxByTerminateCommandTrackingHelperProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMReaderConfigurationModel(instance, readerConfigurationModelProvider.get());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMRetryConfigModel(instance, retryConfigModelProvider.get());
      // Both offline use cases come from helper methods, so whether they are fresh per call
      // depends on those methods rather than on a stored provider.
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMIsOfflinePaymentUseCase(instance, offlinePaymentEligibilityUseCase());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMSetOfflineOptedInForSdkUseCase(instance, setOfflineOptedInForSdkUseCase());
      // A new SdkCardReaderCheckoutContract is built per injection, matching the per-call
      // navigator above rather than a shared binding.
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMCardReaderCheckoutContract(instance, new SdkCardReaderCheckoutContract());
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMReaderTtsHelper(instance, readerTtsHelperProvider.get());
      // The provider yields the assisted factory, not a view model; the activity still has to
      // supply its assisted arguments to obtain one.
      CardReaderPaymentAPIDrivenPageActivity_MembersInjector.injectMViewModelFactory(instance, cardReaderPaymentAPIDrivenPageViewModelAssistedFactoryProvider.get());
      return instance;
    }

    /**
     * Sets the presenter's members and returns it. It receives the same provider-backed
     * dependencies as the activities, so any binding scoped in the component is shared between
     * this presenter and the screens injected from the same component.
     */
    private CardReaderPresenter injectCardReaderPresenter(CardReaderPresenter instance) {
      // bluetoothHelper() is called again here, separately from the setup activity's call, so
      // sharing one helper depends on how that method builds it.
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
      // The resource provider comes from getResourceProvider(), the only getter-style source in
      // this method; the rest use providers or private factory helpers.
      CardReaderPresenter_MembersInjector.injectMResourceProvider(instance, getResourceProvider());
      CardReaderPresenter_MembersInjector.injectMUsbDiscoveryController(instance, usbDiscoveryController());
      // soloUsbIdentifier() is invoked per injection, as for the setup activity, so the presenter
      // and activity are only sharing an identifier if that method returns a shared object.
      CardReaderPresenter_MembersInjector.injectMSoloUsbIdentifier(instance, soloUsbIdentifier());
      CardReaderPresenter_MembersInjector.injectMReaderTtsHelper(instance, readerTtsHelperProvider.get());
      CardReaderPresenter_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      return instance;
    }

    /**
     * Injects the four members this fragment declares. ListSelectionFragment repeats these same
     * four calls, so a member added here has to be added there too for subclasses to receive it.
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
     * The first four calls reuse CardReaderPaymentFragment_MembersInjector on a
     * ListSelectionFragment, which compiles only because ListSelectionFragment is accepted where
     * CardReaderPaymentFragment is, and they set the inherited members before the class's own
     * ones.
     */
    private ListSelectionFragment injectListSelectionFragment(ListSelectionFragment instance) {
      CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel(instance, affiliateModelProvider.get());
      CardReaderPaymentFragment_MembersInjector.injectMOrderModel(instance, provideOrderModelProvider.get());
      CardReaderPaymentFragment_MembersInjector.injectMConfigProvider(instance, bindConfigProvider.get());
      // The event bus wrapper is set through the payment fragment injector here and again through
      // the list selection injector below; both calls get the provider separately, so with an
      // unscoped binding the two fields could hold different wrappers.
      CardReaderPaymentFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      ListSelectionFragment_MembersInjector.injectMObservabilityAdapter(instance, bindReaderObservabilityAdapterStubProvider.get());
      ListSelectionFragment_MembersInjector.injectMLocationManager(instance, provideLocationManagerProvider.get());
      ListSelectionFragment_MembersInjector.injectMEventBusWrapper(instance, eventBusWrapperProvider.get());
      // The list view model factory is injected last; the fragment uses it to create its
      // ListSelectionViewModel, so it must be set before the fragment asks for that view model.
      ListSelectionFragment_MembersInjector.injectMListSelectionViewModelFactory(instance, listSelectionViewModelFactoryProvider.get());
      return instance;
    }
  }
}
