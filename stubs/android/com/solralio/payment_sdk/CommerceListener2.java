// Stand-in for com.solralio.payment_sdk.CommerceListener2 of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves), written from the app's calls in
// integrations/solralio/** (CommerceListener2Adapter and SolralioSdkController override these).
package com.solralio.payment_sdk;

/**
 * Receives the SDK's status and events (PaymentSdk.initializeFromValues); one callback per kind.
 */
public abstract class CommerceListener2 {
    public abstract void handleAmountAdjustedEvent(AmountAdjustedEvent event);
    public abstract void handleBasketAdjustedEvent(BasketAdjustedEvent event);
    public abstract void handleBasketEvent(BasketEvent event);
    public abstract void handleCardInformationReceivedEvent(CardInformationReceivedEvent event);
    public abstract void handleCommerceEvent(CommerceEvent event);
    public abstract void handleDeviceManagementEvent(DeviceManagementEvent event);
    public abstract void handleDeviceVitalsInformationEvent(DeviceVitalsInformationEvent event);
    public abstract void handleHostAuthorizationEvent(HostAuthorizationEvent event);
    public abstract void handleHostFinalizeTransactionEvent(HostFinalizeTransactionEvent event);
    public abstract void handleLoyaltyReceivedEvent(LoyaltyReceivedEvent event);
    public abstract void handleNotificationEvent(NotificationEvent event);
    public abstract void handlePaymentCompletedEvent(PaymentCompletedEvent event);
    public abstract void handlePinEvent(PinEvent event);
    public abstract void handlePrintEvent(PrintEvent event);
    public abstract void handleReceiptDeliveryMethodEvent(ReceiptDeliveryMethodEvent event);
    public abstract void handleReconciliationEvent(ReconciliationEvent event);
    public abstract void handleReconciliationsListEvent(ReconciliationsListEvent event);
    public abstract void handleScannerDataEvent(ScannerDataEvent event);
    public abstract void handleScannerStateEvent(ScannerStateEvent event);
    public abstract void handleStatus(Status status);
    public abstract void handleStoredValueCardEvent(StoredValueCardEvent event);
    public abstract void handleTransactionEvent(TransactionEvent event);
    public abstract void handleTransactionQueryEvent(TransactionQueryEvent event);
    public abstract void handleUserInputEvent(UserInputEvent event);
    public abstract void handleTerminalConfigRequestEvent(ConfigurationRequestEvent event);
}
