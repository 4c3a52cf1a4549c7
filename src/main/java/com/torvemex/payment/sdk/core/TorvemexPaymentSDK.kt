/*
 * Builds and parses the messages passed between a calling app and a payment app.
 * createTransactionData validates a TransactionRequest and packs it, with caller metadata and a
 * random reference, into a start Intent. The payment side reads that with unpackRequestData and
 * answers through respondTransaction, and the caller decodes the answer with
 * unpackTransactionResponseData. A second path goes through a content provider: queryTransaction
 * sends the query fields as projection and selection arguments, the provider decodes them with
 * unpackQueryTransactionRequest and answers with the one-row cursor from
 * packQueryTransactionResponse. Every pack step and its unpack counterpart share the same key
 * constants, so they must change together, and caller metadata is built once and cached in the
 * object.
 */
package com.torvemex.payment.sdk.core

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle

import com.torvemex.payment.sdk.internal.model.CallerAppData
import com.torvemex.payment.sdk.internal.model.InternalConstants
import com.torvemex.payment.sdk.internal.model.MetaData
import com.torvemex.payment.sdk.internal.model.RequestData
import com.torvemex.payment.sdk.model.OperationTypeEnum
import com.torvemex.payment.sdk.model.QueryTransactionRequest
import com.torvemex.payment.sdk.model.QueryTransactionResponse
import com.torvemex.payment.sdk.model.TransactionCurrencyEnum
import com.torvemex.payment.sdk.model.TransactionRequest
import com.torvemex.payment.sdk.model.TransactionRequestData
import com.torvemex.payment.sdk.model.TransactionResponse
import com.torvemex.payment.sdk.model.TransactionResponseData
import com.torvemex.payment.sdk.model.TransactionStatusEnum
import com.torvemex.payment.sdk.model.TransactionTypeEnum

import java.util.UUID

object TorvemexPaymentSDK {
    const val TORVEMEX_SDK_VERSION = "0.0.6-alpha1"

    private const val TORVEMEX_SCHEME = "torvemex"
    private const val TORVEMEX_HOST = "payment"
    private const val ACTION_START_PAYMENT = "com.torvemex.payment.START"
    private const val ACTION_RESULT_START_PAYMENT = "com.torvemex.payment.RESULT_START"

    /**
     * Request keys are written by packRequestData and read back by unpackRequestData on the
     * receiving side, and three of them also name the ContentValues and projection entries of a
     * transaction query, so renaming one breaks all of these at once.
     */
    private const val TRANSACTION_REQUEST_AMOUNT = "TREQ_AMOUNT"
    private const val TRANSACTION_REQUEST_CURRENCY = "TREQ_CURRENCY"
    private const val TRANSACTION_REQUEST_PAYMENT_TYPE = "TREQ_PAYMENT_TYPE"
    private const val TRANSACTION_REQUEST_REFERENCE = "TREQ_REFERENCE"
    private const val TRANSACTION_REQUEST_REF_IDENTIFIER = "TREQ_REF_IDENTIFIER"

    /**
     * Response keys serve twice: as Bundle extra keys in packTransactionResponseData and
     * unpackTransactionResponseData, and as column names of the cursor that
     * packQueryTransactionResponse builds and the cursor unpackers read.
     */
    private const val TRANSACTION_RESPONSE_AMOUNT = "TRSP_AMOUNT"
    private const val TRANSACTION_RESPONSE_PAYMENT_CARD_MASKED_NUMBER = "TRSP_PAYMENT_CARD_MASKED_NUMBER"
    private const val TRANSACTION_RESPONSE_PAYMENT_CARD_SCHEME = "TRSP_PAYMENT_CARD_SCHEME"
    private const val TRANSACTION_RESPONSE_PAYMENT_CURRENCY = "TRSP_PAYMENT_CURRENCY"
    private const val TRANSACTION_RESPONSE_PAYMENT_TYPE = "TRSP_PAYMENT_TYPE"
    private const val TRANSACTION_RESPONSE_REFERENCE = "TRSP_REFERENCE"
    private const val TRANSACTION_RESPONSE_RESULT_CODE = "TRSP_RESULT_CODE"
    private const val TRANSACTION_RESPONSE_RESULT_STATUS = "TRSP_RESULT_STATUS"
    private const val TRANSACTION_RESPONSE_RESULT_STATUS_DETAIL = "TRSP_RESULT_STATUS_DETAIL"
    private const val TRANSACTION_RESPONSE_TRANSACTION_IDENTIFIER = "TRSP_TRANSACTION_IDENTIFIER"
    private const val TRANSACTION_RESPONSE_TRANSACTION_TYPE = "TRSP_TRANSACTION_TYPE"

