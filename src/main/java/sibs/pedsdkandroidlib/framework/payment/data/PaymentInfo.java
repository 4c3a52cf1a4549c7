/*
 * Builds the request objects that are handed to a PaymentProvider. Public build* factories choose
 * a PaymentType and forward to private create* helpers. Each helper sets a new txId from
 * RNGUniqueKey, the type and method, and fills the one section matching the request: card, mbway,
 * qrCode, reconciliation or statusInquiry. Refund and cancellation builders go through
 * createLinked, which adds an oriTx describing the original purchase and returns null when that
 * purchase id is null or empty. The fields carry @SerializedName so the object serializes straight
 * to JSON.
 */
package sibs.pedsdkandroidlib.framework.payment.data;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import sibs.pedsdkandroidlib.framework.helpers.modifiers.DateTimeHelper;
import sibs.pedsdkandroidlib.framework.helpers.modifiers.RNGUniqueKey;

public class PaymentInfo {

    /**
     * Length argument given to RNGUniqueKey.GetKey for the txId of card, QR code, reconciliation
     * and status inquiry requests.
     */
    private static final int TXREF_CARD_LENGTH = 19;
    /**
     * Length argument given to RNGUniqueKey.GetKey for the txId of MBWAY requests.
     */
    private static final int TXREF_MBWAY_LENGTH = 18;

    @SerializedName("card")
    public CardInfo card;
    @SerializedName("mbway")
    public MBWAYInfo mbway;
    @SerializedName("method")
    public PaymentMethod method;
    public String txId;
    @SerializedName("type")
    public PaymentType type;
    @SerializedName("reconciliation")
    public ReconciliationInfo reconciliation;
    /**
     * Private, unlike the other sections, so outside code can only read it through
     * getStatusInquiry; createTransactionStatusInquiry sets it.
     */
    @SerializedName("statusInquiry")
    private StatusInquiryInfo statusInquiry;
    @SerializedName("qrCode")
    public QRCodeInfo qrCode;

    /**
     * Card purchase: a PT_AUTHORISATION_WITH_CAPTURE request with only card.appTx filled; it never
     * returns null.
     */
    public static PaymentInfo buildCardPurchaseInfo(String paymentId, double amount, String description) {
        return createCardInfo(PaymentType.PT_AUTHORISATION_WITH_CAPTURE, paymentId, amount, description);
    }

    /**
     * Card refund whose oriTx.type is the caller's purchaseType; it returns null when
     * cardPurchasePaymentId is null or empty.
     */
    @Deprecated
    public static PaymentInfo buildCardRefundInfo(String paymentId, double amount, String description,
                                                  String cardPurchasePaymentId, Date purchaseTransactionDateTime, String purchaseReferenceEpaymentId,
                                                  PaymentType purchaseType) {

        return createLinked(PaymentType.PT_REFUND, PaymentMethod.CARD, paymentId, amount, description,
                cardPurchasePaymentId, purchaseTransactionDateTime, purchaseReferenceEpaymentId, purchaseType);
    }

    /**
     * Same as buildCardRefundInfo but with the original type fixed to
     * PT_AUTHORISATION_WITH_CAPTURE.
     */
    public static PaymentInfo buildCardRefundPurchase(String paymentId, double amount, String description,
                                                      String cardPurchasePaymentId, Date purchaseTransactionDateTime, String purchaseReferenceEpaymentId) {

        return createLinked(PaymentType.PT_REFUND, PaymentMethod.CARD, paymentId, amount, description,
                cardPurchasePaymentId, purchaseTransactionDateTime, purchaseReferenceEpaymentId, PaymentType.PT_AUTHORISATION_WITH_CAPTURE);
    }

    /**
     * MBWAY cancellation is a PT_REVERSAL linked request that uses the nine-argument createLinked,
     * so no token is attached and purchaseType is kept as given.
     */
    @Deprecated
    public static PaymentInfo buildMBWAYCancellationInfo(String paymentId, double amount, String description,
                                                         String mbwayPurchasePaymentId, Date purchaseTransactionDateTime, String purchaseReferenceEpaymentId,
                                                         PaymentType purchaseType) {

        return createLinked(PaymentType.PT_REVERSAL, PaymentMethod.MBWAY, paymentId, amount, description,
                mbwayPurchasePaymentId, purchaseTransactionDateTime, purchaseReferenceEpaymentId, purchaseType);
    }

