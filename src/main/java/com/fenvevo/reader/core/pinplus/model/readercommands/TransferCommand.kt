/*
 * Builds the hex-string frames for transfer commands sent to a reader, one frame layout per
 * TransferAction kind. generatePayload picks a builder by the action's type. Each builder forms a
 * module payload and counts its bytes, then assembleCommand wraps it with the overall length,
 * module id, protocol version, command id, endpoint and module length. All values travel as hex
 * text, two characters per byte, so byte counts come either from the length constants or from
 * converting the hex back to bytes. For receipts, the caller splits the data into blocks and sets
 * the first and last flags so that the extra fields appear only once per receipt.
 */
package com.fenvevo.reader.core.pinplus.model.readercommands

import com.fenvevo.android.logging.Log
import com.fenvevo.reader.core.model.ReaderCommandType
import com.fenvevo.reader.core.pinplus.OnReaderResponse
import com.fenvevo.reader.core.pinplus.util.Utils
import com.fenvevo.reader.core.utils.HexUtils

/**
 * The frame depends only on action and the constants, so each call of generatePayload builds the
 * same string again.
 */
class TransferCommand(val action: TransferAction, callback: OnReaderResponse) : BaseReaderCommand(ReaderCommandType.Transfer, callback) {

    /**
     * The byte-count constants are summed instead of measuring the hex text, so each must match
     * the width of the field it stands for.
     */
    private companion object {
        //region TransferCommand Parameters
        const val ENDPOINT_LENGTH = 2 // two bytes
        const val MODULE_ID_LENGTH = 1 // one byte
        const val PROTOCOL_VERSION_LENGTH = 1 // one byte
        const val COMMAND_ID_LENGTH = 1 // one byte
        const val TOTAL_DATA_SIZE_LENGTH = 2 // two bytes
        const val SEC_PP_HEADER_LENGTH = 1 // one byte
        const val DATA_HEADER_LENGTH = 1 // one byte
        const val DATA_TRANSFER_LENGTH = 2 // two bytes

        const val LAST_BYTE_DATA_LENGTH = 1 // one byte
        const val LAST_BYTE_DATA = "FF"

        const val COMMA = "2C" // the "," character

        const val SOLO_PRINTER_ENDPOINT = "ABAB"
        const val SOFTWARE_UPDATE_ENDPOINT_ID = "ABCD"

        const val MODULE_ID = "01"
        const val COMMAND_ID = "1E"
        const val PROTOCOL_VERSION = "01"

        // SWU command values
        const val SWU_COMMAND_DOWNLOAD_MODE_BACKGROUND = "01"
        const val SWU_COMMAND_MANDATORY_UPDATE = "00"

        const val SEQUENCE_NUMBER = "01"
        //endregion
    }


    /**
     * secppHeader is the first byte of every module payload and selects the operation on the
     * endpoint, and each subclass here passes its own value.
     */
    sealed class TransferAction(val secppHeader: String = "") {
        data class SendFirmwareUpdatePayload(
            val signatureUrl: String,
            val fileUrl: String,
            val assetsFileSize: Int
        ) : TransferAction(
            SWU_COMMAND_INJECT_ASSETS_URL_HEADER
        )

        data class PrintReceipt(
            val totalReceiptDataSize: Int,
            val dataBlock: ByteArray,
            val isFirstBlock: Boolean, // flag to trigger the generation of dataHeader + totalDataSize in the payload
            val isLastBlock: Boolean, // flag to trigger generation of b'FF'
            val dataHeader: DataHeader = DataHeader.ESC_POS
        ) : TransferAction(PRINT_RECEIPT_HEADER)

        object GetSoloPrinterStatus : TransferAction(PRINTER_STATUS_HEADER)

        private companion object {
            //secpp sub-header
            const val SWU_COMMAND_INJECT_ASSETS_URL_HEADER = "02"
            const val PRINT_RECEIPT_HEADER = "01"
            const val PRINTER_STATUS_HEADER = "03"
        }
    }

    enum class DataHeader(val value: String) {
        ESC_POS("01"),
        PNG("02")
    }


    /**
     * payloadLength is in bytes while payload is hex text, so callers must count bytes and not
     * characters; for example, the 2-byte status payload gives totalLength 9.
     */
    private fun assembleCommand(
        endpoint: String,
        payloadLength: Int,
        payload: String
    ): String {
        val messageBuilder = StringBuilder()

        // Total length = header length + module payload length
        val totalLength = getHeaderLength() + payloadLength
        // Header length 7 covers module id, protocol version, command id (1 byte each), the 2-byte
        // endpoint and the 2-byte module length that precedes the payload.
        val lengthBytes = HexUtils.bsToString(Utils.getBlockLengthBytes(totalLength), false)

        // Prepare the header for the message
        messageBuilder.append(lengthBytes
            + MODULE_ID
            + PROTOCOL_VERSION
            + COMMAND_ID
            + endpoint
        )

        // Insert the module-specific payload
        val moduleLengthBytes = HexUtils.bsToString(Utils.getBlockLengthBytes(payloadLength), false)
        messageBuilder.append(moduleLengthBytes + payload)

        val commandSent = messageBuilder.toString()

        //Clear builder data for next use
        messageBuilder.clear()

        return commandSent
    }

