/*
 * Parses a reader's reply to a transfer command while the object is being built. The init block
 * passes the raw bytes to parseMessage. That method drops a fixed header, reads a two-byte SecPP
 * status and a two-byte endpoint status, and maps each one to an enum. The TransferAction decides
 * which single endpoint enum gets set: printer status, printing status or firmware update status.
 * Any other action leaves all three null. A code with no matching enum entry does not fail; it is
 * logged as a warning and becomes UNKNOWN or GENERIC_ERROR.
 */
package com.fenvevo.reader.core.pinplus.model

import com.fenvevo.android.logging.Log
import com.fenvevo.reader.core.model.ReaderResponse
import com.fenvevo.reader.core.pinplus.model.readercommands.TransferCommand
import com.fenvevo.reader.core.utils.HexUtils
import javax.inject.Inject

internal class TransferCommandResponse @Inject constructor(
    private val action: TransferCommand.TransferAction,
    readerResponse: ReaderResponse
) {

    /**
     * Set by parseMessage inside init, so once construction returns this is always assigned.
     */
    private lateinit var secppCommandStatus: TransferCommandStatusCode
    private var firmwareUpdateStatus: SoloFirmwareUpdateStatusCode? = null
    private var printerStatus: SoloPrinterStatusCode? = null
    private var printingStatusCode: SoloPrinterPrintingStatusCode? = null

    /**
     * Adds up to 2 + 1 + 1 + 1 = 5 bytes, which stripHeaders cuts from the front of every raw
     * response.
     */
    private val headersLength by lazy {
        SEC_PP_HEADERS_LENGTH + SEQUENCE_NUMBER_LENGTH + COMMAND_ID_LENGTH + MODULE_ID_LENGTH
    }

    val secppStatusCode: TransferCommandStatusCode get() = secppCommandStatus
    val soloFirmwareUpdateStatusCode: SoloFirmwareUpdateStatusCode? get() = firmwareUpdateStatus
    val soloPrinterStatusCode: SoloPrinterStatusCode? get() = printerStatus
    val soloPrintingStatusCode: SoloPrinterPrintingStatusCode? get() = printingStatusCode

    init {
        parseMessage(readerResponse.bytes)
    }

    /** NOTE: 2 bytes so not using Byte type */
    private fun getEndpointStatus(message: ByteArray): Int {
        // The unwrapped payload needs 2 + 2 + 2 = 6 bytes. Shorter input returns -1, and that
        // value then goes through the same enum lookup as a real status.
        if (message.size < SEC_PP_STATUS_LENGTH + ENDPOINT_LENGTH + ENDPOINT_STATUS_LENGTH) {
            Log.w("Message too short to parse endpoint status. Returning -1.")
            return -1
        }

        // The endpoint status follows the SecPP status and the endpoint.
        return HexUtils.binaryBsToInt(
            message.copyOfRange(
                SEC_PP_STATUS_LENGTH + ENDPOINT_LENGTH,
                SEC_PP_STATUS_LENGTH + ENDPOINT_LENGTH + ENDPOINT_STATUS_LENGTH
            )
        )
    }

    /**
     * Walks the enum in declaration order and keeps the first entry whose status equals the input.
     * No match gives UNKNOWN. For example, an input of -1 that no entry carries returns UNKNOWN
     * and logs "-1".
     */
    private fun getPrintingStatusCode(status: Int): SoloPrinterPrintingStatusCode {
        val statusCodes = SoloPrinterPrintingStatusCode.values()
        var selectedStatusCode: SoloPrinterPrintingStatusCode? = null
        for (statusCode in statusCodes) {
            if (statusCode.status == status) {
                selectedStatusCode = statusCode
                break
            }
        }

        if (selectedStatusCode == null) {
            Log.w(
                "Unable to retrieve printing status code [ ${toHexString(status)} ]. " +
                    "Falling back to ${SoloPrinterPrintingStatusCode.UNKNOWN}"
            )
            selectedStatusCode = SoloPrinterPrintingStatusCode.UNKNOWN
        }
        Log.v("getPrintingStatusCode = $selectedStatusCode")
        return selectedStatusCode
    }

    /**
     * @return two bytes so not using Byte type
     */
    private fun getSecppStatus(message: ByteArray): Int {
        // Reads bytes 0 and 1 of the unwrapped payload. There is no length check here, so the
        // caller must supply at least two bytes or copyOfRange throws.
        return HexUtils.binaryBsToInt(
            message.copyOfRange(
                0,
                SEC_PP_STATUS_LENGTH
            )
        )
    }

    /** NOTE: 2 bytes so not using Byte type */
    private fun getTransferCommandStatusCode(status: Int): TransferCommandStatusCode {
        val statusCodes = TransferCommandStatusCode.values()
        var selectedStatusCode: TransferCommandStatusCode? = null
        for (statusCode in statusCodes) {
            // Entries whose status is null are skipped, so they can only be reached through the
            // fallback below.
            if (statusCode.status != null && statusCode.status == status) {
                selectedStatusCode = statusCode
                break
            }
        }

        if (selectedStatusCode == null) {
            Log.w(
                "Unable to retrieve transfer command status code [ ${toHexString(status)} ]. " +
                    "Falling back to ${TransferCommandStatusCode.GENERIC_ERROR}"
            )
            // An unmatched SecPP status falls back to GENERIC_ERROR rather than UNKNOWN, unlike
            // the printer lookups.
            selectedStatusCode = TransferCommandStatusCode.GENERIC_ERROR
        }
        Log.v("getTransferCommandStatusCode = $selectedStatusCode")
        return selectedStatusCode
    }

    private fun parseMessage(message: ByteArray) {
        Log.v("parseMessage called with: message = [ ${HexUtils.bsToString(message, false)} ]")
        // Headers are stripped first because every later offset is relative to the payload. In raw
        // bytes, the SecPP status sits at 5–6, the endpoint at 7–8 and the endpoint status at
        // 9–10.
        val unwrappedMessage = stripHeaders(message)
        secppCommandStatus = getTransferCommandStatusCode(getSecppStatus(unwrappedMessage))
        // Read for every action, even ones the when below ignores.
        val endpointStatus = getEndpointStatus(unwrappedMessage)
        // Only one of the three nullable status fields is set, chosen by the action type. The
        // other two stay null.
        when (action) {
            is TransferCommand.TransferAction.GetSoloPrinterStatus -> {
                printerStatus = getSoloPrinterStatusCode(endpointStatus)
            }
            is TransferCommand.TransferAction.PrintReceipt -> {
                printingStatusCode = getPrintingStatusCode(endpointStatus)
            }
            is TransferCommand.TransferAction.SendFirmwareUpdatePayload -> {
                firmwareUpdateStatus = getSoloFirmwareUpdateStatusCode(endpointStatus)
            }
            else -> {}
        }
    }

    /**
     * Input shorter than 5 bytes makes copyOfRange throw. Exactly 5 bytes yields an empty payload,
     * and getSecppStatus then throws.
     */
    private fun stripHeaders(bytes: ByteArray) =
        bytes.copyOfRange(headersLength, bytes.size)

    /**
     * Negative values, such as the -1 from getEndpointStatus, are printed as plain decimal rather
     * than passed to the hex formatter.
     */
    private fun toHexString(value: Int): String {
        if (value < 0) {
            return value.toString()
        }
        return HexUtils.intToHexString(value)
    }

    /**
     * Same first-match lookup as the printing status, but an unmatched code becomes GENERIC_ERROR.
     */
    private fun getSoloFirmwareUpdateStatusCode(status: Int): SoloFirmwareUpdateStatusCode {
        val statusCodes = SoloFirmwareUpdateStatusCode.values()
        var selectedStatusCode: SoloFirmwareUpdateStatusCode? = null
        for (statusCode in statusCodes) {
            if (statusCode.status == status) {
                selectedStatusCode = statusCode
                break
            }
        }

        if (selectedStatusCode == null) {
            Log.w(
                "Unable to retrieve solo firmware update status code [ " +
                    toHexString(status) + " ]. " +
                    "Falling back to ${SoloFirmwareUpdateStatusCode.GENERIC_ERROR}"
            )
            selectedStatusCode = SoloFirmwareUpdateStatusCode.GENERIC_ERROR
        }
        Log.v("getSoloFirmwareUpdateStatusCode = $selectedStatusCode")
        return selectedStatusCode
    }

    /**
     * Same first-match lookup. An unmatched printer code becomes UNKNOWN.
     */
    private fun getSoloPrinterStatusCode(status: Int): SoloPrinterStatusCode {
        val statusCodes = SoloPrinterStatusCode.values()
        var selectedStatusCode: SoloPrinterStatusCode? = null
        for (statusCode in statusCodes) {
            if (statusCode.status == status) {
                selectedStatusCode = statusCode
                break
            }
        }

        if (selectedStatusCode == null) {
            Log.w(
                "Unable to retrieve solo printer status code [ ${toHexString(status)} ]. " +
                    "Falling back to ${SoloPrinterStatusCode.UNKNOWN}"
            )
            selectedStatusCode = SoloPrinterStatusCode.UNKNOWN
        }
        Log.v("getSoloPrinterStatusCode = $selectedStatusCode")
        return selectedStatusCode
    }

    private companion object {
        /*
         * These values are essential. Do not change them on your own unless you know what you're doing.
         *
         * ALL values below are in bytes.
         */
        private const val SEQUENCE_NUMBER_LENGTH = 1
        private const val COMMAND_ID_LENGTH = 1
        /**
         * Lies between the SecPP status and the endpoint status in the payload. It is skipped,
         * never decoded.
         */
        private const val ENDPOINT_LENGTH = 2
        private const val MODULE_ID_LENGTH = 1

        private const val SEC_PP_STATUS_LENGTH = 2

        private const val ENDPOINT_STATUS_LENGTH = 2

        /**
         * Counted only in headersLength. It is separate from SEC_PP_STATUS_LENGTH, which measures
         * the first field of the payload left after stripping.
         */
        private const val SEC_PP_HEADERS_LENGTH = 2
    }
}