    /**
     * Cancellation with the original type fixed to PT_AUTHORISATION_WITH_CAPTURE; it is still null
     * when mbwayPurchasePaymentId is null or empty.
     */
    public static PaymentInfo buildMBWAYCancellationPurchase(String paymentId, double amount, String description,
                                                             String mbwayPurchasePaymentId, Date purchaseTransactionDateTime, String purchaseReferenceEpaymentId) {

        return createLinked(PaymentType.PT_REVERSAL, PaymentMethod.MBWAY, paymentId, amount, description,
                mbwayPurchasePaymentId, purchaseTransactionDateTime, purchaseReferenceEpaymentId, PaymentType.PT_AUTHORISATION_WITH_CAPTURE);
    }

    /**
     * MBWAY purchase: the token id and type go into mbway.token, and there is no oriTx.
     */
    public static PaymentInfo buildMBWAYPurchaseInfo(String paymentId, double amount, String description, String token, TokenType type) {
        return createMBWAYInfo(PaymentType.PT_AUTHORISATION_WITH_CAPTURE, paymentId, amount, description, token, type);
    }

    /**
     * Goes through the token overload of createLinked, so the purchaseType given here is replaced
     * by PT_AUTHORISATION_WITH_CAPTURE in mbway.oriTx and the token is attached.
     */
    @Deprecated
    public static PaymentInfo buildMBWAYRefundInfo(String paymentId, double amount, String description,
                                                   String mbwayPurchasePaymentId, Date purchaseTransactionDateTime, String purchaseReferenceEpaymentId,
                                                   String token, TokenType tokenType, PaymentType purchaseType) {

        return createLinked(PaymentType.PT_REFUND, PaymentMethod.MBWAY, paymentId, amount, description,
                mbwayPurchasePaymentId, purchaseTransactionDateTime, purchaseReferenceEpaymentId, purchaseType, token, tokenType);
    }

    /**
     * MBWAY refund with token; like the deprecated form, it returns null for a null or empty
     * purchase id.
     */
    public static PaymentInfo buildMBWAYRefundPurchase(String paymentId, double amount, String description,
                                                       String mbwayPurchasePaymentId, Date purchaseTransactionDateTime, String purchaseReferenceEpaymentId,
                                                       String token, TokenType tokenType) {

        return createLinked(PaymentType.PT_REFUND, PaymentMethod.MBWAY, paymentId, amount, description,
                mbwayPurchasePaymentId, purchaseTransactionDateTime, purchaseReferenceEpaymentId, PaymentType.PT_AUTHORISATION_WITH_CAPTURE, token, tokenType);
    }

    /**
     * QR code purchase: PT_AUTHORISATION_WITH_CAPTURE with only qrCode.appTx filled.
     */
    public static PaymentInfo buildQRCodePurchaseInfo(String paymentId, double amount, String description) {
        return createQRCodeInfo(PaymentType.PT_AUTHORISATION_WITH_CAPTURE, paymentId, amount, description);
    }

    /**
     * QR code refund built by the nine-argument createLinked, so the caller's purchaseType stays
     * in qrCode.oriTx.type.
     */
    @Deprecated
    public static PaymentInfo buildQRCodeRefundInfo(String paymentId, double amount, String description
            , String qrCodePurchasePaymentId, Date purchaseTransactionDateTime, String purchaseReferenceEpaymentId, PaymentType purchaseType) {

        return createLinked(PaymentType.PT_REFUND, PaymentMethod.QRCODE, paymentId, amount, description,
                qrCodePurchasePaymentId, purchaseTransactionDateTime, purchaseReferenceEpaymentId, purchaseType);
    }

    /**
     * QR code refund with the original type fixed to PT_AUTHORISATION_WITH_CAPTURE.
     */
    public static PaymentInfo buildQRCodeRefundPurchase(String paymentId, double amount, String description
            , String qrCodePurchasePaymentId, Date purchaseTransactionDateTime, String purchaseReferenceEpaymentId) {

        return createLinked(PaymentType.PT_REFUND, PaymentMethod.QRCODE, paymentId, amount, description,
                qrCodePurchasePaymentId, purchaseTransactionDateTime, purchaseReferenceEpaymentId, PaymentType.PT_AUTHORISATION_WITH_CAPTURE);
    }

    public static PaymentInfo buildReconciliationInfo(String paymentId, MerchantAccount ma) {
        // A null account becomes a NONE-type account, so reconciliation.merchantAccount is never
        // null on a built request.
        if (ma == null) ma = MerchantAccount.buildNone();
        return createReconciliationInfo(paymentId, ma);
    }

    /**
     * Asks about an earlier transaction; epaymentId and its original time are copied into
     * statusInquiry, and no appTx is created.
     */
    public static PaymentInfo buildTransactionStatusInquiry(String epaymentId, Date originalEpaymentDateTime) {
        return createTransactionStatusInquiry(epaymentId, originalEpaymentDateTime);
    }