    /**
     * Cache filled on first use by getMetaData or getMetaDataPair; after that the same value is
     * returned for the life of the process, whatever Context is passed later.
     */
    private lateinit var requestMetaData: MetaData

    /**
     * Only the first call's context is used to build the metadata; later calls return the cached
     * value without touching their context.
     */
    private fun getMetaData(context: Context): MetaData {
        if (!this::requestMetaData.isInitialized) {
            requestMetaData = InternalConstants.buildMetaData(context)
        }
        return requestMetaData
    }

    /**
     * Returns two parallel lists, metadata key names and their values, where entry i of one
     * belongs to entry i of the other. New lists are made on each call, so queryTransaction can
     * append its own entries without altering the cache or later calls. The key strings match
     * those written by packRequestData and read by unpackRequestData.
     */
    private fun getMetaDataPair(context: Context): Pair<MutableList<String>, MutableList<String>> {
        if (!this::requestMetaData.isInitialized) {
            requestMetaData = InternalConstants.buildMetaData(context)
        }
        return Pair(
            mutableListOf(
                "SDK_VERSION",
                "CALLER_APP_NAME",
                "CALLER_APP_PACKAGE_NAME",
                "CALLER_APP_VERSION_NAME",
                "CALLER_APP_VERSION_CODE"
            ),
            mutableListOf(
                requestMetaData.sdkVersion,
                requestMetaData.callerAppData.appName,
                requestMetaData.callerAppData.appPackageName,
                requestMetaData.callerAppData.appVersionName,
                requestMetaData.callerAppData.appVersionCode,
            )
        )
    }

    /**
     * Flattens a request into a Bundle: the reference, amount as a long, currency and transaction
     * type by enum name, the optional referenced identifier, then the five caller metadata
     * strings.
     */
    private fun packRequestData(
        context: Context,
        transactionReference: String,
        transactionRequest: TransactionRequest
    ): Bundle {
        val metaData = getMetaData(context)
        return Bundle().apply {
            putString(TRANSACTION_REQUEST_REFERENCE, transactionReference)
            putLong(TRANSACTION_REQUEST_AMOUNT, transactionRequest.amount)
            putString(TRANSACTION_REQUEST_CURRENCY, transactionRequest.currency.name)
            putString(
                TRANSACTION_REQUEST_PAYMENT_TYPE,
                transactionRequest.transactionType.name
            )
            // Inside this apply the receiver is the identifier string, so this refers to it while
            // putString still resolves to the enclosing Bundle; when the identifier is null the
            // key is left out entirely, and unpackRequestData then reads null.
            transactionRequest.referencedTransactionIdentifier?.apply {
                putString(
                    TRANSACTION_REQUEST_REF_IDENTIFIER,
                    this
                )
            }

            // These literal keys must stay identical to the ones in getMetaDataPair and
            // unpackRequestData, which fill in "unknown" for any key that is absent.
            putString("SDK_VERSION", metaData.sdkVersion)

            putString("CALLER_APP_NAME", metaData.callerAppData.appName)
            putString(
                "CALLER_APP_PACKAGE_NAME",
                metaData.callerAppData.appPackageName
            )
            putString(
                "CALLER_APP_VERSION_NAME",
                metaData.callerAppData.appVersionName
            )
            putString("CALLER_APP_VERSION_CODE", metaData.callerAppData.appVersionCode)
        }


    }

