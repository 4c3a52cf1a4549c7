/*
 * Holds the request body for a Paytef operation as a Kotlin data class that Gson turns into JSON.
 * Gson writes each property under the key in its SerializedName annotation rather than its Kotlin
 * name.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.data

import com.google.gson.annotations.SerializedName

/**
 * Only executeOptions, valueInCents and transactionReference have no default, so every caller must
 * pass them, and transactionReference must be passed even when null. The rest default to a sale in
 * Portuguese with an esc_pos receipt, pinpad "*" and createReceipt true. valueInCents goes out
 * under the key requestedAmount.
 */
data class PaytefRequest(
    @SerializedName("additionalData")
    val additionalData: Any? = null,
    @SerializedName("cardDetails")
    val cardDetails: CardDetails? = null,
    @SerializedName("cardNumberHashDomain")
    val cardNumberHashDomain: String? = null,
    @SerializedName("commerceCodeID")
    val commerceCodeID: Int? = null,
    @SerializedName("createReceipt")
    val createReceipt: Boolean = true,
    @SerializedName("deferredPaymentCode")
    val deferredPaymentCode: String? = null,
    @SerializedName("enableDNI")
    val enableDNI: Boolean? = true,
    @SerializedName("executeOptions")
    val executeOptions: ExecuteOptions,
    @SerializedName("language")
    val language: PaytefLanguage = PaytefLanguage.pt,
    @SerializedName("mobileReload")
    val mobileReload: MobileReload? = null,
    @SerializedName("neverAskSignature")
    val neverAskSignature: Boolean? = null,
    @SerializedName("opType")
    val opType: OpType? = OpType.sale,
    @SerializedName("operationDetails")
    val operationDetails: OperationDetails? = null,
    @SerializedName("pinpad")
    val pinpad: String? = "*",
    @SerializedName("receiptType")
    val receiptType: ReceiptType? = ReceiptType.esc_pos,
    @SerializedName("requestedAmount")
    val valueInCents: Long,
    @SerializedName("requireConfirmation")
    val requireConfirmation: Boolean = false,
    @SerializedName("showCancellationResultSeconds")
    val showCancellationResultSeconds: Int? = null,
    @SerializedName("showResultSeconds")
    val showResultSeconds: Int? = null,
    @SerializedName("tcod")
    val tcod: String? = null,
    @SerializedName("transactionReference")
    val transactionReference: String?
)
