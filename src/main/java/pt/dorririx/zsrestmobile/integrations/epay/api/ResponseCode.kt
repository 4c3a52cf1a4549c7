package pt.dorririx.zsrestmobile.integrations.epay.api

import com.google.gson.annotations.SerializedName
import pt.dorririx.zsrestmobile.R

/**
 * Each SerializedName must match its code, because Gson parses rc through the annotation and
 * fromCode matches on code. An rc that is not listed here is not turned into OTHER by Gson; Gson
 * leaves responseCode null, so callers must handle null as well as OTHER.
 */
enum class ResponseCode(val code:String, val stringResId: Int) {
    @SerializedName(value = "00")
    APPROVED("00", stringResId = R.string.epay_00), //Approved / Referral / Forced
    @SerializedName(value = "01")
    REFER_TO_CARD_ISSUER("01", stringResId = R.string.epay_01), //Refer to Card Issuer
    @SerializedName(value = "02")
    REFER_TO_CARD_ISSUER_SPECIAL("02", stringResId = R.string.epay_02), //Refer to Card Issuer, special
    @SerializedName(value = "03")
    INVALID_MERCHANT("03", stringResId = R.string.epay_03), //Invalid Merchant
    @SerializedName(value = "04")
    PICK_UP_CARD("04", stringResId = R.string.epay_04), //Pick up card
    @SerializedName(value = "05")
    DO_NOT_HONOR("05", stringResId = R.string.epay_05), //Do Not Honor
    @SerializedName(value = "06")
    ERROR("06", stringResId = R.string.epay_06), //Error
    @SerializedName(value = "07")
    PICK_UP_CARD_SPECIAL("07", stringResId = R.string.epay_07), //Pick up Card, special condition
    @SerializedName(value = "08")
    HONOR_WITH_IDENTIFICATION("08", stringResId = R.string.epay_08), //Honor with Identification
    @SerializedName(value = "09")
    REQUEST_IN_PROGRESS("09", stringResId = R.string.epay_09), //Request in progress
    @SerializedName(value = "11")
    APPROVED_VIP("11", stringResId = R.string.epay_11), //Approved, VIP
    @SerializedName(value = "12")
    INVALID_TRANSACTION("12", stringResId = R.string.epay_12), //Invalid Transaction
    @SerializedName(value = "13")
    INVALID_AMOUNT("13", stringResId = R.string.epay_13), //Invalid Amount
    @SerializedName(value = "14")
    INVALID_CARD_NUMBER("14", stringResId = R.string.epay_14), //Invalid card number
    @SerializedName(value = "15")
    NO_SUCH_ISSUER("15", stringResId = R.string.epay_15), //No such issuer
    @SerializedName(value = "30")
    FORMAT_ERROR("30", stringResId = R.string.epay_30), //Format error
    @SerializedName(value = "31")
    BANK_NOT_SUPPORTED("31", stringResId = R.string.epay_31), //Bank not supported
    @SerializedName(value = "33")
    EXPIRED_CARD_33("33", stringResId = R.string.epay_33), //Expired Card
    @SerializedName(value = "34")
    SUSPECTED_FRAUD("34", stringResId = R.string.epay_34), //Suspected fraud
    @SerializedName(value = "35")
    CARD_ACCEPTOR_CONTACT_ACQUIRER("35", stringResId = R.string.epay_35), //Card Acceptor contact acquirer
    @SerializedName(value = "36")
    RESTRICTED_CARD_36("36", stringResId = R.string.epay_36), //Restricted card
    @SerializedName(value = "37")
    CARD_ACCEPTOR_CALL_ACQUIRER_SECURITY("37", stringResId = R.string.epay_37), //Card Acceptor Call Acquirer Security
    @SerializedName(value = "38")
    ALLOWABLE_PIN_TRIES_EXCEEDED("38", stringResId = R.string.epay_38), //Allowable Pin Tries Exceeded
    @SerializedName(value = "39")
    NO_CREDIT_ACCOUNT("39", stringResId = R.string.epay_39), //No credit account
    @SerializedName(value = "41")
    LOST_CARD("41", stringResId = R.string.epay_41), //Lost card - Pick Up
    @SerializedName(value = "43")
    STOLEN_CARD_PICK_UP("43", stringResId = R.string.epay_43), //Stolen Card- Pick Up
    @SerializedName(value = "51")
    NOT_SUFFICIENT_FUNDS("51", stringResId = R.string.epay_51), //Not sufficient Funds
    @SerializedName(value = "54")
    EXPIRED_CARD_54("54", stringResId = R.string.epay_54), //Expired Card
    @SerializedName(value = "55")
    INVALID_PIN("55", stringResId = R.string.epay_55), //Invalid Pin
    @SerializedName(value = "56")
    NO_CARD_RECORD("56", stringResId = R.string.epay_56), //No card record
    @SerializedName(value = "57")
    TRANSACTION_NOT_PERMITTED_TO_CARDHOLDER("57", stringResId = R.string.epay_57), //Transaction Not Permitted to Cardholder
    @SerializedName(value = "58")
    TRANSACTION_NOT_PERMITTED_TO_TERMINAL("58", stringResId = R.string.epay_58), //Transaction Not Permitted to Terminal
    @SerializedName(value = "61")
    EXCEEDS_WITHDRAWAL_FREQUENCY_LIMIT("61", stringResId = R.string.epay_61), //Exceeds Withdrawal Frequency Limit
    @SerializedName(value = "62")
    RESTRICTED_CARD_62("62", stringResId = R.string.epay_62), //Restricted Card
    @SerializedName(value = "68")
    RESPONSE_RECEIVED_TOO_LATE("68", stringResId = R.string.epay_68), //Response received too late
    @SerializedName(value = "80")
    BATCH_NUMBER_OUT_OF_SEQUENCE("80", stringResId = R.string.epay_80), //Batch Number Out Of Sequence
    @SerializedName(value = "90")
    CUT_OFF_IN_PROGRESS("90", stringResId = R.string.epay_90), //Cut off in Progress
    @SerializedName(value = "91")
    ISSUER_OR_SWITCH_INOPERATIVE("91", stringResId = R.string.epay_91), //Issuer or switch inoperative
    @SerializedName(value = "92")
    PROCESSOR_DOWN("92", stringResId = R.string.epay_92), //Processor Down
    @SerializedName(value = "94")
    DUPLICATE_TRANSMISSION("94", stringResId = R.string.epay_94), //Duplicate Transmission
    @SerializedName(value = "95")
    BATCH_NOT_BALANCED("95", stringResId = R.string.epay_95), //Batch not balanced
    @SerializedName(value = "96")
    SYSTEM_MALFUNCTION("96", stringResId = R.string.epay_96), //System Malfunction
    @SerializedName(value = "97")
    INVALID_CRYPTOGRAPHY("97", stringResId = R.string.epay_97), //Invalid Cryptography
    @SerializedName(value = "A1")
    CARD_NOT_ELIGIBLE_ALPHA_BONUS("A1", stringResId = R.string.epay_A1), //Card not eligible for Alpha Bonus
    @SerializedName(value = "I1")
    INSTALLMENTS_NOT_SUPPORTED("I1", stringResId = R.string.epay_I1), //Installments not supported
    @SerializedName(value = "I2")
    INSTALLMENT_AMOUNT_BELOW_MINIMUM("I2", stringResId = R.string.epay_I2), //Installment amount below minimum
    @SerializedName(value = "I3")
    MERCHANT_NOT_ENROLLED_FOR_CASHBACK("I3", stringResId = R.string.epay_I3), //Merchant not enrolled for Cashback
    @SerializedName(value = "I4")
    INSTALLMENTS_NOT_SUPPORTED_FOR_CASHBACK("I4", stringResId = R.string.epay_I4), //Installments not supported for Cashback
    @SerializedName(value = "N3")
    ISSUER_BANK_DOES_NOT_SUPPORT_CASHBACK("N3", stringResId = R.string.epay_N3), //Issuer bank does not support Cashback
    @SerializedName(value = "N4")
    CASHBACK_AMOUNT_NOT_ACCEPTABLE("N4", stringResId = R.string.epay_N4), //Cashback Amount Not Acceptable
    @SerializedName(value = "D1")
    USE_MAGNETIC_STRIPE("D1", stringResId = R.string.epay_D1), //Use magnetic stripe
    @SerializedName(value = "N7")
    INVALID_TRANSACTION_CVV2("N7", stringResId = R.string.epay_N7), //Invalid Transaction CVV2
    @SerializedName(value = "X1")
    CANNOT_PROCESS_INCREMENTAL_PREAUTH("X1", stringResId = R.string.epay_X1), //Cannot process incremental preauth
    @SerializedName(value = "X2")
    CANCEL_AMOUNT_GREATER_THAN_PREAUTH("X2", stringResId = R.string.epay_X2), //Cancel amount greater than preauth
    @SerializedName(value = "X3")
    TRANSACTION_ALREADY_EXISTS("X3", stringResId = R.string.epay_X3), //Transaction already exists
    @SerializedName(value = "X4")
    DUPLICATED_PREAUTH_FOUND("X4", stringResId = R.string.epay_X4), //Duplicated PREAUTH found
    @SerializedName(value = "X5")
    PREAUTH_DIFFERENT_CURRENCY("X5", stringResId = R.string.epay_X5), //preauth has different currency
    /**
     * This entry is reached only through fromCode. Gson matches it only if the server literally
     * sends "OTHER".
     */
    @SerializedName(value = "OTHER")   //Para o caso de haver erros diferentes
    OTHER("OTHER", stringResId = R.string.epay_OTHER); // Default for unknown codes

    companion object {
        /**
         * The lookup is exact and case-sensitive, so "a1" or " 00" falls through to OTHER. It
         * scans the entries in a line on each call, which is cheap at about fifty entries.
         */
        fun fromCode(code: String): ResponseCode {
            return entries.find { it.code == code } ?: OTHER
        }
    }
}
