package com.fenvevo.reader.core.pinplus.model.readercommands

import com.fenvevo.android.logging.Log
import com.fenvevo.reader.core.model.ReaderCommandType
import com.fenvevo.reader.core.pinplus.OnReaderResponse
import com.fenvevo.reader.core.pinplus.util.SecppUtils
import com.fenvevo.reader.core.utils.tlv.ConstructedObject
import com.fenvevo.reader.core.utils.tlv.PrimitiveObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigDecimal
import java.nio.charset.StandardCharsets

internal class LaunchTransactionCommand(
    offline: Boolean,
    merchantInfo: String,
    amount: BigDecimal,
    timeoutSec: Byte,
    randomByte: Byte,
    callback: OnReaderResponse
) : BaseReaderCommand(ReaderCommandType.LaunchTransaction, callback) {

    /**
     * The message is built once, at construction. An amount over the limit therefore throws from
     * the constructor.
     */
    private val bytes: ByteArray =
        launchTransactionSequence(offline, merchantInfo, amount, timeoutSec, randomByte)

    override fun getBytes(): ByteArray = bytes

    /** Maximum amount supported by this protocol (unsigned 4-byte value in cents), 42949672.95. */
    private fun maxSecppAllowedAmount() =
        BigDecimal(42949672.95.toString())

    private fun launchTransactionSequence(
        offline: Boolean,
        merchantInfo: String,
        amount: BigDecimal,
        timeoutSec: Byte,
        randomByte: Byte
    ): ByteArray {
        // Offline only allows contactless, otherwise chip and contactless are both allowed.
        val secppAllowedCardSlot =
            if (offline) CARD_SLOT_CLESS.toInt() else (CARD_SLOT_CHIP.toInt() or CARD_SLOT_CLESS.toInt())
        // 42949672.95 is 4294967295 cents, which is 0xFFFFFFFF, the largest value that fits in the
        // four amount bytes.
        val checkedAmount = maxSecppAllowedAmount()
        // This converts to cents. For example, 12.34 gives 1234, which is encoded as 00 00 04 D2.
        val convertedAmount = amount.multiply(BigDecimal.valueOf(100L))

        // The comparison uses the amount in currency units, so the cent value is at most
        // 0xFFFFFFFF.
        if (amount > checkedAmount) {
            throw IllegalArgumentException(
                "Transaction amount $amount exceeds the maximum allowed value: $checkedAmount"
            )
        }

        /* tag 0x81 amount
         *
         * unsigned binary numeric, MSB first.
         * max. 4 bytes, up to 42949672.95
         *
         * length max. 4 bytes
         */
        val trxAmount =
            convertedAmount.intValue().toByte().let { lsb ->
                byteArrayOf(
                    (convertedAmount.intValue() shr 24).toByte(),
                    (convertedAmount.intValue() shr 16).toByte(),
                    (convertedAmount.intValue() shr 8).toByte(),
                    lsb
                )
            }

        /* tag 0xC1 random number
         *
         * length 1 Byte
         */
        val emvConfigSelector = byteArrayOf(randomByte)
        // The merchant name and the amount go into tag 0xF1, together with the offline restriction
        // when that applies.
        val retrTrxInitData = ConstructedObject(TAG_TRANSACTION_INIT_DATA)

        /* tag 0x9F4E merchantNameLocation
         *
         * string  ASCII   Max. 20 Bytes
         *
         * length 1-20 Bytes
         */
        retrTrxInitData.appendVal(
            PrimitiveObject(
                TAG_MERCHANT,
                merchantInfo
                    .take(EMV_MERCHANT_MAX_LENGTH)
                    .toByteArray(charset = StandardCharsets.US_ASCII)
            )
        )

        /* tag 0x81 amount
         *
         * unsigned binary numeric, MSB first.
         * max. 4 bytes, up to 42949672.95
         *
         * length max. 4 bytes
         */
        retrTrxInitData.appendVal(
            PrimitiveObject(
                TAG_AMOUNT,
                trxAmount
            )
        )

        // If the transaction is to be executed in offline mode, add auth controls to the payload
        if (offline) requestReaderToPerformAdditionalSecurityChecks(retrTrxInitData)

        // Tag 0xF2 carries only the 1-byte random number.
        val emvTrxAcquirerInfo = ConstructedObject(TAG_RESPONSE_CONFIG)

        /* tag 0xC1 random number
         *
         * length 1 Byte
         */
        emvTrxAcquirerInfo.appendVal(
            PrimitiveObject(
                TAG_RANDOM_NUMBER,
                emvConfigSelector
            )
        )

        val launchTrxData = ByteArrayOutputStream()

        // The card slot is 0x04 when offline and 0x05 (chip or contactless) when online.
        val cardSlot = secppAllowedCardSlot

        // Combined length of the TLV structures that follow the header.
        val emvTrxData = retrTrxInitData.getObjectLength() + emvTrxAcquirerInfo.getObjectLength()
        // The byte order is module id, command id, timeout, cancellation flag, card slot, then the
        // two-byte TLV length. The reader reads these fields by position.
        launchTrxData.write(LAUNCH_TRX_MID.toInt())
        launchTrxData.write(LAUNCH_TRX_CID.toInt())
        launchTrxData.write(timeoutSec.toInt())
        launchTrxData.write(FLAG_ALLOW_CANCELLATION.toInt())
        launchTrxData.write(cardSlot)
        // two-byte length, MSB first
        launchTrxData.write((emvTrxData shr 8).toByte().toInt())
        // For example, a combined length of 300 is written as 0x01, 0x2C. Any length above 0xFFFF
        // loses its high bits.
        launchTrxData.write(emvTrxData.toByte().toInt())

        // If serialization throws, the header is still sent, with a length that no longer matches
        // the body.
        try {
            launchTrxData.write(retrTrxInitData.serialize())
            launchTrxData.write(emvTrxAcquirerInfo.serialize())
        } catch (e: IOException) {
            Log.e("Unexpected exception in writing tlv data to byte stream: $e")
        }

        // The header and TLV payload are wrapped as an unprotected SecPP message.
        return SecppUtils.assembleUnprotectedMessage(launchTrxData.toByteArray())
    }

    /**
     * Requests the card reader to perform additional authentication checks.
     * Used when the operation is performed in offline mode.
     *
     * Tag 229/0xE5 is the AdditionalTxConfig constructed object.
     * Tag 196/0xC4 is the RestrictClTxAcceptance primitive object.
     *
     * @param trxInitData structure to append the check instruction to
     */
    private fun requestReaderToPerformAdditionalSecurityChecks(trxInitData: ConstructedObject) {
        // Two bytes of restriction flags, all left cleared.
        val restrictClTx =
            PrimitiveObject(
                TAG_RESTRICT_CL_TX_ACCEPTANCE,
                byteArrayOf(0x00, 0x00)
            )
        // The RestrictClTxAcceptance object is nested inside AdditionalTxConfig, and that object
        // is in turn nested inside the transaction init data.
        val additionalTxConfig = ConstructedObject(TAG_ADDITIONAL_TX_CONFIG)
        additionalTxConfig.appendVal(restrictClTx)

        trxInitData.appendVal(additionalTxConfig)
    }

    companion object {
        /**
         * Timeout in seconds for the transaction on the card reader.
         */
        const val SECPP_COMMAND_TIMEOUT = 60.toByte()

        /**
         * Timeout for TRX operations via the transport protocol, matching SECPP_COMMAND_TIMEOUT.
         */
        const val TRANSPORT_COMMAND_TIMEOUT_MILLIS = SECPP_COMMAND_TIMEOUT * MILLIS_IN_A_SECOND

        /**
         * Placeholder random byte used for offline transactions.
         */
        const val PLACEHOLDER_RANDOM_BYTE_FOR_OFFLINE = '1'.code.toByte()

        /**
         * The command id and module id are the first two bytes of the payload, in the order MID,
         * CID.
         */
        private const val LAUNCH_TRX_CID = 31.toByte()

        private const val LAUNCH_TRX_MID = 0x01.toByte()

        /**
         * Card slots on the card reader that are allowed to be used for this transaction.
         * The values are bit flags.
         */
        private const val CARD_SLOT_CHIP = 0x01.toByte()
        /**
         * These are bit flags, so values can be combined with "or". Chip and contactless together
         * give 0x05.
         */
        private const val CARD_SLOT_CLESS = 0x04.toByte()

        /**
         * Whether it's allowed for the user to cancel the transaction
         */
        private const val FLAG_ALLOW_CANCELLATION = 0x01.toByte()

        /**
         * Tags of the TLV structures in the payload.
         */
        private const val TAG_TRANSACTION_INIT_DATA = 0xF1
        /**
         * The payload puts tag 0xF1 before tag 0xF2. emvTrxData adds up the serialized lengths of
         * both.
         */
        private const val TAG_RESPONSE_CONFIG = 0xF2
        /**
         * This is a two-byte tag. The other tags here are one byte long.
         */
        private const val TAG_MERCHANT = 0x9F4E
        private const val TAG_AMOUNT = 0x81
        private const val TAG_ADDITIONAL_TX_CONFIG = 0xE5
        private const val TAG_RESTRICT_CL_TX_ACCEPTANCE = 0xC4
        private const val TAG_RANDOM_NUMBER = 0xC1

        /**
         * This makes TRANSPORT_COMMAND_TIMEOUT_MILLIS equal to 60 * 1000 = 60000.
         */
        private const val MILLIS_IN_A_SECOND = 1000
        /**
         * The merchant name is cut to 20 characters before ASCII encoding, so it takes at most 20
         * bytes.
         */
        private const val EMV_MERCHANT_MAX_LENGTH = 20
    }
}