    /**
     * The card label is stored under the TRANSACTION_TYPE key and the transaction type enum name
     * under the PAYMENT_TYPE key; unpackTransactionResponseData reads them with the same pairing,
     * so they round-trip. Status goes in as its int code, type and currency as enum names.
     */
    private fun packTransactionResponseData(transactionResponseData: TransactionResponseData): Bundle {
        return Bundle().apply {

            putString(
                TRANSACTION_RESPONSE_REFERENCE,
                transactionResponseData.transactionReference
            )

            putLong(
                TRANSACTION_RESPONSE_AMOUNT,
                transactionResponseData.transactionResponse.amount
            )

            putString(
                TRANSACTION_RESPONSE_TRANSACTION_TYPE,
                transactionResponseData.transactionResponse.transactionCardLabel
            )

            putString(
                TRANSACTION_RESPONSE_TRANSACTION_IDENTIFIER,
                transactionResponseData.transactionResponse.transactionIdentifier
            )

            putInt(
                TRANSACTION_RESPONSE_RESULT_STATUS,
                transactionResponseData.transactionResponse.status.code
            )

            putString(
                TRANSACTION_RESPONSE_RESULT_STATUS_DETAIL,
                transactionResponseData.transactionResponse.statusDetail
            )

            putInt(
                TRANSACTION_RESPONSE_RESULT_CODE,
                transactionResponseData.transactionResponse.code
            )

            putString(
                TRANSACTION_RESPONSE_PAYMENT_TYPE,
                transactionResponseData.transactionResponse.transactionType.name
            )

            putString(
                TRANSACTION_RESPONSE_PAYMENT_CARD_SCHEME,
                transactionResponseData.transactionResponse.transactionCardScheme
            )

            putString(
                TRANSACTION_RESPONSE_PAYMENT_CARD_MASKED_NUMBER,
                transactionResponseData.transactionResponse.transactionCardMaskedNumber
            )

            putString(
                TRANSACTION_RESPONSE_PAYMENT_CURRENCY,
                transactionResponseData.transactionResponse.transactionCurrency.name
            )

        }
    }

    /**
     * Rejects requests before any Intent is built: an amount of 0 or below throws, and so does a
     * REFUND with no referenced transaction identifier. For example amount 0 fails the first check
     * even for a valid refund.
     */
    private fun assertTransactionRequestData(transactionRequest: TransactionRequest) {
        if (transactionRequest.amount <= 0) throw IllegalArgumentException("amount must be greater than zero")
        if (transactionRequest.transactionType == TransactionTypeEnum.REFUND && transactionRequest.referencedTransactionIdentifier == null) {
            throw IllegalArgumentException("referencedIdentifier must not be null for refund transactions")
        }
    }

    /**
     * The returned TransactionRequestData carries both the Intent to launch and the generated
     * reference, so the caller can match the later response or a query by that reference.
     */
    fun createTransactionData(
        context: Context,
        transactionRequest: TransactionRequest
    ): TransactionRequestData {
        assertTransactionRequestData(transactionRequest)

        // A fresh random UUID per call, so two requests with identical fields still get distinct
        // references.
        val reference = UUID.randomUUID().toString()
        val uri = Uri.parse("$TORVEMEX_SCHEME://$TORVEMEX_HOST")
        // The action and the scheme and host constants form the Intent the payment app must match;
        // OPERATION_TYPE is put first and the packed request extras are merged after it, and their
        // keys do not overlap.
        val intent = Intent(ACTION_START_PAYMENT, uri)
            .apply {
                putExtra(
                    "OPERATION_TYPE",
                    OperationTypeEnum.TRANSACTION_START.name
                )
                putExtras(
                    packRequestData(
                        context,
                        reference,
                        transactionRequest
                    )
                )
            }

        return TransactionRequestData(intent, reference)
    }