    private fun getHeaderLength(): Int {
        // fixed header length in bytes
        return 7
    }

    private fun getSoloFirmwareUpdatePayload(action: TransferAction.SendFirmwareUpdatePayload): String {
        // swu parameters
        val signatureUrlHex = HexUtils.stringToHexUTF8(action.signatureUrl)
        val fileUrlEPUUID = HexUtils.stringToHexUTF8(action.fileUrl)
        val assetsFileSizeHex = HexUtils.intToHexString(action.assetsFileSize)


        val payloadBuilder = StringBuilder()
            .append(action.secppHeader)
            .append(COMMA)
            .append(signatureUrlHex)
            .append(COMMA)
            .append(fileUrlEPUUID)
            .append(COMMA)
            .append(assetsFileSizeHex)
            .append(COMMA)
            .append(SWU_COMMAND_DOWNLOAD_MODE_BACKGROUND)
            .append(COMMA)
            .append(SWU_COMMAND_MANDATORY_UPDATE)

        val modulePayload = payloadBuilder.toString()
        // Converting the hex back to bytes makes the length count bytes, including one byte for
        // each "2C" separator.
        val payloadLength = HexUtils.stringToBytes(modulePayload).size


        val swuPayload =
            assembleCommand(SOFTWARE_UPDATE_ENDPOINT_ID, payloadLength, modulePayload)

        Log.v("getSoloFirmwareUpdatePayload = $swuPayload")

        return swuPayload
    }

    /*
     * Receipt data block payload for the printer endpoint
     * */
    private fun getPrintReceiptPayload(action: TransferAction.PrintReceipt): String {
        val moduleOpcode = SEQUENCE_NUMBER

        var totalDataSizeHex = ""
        var dataHeaderHex = ""
        var lastByteFF = ""
        // The starting 2 bytes cover the secppHeader byte and the sequence-number opcode byte that
        // open every block.
        var numberOfLengthBytes = DATA_TRANSFER_LENGTH

        // Only the first block carries the data header and the total receipt size, which adds 3
        // bytes to the count.
        if (action.isFirstBlock){
            totalDataSizeHex =
                HexUtils.bsToString(Utils.getBlockLengthBytes(action.totalReceiptDataSize), false)

            numberOfLengthBytes += DATA_HEADER_LENGTH + TOTAL_DATA_SIZE_LENGTH
            dataHeaderHex = action.dataHeader.value
        }

        val dataHex = HexUtils.bsToString(action.dataBlock)

        // The trailing FF marks the end of the receipt and adds one byte, so a single block that
        // is both first and last gets every optional field.
        if (action.isLastBlock){
            numberOfLengthBytes += LAST_BYTE_DATA_LENGTH
            lastByteFF = LAST_BYTE_DATA
        }

        // Example: a single block of 10 data bytes that is both first and last gives 2 + 3 + 1 +
        // 10 = 16 payload bytes, so the total length field is 23.
        val payload =  assembleCommand(
            SOLO_PRINTER_ENDPOINT,
            numberOfLengthBytes + action.dataBlock.size ,
            action.secppHeader
                    + moduleOpcode
                    + dataHeaderHex
                    + totalDataSizeHex
                    + dataHex
                    + lastByteFF
        )

        Log.v("payload = $payload")

        return payload
    }

    /*
     * Printer status request payload
     * */
    private fun getSoloPrinterStatusPayload(): String {
        // The status request payload is just the "03" sub-header plus the module id, which is 2
        // bytes.
        val payload =  assembleCommand(
            SOLO_PRINTER_ENDPOINT,
            SEC_PP_HEADER_LENGTH + MODULE_ID_LENGTH,
            action.secppHeader + MODULE_ID
        )

        Log.v("getSoloPrinterStatusPayload = $payload")

        return payload
    }

    fun generatePayload(): String {
        Log.v("generatePayload called with: action = [ $action ]")

        // The when covers the sealed class without an else branch, so adding a TransferAction
        // subclass stops compilation until a branch is added here.
        return when (action) {
            is TransferAction.GetSoloPrinterStatus -> getSoloPrinterStatusPayload()
            is TransferAction.PrintReceipt -> getPrintReceiptPayload(action)
            is TransferAction.SendFirmwareUpdatePayload -> getSoloFirmwareUpdatePayload(action)
        }
    }
}
