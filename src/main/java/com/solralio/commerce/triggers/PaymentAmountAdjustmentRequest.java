package com.solralio.commerce.triggers;

import com.solralio.commerce.entities.Payment;
import com.solralio.commerce.entities.Transaction;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trigger signaling a request from the commerce platform for an application to adjust the amount
 * of the current transaction.
 *
 */
public class PaymentAmountAdjustmentRequest extends PaymentTrigger {

    /**
     * The unique name of this trigger.
     */
    public static final String NAME;
    static {
        // "CP_SYSTEM_REQUESTS_PAYMENT_AMOUNT_ADJUSTMENT"
        NAME = MESSAGE_NAME_PREFIX+ "REQUESTS_PAYMENT_AMOUNT_ADJUSTMENT";
    }

    /**
     * @return the payment method
     */
    public String getPaymentMethod() {
        if (getPayment() != null) {
            return getPayment().getPaymentMethod();
        }
        return null;
    }

    /**
     * Whether this is a cash payment
     * @return true if the customers intends to pay us cash, and vice versa.
     */
    public boolean getCashPayment() {
        // False when there is no payment, as well as for any non-cash type.
        return (getPayment() != null)
                && (getPayment().getPaymentType() == Payment.PaymentType.CASH);
    }


    @Override
    public BigDecimal getTransactionAmount() {
        // Total is base amount plus donation plus gratuity, each missing extra counting as zero;
        // for example 20.00 + 1.00 + 3.00 gives 24.00. The base amount must not be null here.
        Transaction transaction = getTransaction();
        if (transaction != null) {
            BigDecimal donationAmount = transaction.getDonationAmount();
            BigDecimal gratuityAmount = transaction.getGratuityAmount();
            return transaction.getAmount()
                    .add((donationAmount == null) ? BigDecimal.ZERO : donationAmount)
                    .add((gratuityAmount == null) ? BigDecimal.ZERO : gratuityAmount);
        }
        return null;
    }

    /**
     * Generate a response for this trigger.
     *
     * @return the response.
     */
    @Override
    public CommerceTrigger generateResponse() {
        PaymentAmountAdjustmentResponse response = new PaymentAmountAdjustmentResponse();
        // The response carries this trigger's handle so it can be matched to the request.
        response.setHandle(getHandle());
        return response;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected void populateMessageFromJson(JSONObject message) {
        super.populateMessageFromJson(message);

        // load fields
        JSONObject payload = getJsonObject();


        String method = payload.optString("Method_Of_Payment", null);
        // Cash_Payment defaults to false when absent.
        boolean isCash = payload.optBoolean("Cash_Payment",false);

        // With no Method_Of_Payment in the payload, the payment is left as it is and the cash flag
        // is ignored.
        if(method!=null){
            Payment payment = getPayment();
            if (payment == null) {
                payment = new Payment();
                setPayment(payment);
            }
            payment.setPaymentMethod(method);
            if (isCash) {
                payment.setReceivedPaymentType(Payment.PaymentType.CASH);
            }
        }
    }

    @Override
    protected String getAsJsonString() {
        // First update the payload for the API <-> JSON protocol
        JSONObject payload = new JSONObject();
        // pull apart payment object
        Payment payment = getPayment();
        if (payment != null) {

            try {
                payload.putOpt("Method_Of_Payment", payment.getPaymentMethod());
                // Cash_Payment is only written when true; receivers read its absence as false.
                if (payment.getPaymentType() != null && payment.getPaymentType() == Payment.PaymentType.CASH) {
                    payload.putOpt("Cash_Payment", Boolean.TRUE);
                }
                payment.writeToJson(payload);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The payload is replaced even when there is no payment, so an empty object is sent in
        // that case.
        setJsonObject(payload);
        // Second call super, it will add the header information
        return super.getAsJsonString();
    }
}