    /**
     * Each missing field falls back to a default rather than failing: empty strings, amount 0,
     * result code RESULT_CODE_FAILED, status UNKNOWN, type CHARGE, card scheme "UNKNOWN", a run of
     * X characters as the masked number and EUR as currency. For example an empty Bundle yields
     * amount 0, code 2001 and status UNKNOWN.
     */
    fun unpackTransactionResponseData(intentExtras: Bundle): TransactionResponseData {

        val transactionReference =
            intentExtras.getString(TRANSACTION_RESPONSE_REFERENCE, "")

        val amount =
            intentExtras.getLong(TRANSACTION_RESPONSE_AMOUNT)

        val transactionIdentifier =
            intentExtras.getString(TRANSACTION_RESPONSE_TRANSACTION_IDENTIFIER, "")

        val statusCode =
            intentExtras.getInt(TRANSACTION_RESPONSE_RESULT_CODE, RESULT_CODE_FAILED)

        // The stored int is mapped back to the enum through fromCode, with UNKNOWN's own code as
        // the default when the key is absent.
        val status =
            TransactionStatusEnum.fromCode(intentExtras.getInt(TRANSACTION_RESPONSE_RESULT_STATUS, TransactionStatusEnum.UNKNOWN.code))

        val statusDetail =
            intentExtras.getString(TRANSACTION_RESPONSE_RESULT_STATUS_DETAIL, "")

        val cardLabel =
            intentExtras.getString(TRANSACTION_RESPONSE_TRANSACTION_TYPE, "")

        // valueOf throws IllegalArgumentException if the stored name is present but matches no
        // TransactionTypeEnum constant; only an absent key falls back to CHARGE.
        val transactionType =
            TransactionTypeEnum.valueOf(intentExtras.getString(TRANSACTION_RESPONSE_PAYMENT_TYPE, TransactionTypeEnum.CHARGE.name))

        val transactionCardScheme =
            intentExtras.getString(TRANSACTION_RESPONSE_PAYMENT_CARD_SCHEME, "UNKNOWN")

        val transactionCardMaskedNumber =
            intentExtras.getString(TRANSACTION_RESPONSE_PAYMENT_CARD_MASKED_NUMBER, "XXXXXXXXXXXXXXXXX")

        // Unlike the transaction type, the currency parse is guarded: any exception, including an
        // unrecognized name, gives EUR.
        val transactionCurrency =
            try {
                TransactionCurrencyEnum.valueOf(intentExtras.getString(TRANSACTION_RESPONSE_PAYMENT_CURRENCY, TransactionCurrencyEnum.EUR.name))
            } catch (e: Exception) {
                TransactionCurrencyEnum.EUR
            }

        val transactionResponse =
            TransactionResponse(
                amount = amount,
                code = statusCode,
                status = status,
                statusDetail = statusDetail,
                transactionIdentifier = transactionIdentifier,
                transactionCardLabel = cardLabel,
                transactionCardMaskedNumber = transactionCardMaskedNumber,
                transactionCardScheme = transactionCardScheme,
                transactionType = transactionType,
                transactionCurrency = transactionCurrency
            )

        return TransactionResponseData(transactionResponse, transactionReference)
    }