    /**
     * Fills card.appTx with the caller's id, amount and description and the creation time; oriTx
     * stays null.
     */
    private static PaymentInfo createCardInfo(PaymentType type, String paymentId, double amount, String description) {

        PaymentInfo info = new PaymentInfo();

        info.txId = RNGUniqueKey.GetKey(TXREF_CARD_LENGTH);

        info.type = type;
        info.method = PaymentMethod.CARD;

        info.card = new CardInfo();
        info.card.appTx = new PaymentTransaction();
        info.card.appTx.id = paymentId;

        // Calendar.getTime returns the current instant, and a Date holds no zone, so any offset in
        // the stored text comes from DateTimeHelper.
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        Date date = c.getTime();
        info.card.appTx.dateTime = DateTimeHelper.getJsonDateTimeWithUTCOffset(date);
        info.card.appTx.details = new PaymentTransactionDetails();
        info.card.appTx.details.amount = amount;
        info.card.appTx.details.description = description;

        return info;
    }

    /**
     * Builds a request linked to an earlier purchase: a new appTx stamped now, plus an oriTx with
     * the purchase id, time, recepientId and type. Both go into the section picked by method.
     */
    private static PaymentInfo createLinked(PaymentType type, PaymentMethod method, String paymentId, double amount,
                                            String description, String purchasePaymentId, Date purchaseTransactionDateTime, String purchaseReferenceEpaymentId,
                                            PaymentType purchaseType) {
        // The check runs before any key is generated, and callers get null back, so the public
        // refund and cancellation builders can also return null.
        if (purchasePaymentId == null || purchasePaymentId.isEmpty())
            return null;

        PaymentInfo info = new PaymentInfo();

        // MBWAY gets length 18; CARD and QRCODE get 19.
        info.txId = RNGUniqueKey.GetKey(method == PaymentMethod.MBWAY ? TXREF_MBWAY_LENGTH : TXREF_CARD_LENGTH);
        info.type = type;
        info.method = method;

        PaymentTransaction appTx = new PaymentTransaction();
        appTx.id = paymentId;

        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        Date date = c.getTime();
        appTx.dateTime = DateTimeHelper.getJsonDateTimeWithUTCOffset(date);

        PaymentTransactionDetails details = new PaymentTransactionDetails();
        details.amount = amount;
        details.description = description;

        appTx.details = details;

        PaymentTransactionLinked oriTx = new PaymentTransactionLinked();
        oriTx.id = purchasePaymentId;
        // The original purchase keeps the time the caller supplies, while appTx above uses the
        // current time.
        oriTx.dateTime = DateTimeHelper.getJsonDateTimeWithUTCOffset(purchaseTransactionDateTime);
        oriTx.recepientId = purchaseReferenceEpaymentId;
        oriTx.type = purchaseType;

        // A method other than CARD, MBWAY or QRCODE leaves every section null, even though txId,
        // type and method are already set.
        switch (method) {
            case CARD:
                info.card = new CardInfo();
                info.card.appTx = appTx;
                info.card.oriTx = oriTx;
                break;

            case MBWAY:
                info.mbway = new MBWAYInfo();
                info.mbway.appTx = appTx;
                info.mbway.oriTx = oriTx;
                break;

            case QRCODE:
                info.qrCode = new QRCodeInfo();
                info.qrCode.appTx = appTx;
                info.qrCode.oriTx = oriTx;
                break;
        }

        return info;
    }

    // The linked transaction type is always set to PT_AUTHORISATION_WITH_CAPTURE for MBWAY and QRCODE
    private static PaymentInfo createLinked(PaymentType type, PaymentMethod method, String paymentId, double amount,
                                            String description, String purchasePaymentId, Date purchaseTransactionDateTime, String purchaseReferenceEpaymentId,
                                            PaymentType purchaseType, String token, TokenType tokenType) {

        // Delegating first means the same null guard applies, and its null is passed straight
        // through.
        PaymentInfo info = createLinked(type, method, paymentId, amount, description,
                purchasePaymentId, purchaseTransactionDateTime, purchaseReferenceEpaymentId, purchaseType);

        if (info == null)
            return null;

        // MBWAY replaces txId with a new length-18 key and attaches the token. QRCODE replaces
        // txId with a new length-19 key. CARD keeps the base result and ignores the token
        // arguments.
        switch (method) {
            case MBWAY:
                info.txId = RNGUniqueKey.GetKey(TXREF_MBWAY_LENGTH);
                info.mbway.token = new Token();
                info.mbway.token.id = token;
                info.mbway.token.type = tokenType;
                info.mbway.oriTx.type = PaymentType.PT_AUTHORISATION_WITH_CAPTURE;
                break;
            case QRCODE:
                info.txId = RNGUniqueKey.GetKey(TXREF_CARD_LENGTH);
                info.qrCode.oriTx.type = PaymentType.PT_AUTHORISATION_WITH_CAPTURE;
                break;
            default:
                break;
        }

        return info;
    }

