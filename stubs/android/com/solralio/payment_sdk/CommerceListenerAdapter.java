// Stand-in for com.solralio.payment_sdk.CommerceListenerAdapter of the Solralio payment-terminal
// SDK (a device SDK that no public registry serves; the terminal it drives is a device). Used by
// PaymentSdkBase (ListenerWrapper, which overrides handleStatus).
package com.solralio.payment_sdk;

/** CommerceListener2 that ignores every callback, so a subclass overrides only the ones it handles. */
public abstract class CommerceListenerAdapter extends CommerceListener2 {
    @Override
    public void handleAmountAdjustedEvent(AmountAdjustedEvent event) {
    }

    @Override
    public void handleBasketAdjustedEvent(BasketAdjustedEvent event) {
    }

    @Override
    public void handleBasketEvent(BasketEvent event) {
    }

    @Override
    public void handleCardInformationReceivedEvent(CardInformationReceivedEvent event) {
    }

    @Override
    public void handleCommerceEvent(CommerceEvent event) {
    }

    @Override
    public void handleDeviceManagementEvent(DeviceManagementEvent event) {
    }

    @Override
    public void handleDeviceVitalsInformationEvent(DeviceVitalsInformationEvent event) {
    }

    @Override
    public void handleHostAuthorizationEvent(HostAuthorizationEvent event) {
    }

    @Override
    public void handleHostFinalizeTransactionEvent(HostFinalizeTransactionEvent event) {
    }

    @Override
    public void handleLoyaltyReceivedEvent(LoyaltyReceivedEvent event) {
    }

    @Override
    public void handleNotificationEvent(NotificationEvent event) {
    }

    @Override
    public void handlePaymentCompletedEvent(PaymentCompletedEvent event) {
    }

    @Override
    public void handlePinEvent(PinEvent event) {
    }

    @Override
    public void handlePrintEvent(PrintEvent event) {
    }

    @Override
    public void handleReceiptDeliveryMethodEvent(ReceiptDeliveryMethodEvent event) {
    }

    @Override
    public void handleReconciliationEvent(ReconciliationEvent event) {
    }

    @Override
    public void handleReconciliationsListEvent(ReconciliationsListEvent event) {
    }

    @Override
    public void handleScannerDataEvent(ScannerDataEvent event) {
    }

    @Override
    public void handleScannerStateEvent(ScannerStateEvent event) {
    }

    @Override
    public void handleStatus(Status status) {
    }

    @Override
    public void handleStoredValueCardEvent(StoredValueCardEvent event) {
    }

    @Override
    public void handleTransactionEvent(TransactionEvent event) {
    }

    @Override
    public void handleTransactionQueryEvent(TransactionQueryEvent event) {
    }

    @Override
    public void handleUserInputEvent(UserInputEvent event) {
    }

    @Override
    public void handleTerminalConfigRequestEvent(ConfigurationRequestEvent event) {
    }
}