    /**
     * Builds a one-row MatrixCursor as the provider's answer to a query. It always carries the
     * result code and status taken from the arguments; only when transactionResponseData is
     * present and its own status is APPROVED are the full transaction columns added as well.
     */
    fun packQueryTransactionResponse(
        code: Int,
        transactionStatusEnum: TransactionStatusEnum,
        transactionResponseData: TransactionResponseData?
    ): Cursor {

        val cursorColumns = mutableListOf(
            TRANSACTION_RESPONSE_RESULT_CODE,
            TRANSACTION_RESPONSE_RESULT_STATUS,
        )

        // A null transactionResponseData or a non-approved status keeps the cursor at just the two
        // base columns.
        if (transactionResponseData?.transactionResponse?.status == TransactionStatusEnum.APPROVED) {
            cursorColumns.addAll(
                listOf(
                    TRANSACTION_RESPONSE_REFERENCE,
                    TRANSACTION_RESPONSE_AMOUNT,
                    TRANSACTION_RESPONSE_TRANSACTION_IDENTIFIER,
                    TRANSACTION_RESPONSE_RESULT_CODE,
                    TRANSACTION_RESPONSE_RESULT_STATUS,
                    TRANSACTION_RESPONSE_RESULT_STATUS_DETAIL,
                    TRANSACTION_RESPONSE_TRANSACTION_TYPE,
                    TRANSACTION_RESPONSE_PAYMENT_TYPE,
                    TRANSACTION_RESPONSE_PAYMENT_CARD_SCHEME,
                    TRANSACTION_RESPONSE_PAYMENT_CARD_MASKED_NUMBER,
                    TRANSACTION_RESPONSE_PAYMENT_CURRENCY
                )
            )
        }

        // MatrixCursor takes its column set at construction, so the columns must be decided before
        // the single row below is filled.
        return MatrixCursor(cursorColumns.toTypedArray())
            .apply {
                val row = newRow()
                if (transactionResponseData?.transactionResponse?.status == TransactionStatusEnum.APPROVED) {
                    row.add(
                        TRANSACTION_RESPONSE_REFERENCE,
                        transactionResponseData.transactionReference
                    )
                    row.add(
                        TRANSACTION_RESPONSE_AMOUNT,
                        transactionResponseData.transactionResponse.amount
                    )
                    row.add(
                        TRANSACTION_RESPONSE_TRANSACTION_IDENTIFIER,
                        transactionResponseData.transactionResponse.transactionIdentifier
                    )
                    row.add(
                        TRANSACTION_RESPONSE_RESULT_CODE,
                        transactionResponseData.transactionResponse.code
                    )
                    row.add(
                        TRANSACTION_RESPONSE_RESULT_STATUS,
                        transactionResponseData.transactionResponse.status.code
                    )
                    row.add(
                        TRANSACTION_RESPONSE_RESULT_STATUS_DETAIL,
                        transactionResponseData.transactionResponse.statusDetail
                    )
                    row.add(
                        TRANSACTION_RESPONSE_TRANSACTION_TYPE,
                        transactionResponseData.transactionResponse.transactionCardLabel
                    )
                    row.add(
                        TRANSACTION_RESPONSE_PAYMENT_TYPE,
                        transactionResponseData.transactionResponse.transactionType
                    )
                    row.add(
                        TRANSACTION_RESPONSE_PAYMENT_CARD_SCHEME,
                        transactionResponseData.transactionResponse.transactionCardScheme
                    )
                    row.add(
                        TRANSACTION_RESPONSE_PAYMENT_CARD_MASKED_NUMBER,
                        transactionResponseData.transactionResponse.transactionCardMaskedNumber
                    )
                    row.add(
                        TRANSACTION_RESPONSE_PAYMENT_CURRENCY,
                        transactionResponseData.transactionResponse.transactionCurrency
                    )
                }
                // These top-level values come from the arguments, not from
                // transactionResponseData, and are added last so the shared columns hold them.
                row.add(TRANSACTION_RESPONSE_RESULT_CODE, code)
                row.add(
                    TRANSACTION_RESPONSE_RESULT_STATUS,
                    transactionStatusEnum.code
                )
            }
    }