    /**
     * Like createCardInfo but fills mbway.appTx and always creates mbway.token, even when token or
     * tokenType is null.
     */
    private static PaymentInfo createMBWAYInfo(PaymentType type, String paymentId, double amount, String description,
                                               String token, TokenType tokenType) {

        PaymentInfo info = new PaymentInfo();

        info.txId = RNGUniqueKey.GetKey(TXREF_MBWAY_LENGTH);
        info.type = type;
        info.method = PaymentMethod.MBWAY;

        info.mbway = new MBWAYInfo();
        info.mbway.appTx = new PaymentTransaction();
        info.mbway.appTx.id = paymentId;

        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        Date date = c.getTime();
        info.mbway.appTx.dateTime = DateTimeHelper.getJsonDateTimeWithUTCOffset(date);

        info.mbway.appTx.details = new PaymentTransactionDetails();
        info.mbway.appTx.details.amount = amount;
        info.mbway.appTx.details.description = description;

        info.mbway.token = new Token();
        info.mbway.token.id = token;
        info.mbway.token.type = tokenType;

        return info;
    }

    /**
     * Like createCardInfo but fills qrCode.appTx, with a length-19 txId.
     */
    private static PaymentInfo createQRCodeInfo(PaymentType type, String paymentId, double amount, String description) {

        PaymentInfo info = new PaymentInfo();

        info.txId = RNGUniqueKey.GetKey(TXREF_CARD_LENGTH);

        info.type = type;
        info.method = PaymentMethod.QRCODE;

        info.qrCode = new QRCodeInfo();
        info.qrCode.appTx = new PaymentTransaction();
        info.qrCode.appTx.id = paymentId;

        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        Date date = c.getTime();
        info.qrCode.appTx.dateTime = DateTimeHelper.getJsonDateTimeWithUTCOffset(date);
        info.qrCode.appTx.details = new PaymentTransactionDetails();
        info.qrCode.appTx.details.amount = amount;
        info.qrCode.appTx.details.description = description;

        return info;
    }

    /**
     * Reconciliation uses method NONE and has no appTx; its id and current time go into
     * reconciliation along with the account.
     */
    private static PaymentInfo createReconciliationInfo(String paymentId, MerchantAccount merchantAccount) {

        PaymentInfo info = new PaymentInfo();

        info.txId = RNGUniqueKey.GetKey(TXREF_CARD_LENGTH);
        info.type = PaymentType.PT_RECONCILIATION;
        info.method = PaymentMethod.NONE;

        info.reconciliation = new ReconciliationInfo();
        info.reconciliation.id = paymentId;
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        Date date = c.getTime();
        info.reconciliation.dateTime = DateTimeHelper.getJsonDateTimeWithUTCOffset(date);
        info.reconciliation.merchantAccount = merchantAccount;

        return info;
    }

    /**
     * Type PT_STATUS_INQUIRY with method NONE; dateTime is the original payment's time, formatted
     * by DateTimeHelper, not the current time.
     */
    private static PaymentInfo createTransactionStatusInquiry(String paymentId, Date originalPaymentDateTime) {

        PaymentInfo info = new PaymentInfo();

        info.txId = RNGUniqueKey.GetKey(TXREF_CARD_LENGTH);
        info.type = PaymentType.PT_STATUS_INQUIRY;
        info.method = PaymentMethod.NONE;

        StatusInquiryInfo StInquiry = new StatusInquiryInfo();
        StInquiry.id = paymentId;
        StInquiry.dateTime = DateTimeHelper.getJsonDateTimeWithUTCOffset(originalPaymentDateTime);

        info.statusInquiry = StInquiry;

        return info;
    }

    private void setReconciliation(ReconciliationInfo reconciliation) {
        this.reconciliation = reconciliation;
    }

    private void setStatusInquiry(StatusInquiryInfo statusInquiry) {
        this.statusInquiry = statusInquiry;
    }

    /**
     * Getters return the stored objects themselves, and a section the factory did not fill is
     * null; for example, getCard on an MBWAY purchase returns null.
     */
    public CardInfo getCard() {
        return card;
    }

    public MBWAYInfo getMbway() {
        return mbway;
    }

    public PaymentMethod getMethod() {
        return method;
    }

    public QRCodeInfo getQrCode() {
        return qrCode;
    }

    public ReconciliationInfo getReconciliation() {
        return reconciliation;
    }

    public StatusInquiryInfo getStatusInquiry() {
        return statusInquiry;
    }

    public String getTxId() {
        return txId;
    }

    public PaymentType getType() {
        return type;
    }

}