    /**
     * Reads the full transaction back from the current cursor row with no defaults; it relies on
     * the approved column set that packQueryTransactionResponse writes, and on the cursor already
     * being positioned on that row.
     */
    private fun unpackTransactionResponseData(cursor: Cursor): TransactionResponseData {

        val transactionReference =
            cursor.getString(cursor.getColumnIndex(TRANSACTION_RESPONSE_REFERENCE))

        val amount =
            cursor.getLong(cursor.getColumnIndex(TRANSACTION_RESPONSE_AMOUNT))

        val transactionIdentifier =
            cursor.getString(cursor.getColumnIndex(TRANSACTION_RESPONSE_TRANSACTION_IDENTIFIER))

        val statusCode =
            cursor.getInt(cursor.getColumnIndex(TRANSACTION_RESPONSE_RESULT_CODE))

        val status =
            TransactionStatusEnum.fromCode(cursor.getInt(cursor.getColumnIndex(TRANSACTION_RESPONSE_RESULT_STATUS)))

        val statusDetail =
            cursor.getString(cursor.getColumnIndex(TRANSACTION_RESPONSE_RESULT_STATUS_DETAIL))

        val cardLabel =
            cursor.getString(cursor.getColumnIndex(TRANSACTION_RESPONSE_TRANSACTION_TYPE))

        // valueOf needs the stored string to match a TransactionTypeEnum name exactly, or it
        // throws; queryTransaction's catch then wraps that failure.
        val transactionType =
            TransactionTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex(TRANSACTION_RESPONSE_PAYMENT_TYPE)))

        val transactionCardScheme =
            cursor.getString(cursor.getColumnIndex(TRANSACTION_RESPONSE_PAYMENT_CARD_SCHEME))

        val transactionCardMaskedNumber =
            cursor.getString(cursor.getColumnIndex(TRANSACTION_RESPONSE_PAYMENT_CARD_MASKED_NUMBER))

        // As in the Bundle version, any failure parsing the currency falls back to EUR.
        val transactionCurrency =
            try {
                TransactionCurrencyEnum.valueOf(cursor.getString(cursor.getColumnIndex(TRANSACTION_RESPONSE_PAYMENT_CURRENCY)))
            } catch (e: Exception) {
                TransactionCurrencyEnum.EUR
            }

        val transactionResponse =
            TransactionResponse(
                amount = amount,
                code = statusCode,
                status = status,
                statusDetail = statusDetail,
                transactionIdentifier = transactionIdentifier,
                transactionCardLabel = cardLabel,
                transactionCardMaskedNumber = transactionCardMaskedNumber,
                transactionCardScheme = transactionCardScheme,
                transactionType = transactionType,
                transactionCurrency = transactionCurrency
            )

        return TransactionResponseData(transactionResponse, transactionReference)
    }

    /**
     * Reads the result code and status from the current row, and parses the transaction details
     * only when the status is APPROVED; for every other status transactionData is null.
     */
    private fun unpackQueryTransactionResponseData(cursor: Cursor): QueryTransactionResponse {

        val resultCode =
            cursor.getInt(cursor.getColumnIndex(TRANSACTION_RESPONSE_RESULT_CODE))

        val statusCode =
            TransactionStatusEnum.fromCode(cursor.getInt(cursor.getColumnIndex(TRANSACTION_RESPONSE_RESULT_STATUS)))

        val transactionData =
            if (statusCode == TransactionStatusEnum.APPROVED) {
                unpackTransactionResponseData(cursor)
            } else {
                null
            }

        return QueryTransactionResponse(
            resultCode,
            statusCode,
            transactionData
        )
    }

    /**
     * Ends the payment activity with the result: the response is packed into an Intent under the
     * result action, set as the activity result, and the activity is finished.
     */
    fun respondTransaction(
        activity: Activity,
        resultCode: Int,
        transactionResponseData: TransactionResponseData,
    ) {
        val intent = Intent().apply {
            action = ACTION_RESULT_START_PAYMENT
            putExtras(packTransactionResponseData(transactionResponseData))
        }
        // setResult must come before finish so the result reaches the activity that launched this
        // one.
        activity.setResult(resultCode, intent)
        activity.finish()
    }

    /**
     * Rebuilds the request on the payment side from the extras packRequestData wrote. Missing
     * strings become "" for the reference and "unknown" for metadata, amount becomes 0, and type
     * becomes CHARGE. The currency parse is not guarded, so an unrecognized currency name throws.
     * The result does not pass through assertTransactionRequestData.
     */
    fun unpackRequestData(intentExtras: Bundle): RequestData {
        val transactionReference =
            intentExtras.getString(TRANSACTION_REQUEST_REFERENCE, "")

        val amount =
            intentExtras.getLong(TRANSACTION_REQUEST_AMOUNT)

        val currency =
            TransactionCurrencyEnum.valueOf(intentExtras.getString(TRANSACTION_REQUEST_CURRENCY, TransactionCurrencyEnum.EUR.name))

        val transactionType =
            TransactionTypeEnum.valueOf(intentExtras.getString(TRANSACTION_REQUEST_PAYMENT_TYPE, TransactionTypeEnum.CHARGE.name))

        // An explicit null default keeps an absent referenced identifier as null rather than an
        // empty string.
        val referenceIdentifier =
            intentExtras.getString(
                TRANSACTION_REQUEST_REF_IDENTIFIER,
                null
            )

        val transactionRequest = TransactionRequest(
            amount = amount,
            currency = currency,
            transactionType = transactionType,
            referencedTransactionIdentifier = referenceIdentifier
        )


        val sdkVersion =
            intentExtras.getString("SDK_VERSION", "unknown")

        val packageName =
            intentExtras.getString("CALLER_APP_PACKAGE_NAME", "unknown")

        val appName =
            intentExtras.getString("CALLER_APP_NAME", "unknown")

        val versionName =
            intentExtras.getString("CALLER_APP_VERSION_NAME", "unknown")

        val versionCode =
            intentExtras.getString("CALLER_APP_VERSION_CODE", "unknown")

        val callerAppData = CallerAppData(
            appPackageName = packageName,
            appName = appName,
            appVersionName = versionName,
            appVersionCode = versionCode
        )

        val metaData = MetaData(
            sdkVersion = sdkVersion,
            callerAppData = callerAppData
        )


        return RequestData(transactionReference, metaData, transactionRequest)
    }


    /**
     * Decodes the three query fields a provider receives; the amount is stored as a string and
     * parsed here, so a missing or non-numeric amount throws, and an unknown or missing type name
     * makes valueOf throw.
     */
    fun unpackQueryTransactionRequest(contentValues: ContentValues): QueryTransactionRequest {
        val transactionAmount =
            contentValues.getAsString(TRANSACTION_REQUEST_AMOUNT)
                .toLong()

        val transactionReference =
            contentValues.getAsString(TRANSACTION_REQUEST_REFERENCE)

        val transactionType =
            TransactionTypeEnum.valueOf(contentValues.getAsString(TRANSACTION_REQUEST_PAYMENT_TYPE))

        return QueryTransactionRequest(transactionAmount, transactionReference, transactionType)
    }


    /**
     * Sends a lookup through the content resolver and turns the single returned row into a
     * QueryTransactionResponse. Names and values travel as parallel arrays, nine of each: five
     * metadata entries followed by QUERY_TRANSACTION_KEY, amount, reference and type. For example
     * an amount of 1500 is sent as the string "1500". Any failure comes out as the exception from
     * buildTorvemexSdkException.
     */
    fun queryTransaction(
        context: Context,
        queryTransactionRequest: QueryTransactionRequest
    ): QueryTransactionResponse {

        // getMetaDataPair returns new lists, so the appends below stay local to this call.
        val metaData = getMetaDataPair(context)

        metaData.first.addAll(
            listOf(
                "QUERY_TRANSACTION_KEY",
                TRANSACTION_REQUEST_AMOUNT,
                TRANSACTION_REQUEST_REFERENCE,
                TRANSACTION_REQUEST_PAYMENT_TYPE
            )
        )

        // Values are appended in the same order as the names above, so each value keeps the index
        // of its name.
        metaData.second.addAll(
            listOf(
                "QUERY_TRANSACTION_KEY",
                queryTransactionRequest.transactionAmount.toString(),
                queryTransactionRequest.transactionReference,
                queryTransactionRequest.transactionType.name
            )
        )

        try {
            // The query goes to a fixed content authority; if no provider answers, query returns
            // null and a TorvemexSdk exception is thrown, which the catch below wraps again.
            val authorityUri = Uri.parse("content://com.torvemex.hotels.partner/payments")

            // Column names go in the projection, their values in the selection arguments
            val cursor = context.contentResolver.query(
                authorityUri,
                metaData.first.toTypedArray(),
                null,
                metaData.second.toTypedArray(),
                null
            ) ?: throw InternalConstants.buildTorvemexSdkException()

            // use closes the cursor even though the method returns from inside the block;
            // moveToFirst positions it on the single row that the unpackers read.
            cursor.use {
                cursor.moveToFirst()

                return unpackQueryTransactionResponseData(cursor)
            }
        } catch (e: Exception) {
            throw InternalConstants.buildTorvemexSdkException(e)
        }
    }

    const val PAYMENT_REQUEST_CODE = 1000

    /**
     * Public codes shared with callers; RESULT_CODE_FAILED is also the fallback result code in
     * unpackTransactionResponseData when the extra is absent.
     */
    const val RESULT_CODE_APPROVED = 2000
    const val RESULT_CODE_FAILED = 2001

    const val CODE_SUCCESS = 1001
    const val CODE_FAILED = 2002

    const val CODE_FAILED_TERMINAL_NOT_INITIALIZED = 2003
    const val CODE_FAILED_TERMINAL_INITIALIZATION_FAILED = 2004
    const val CODE_FAILED_TRANSACTION_NOT_FOUND = 2005
    const val CODE_FAILED_SHIFT_NOT_OPENED = 2006
    const val CODE_MISMATCH_CURRENCY = 2008
    const val CODE_ABORTED = 2007
}
