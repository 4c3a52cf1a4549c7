/*
 * Prints one card-payment receipt from a WordlinePrintResponse on the printer inherited from
 * Print. printAll writes a large centred header, then one label/value row for each populated
 * response field in a fixed order. It also writes plain lines for the two boolean flags, then
 * optional additional-data and shop-info blocks, and finishes with a separator and a paper cut.
 * Every string field goes through useIf, so null or empty values leave no row.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import androidx.fragment.app.FragmentActivity
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.integrations.printer.Print

class WordlineTicketPrint(
    context: FragmentActivity,
    private val response: WordlinePrintResponse,
    private val clientTicket: Boolean
) : Print(context) {

    override fun printAll(copias: Int) {
        // The large font is set before the header and reset to normal before the separator, so
        // only the header prints large and every later row uses the normal size.
        printer.setFontBig()
        // clientTicket picks the heading: true gives the customer receipt title and false gives
        // the merchant one; the field rows are the same for both.
        val ticketHeader = if (clientTicket) {
            context.getString(R.string.recibo_cliente)
        } else {
            context.getString(R.string.recibo_comerciante)
        }
        printer.alignCenter()
        printer.write(ticketHeader)
        printer.setFontNormal()
        printer.printLineSeparator()

        response.acquirerIdentifier.useIf { printLeftRightAligned("Acquirer Identifier:", it) }
        response.acquirerReceiptText.useIf { printLeftRightAligned("Acquirer ReceiptText:", it) }
        // The amount is read in hundredths: it becomes an Int and is divided by 100 as a Float.
        // For example, 1250 prints as "12.5", because Float.toString drops the trailing zero, and
        // 1200 prints as "12.0".
        response.amount?.toInt()
            ?.let { printLeftRightAligned("Amount:", (it.toFloat() / 100).toString()) }
        response.applicationIdentifier.useIf {
            printLeftRightAligned(
                "Application Identifier:",
                it
            )
        }
        response.authorizationCode.useIf { printLeftRightAligned("Authorization Code:", it) }
        response.brandName.useIf { printLeftRightAligned("Brand Name:", it) }
        response.cardDataInput.useIf { printLeftRightAligned("Card Data Input:", it) }
        response.cardExpiration.useIf { printLeftRightAligned("Card Expiration:", it) }
        response.cardSequence.useIf { printLeftRightAligned("Card Sequence:", it) }
        response.cardholderReceiptText.useIf {
            printLeftRightAligned(
                "Cardholder Receipt Text:",
                it
            )
        }
        response.cardholderVerificationMethod.useIf {
            printLeftRightAligned(
                "Cardholder Verification Method:",
                it
            )
        }
        response.currency.useIf { printLeftRightAligned("Currency:", it) }

        // The duplicate and legal-identification flags are written as bare text lines with no
        // value column, and only when they are true.
        if (response.duplicate) {
            printer.write("Duplicate")
        }

        response.issuerName.useIf { printLeftRightAligned("Issuer Name:", it) }

        if (response.legalIdentificationRequired) {
            printer.write("Legal Identification Required")
        }

        response.maskedPan.useIf { printLeftRightAligned("Masked PAN:", it) }
        response.operatorIdentifier.useIf { printLeftRightAligned("Operator Identifier:", it) }
        response.pan.useIf { printLeftRightAligned("PAN:", it) }
        response.par.useIf { printLeftRightAligned("PAR:", it) }
        response.reference.useIf { printLeftRightAligned("Reference:", it) }
        response.paymentSolutionReference.useIf {
            printLeftRightAligned(
                "Payment Solution Reference:",
                it
            )
        }
        response.period.useIf { printLeftRightAligned("Period:", it) }
        response.serviceName.useIf { printLeftRightAligned("Service Name:", it) }
        response.terminalIdentifier.useIf { printLeftRightAligned("Terminal Identifier:", it) }
        response.timeStamp.useIf { printLeftRightAligned("Time Stamp:", it) }

        response.token.useIf { printLeftRightAligned("Token:", it) }
        response.transactionIdentifier.useIf { printLeftRightAligned("Transaction Identifier:", it) }

        // The additional-data block brings its own trailing separator. When the block is absent,
        // only the final separator below divides the fields from the shop info.
        response.additionalData?.let {
            printAdditionalData(it)
            printer.printLineSeparator()
        }

        response.shopInfo?.let {
            printShopInfo(it)
        }

        printer.printLineSeparator()
        // Feeding and cutting ends the physical ticket, so it must stay the last printer call.
        printer.feedAndCutPaper()
    }

    private fun printAdditionalData(data: AdditionalData) {
        data.applicationCryptogram.useIf {
            printLeftRightAligned(
                "Application Cryptogram:",
                it
            )
        }
        data.cid.useIf { printLeftRightAligned("CID:", it) }
        data.transactionStatus.useIf { printLeftRightAligned("Status:", it) }
        data.transactionType.useIf { printLeftRightAligned("Transaction Type:", it) }
    }

    /**
     * Each shop entry writes its non-empty fields one per line, then a CRLF, so consecutive
     * entries are separated by a blank line; an empty list prints nothing.
     */
    private fun printShopInfo(info: List<ShopInfo>) {
        info.forEach {
            it.name.useIf { name -> printer.write(name) }
            it.address.useIf { address -> printer.write(address) }
            it.zipCode.useIf { zipCode -> printer.write(zipCode) }
            it.city.useIf { city -> printer.write(city) }
            it.country.useIf { country -> printer.write(country) }
            printer.write("\r\n")
        }
    }

    // Runs the block only for non-null, non-empty values
    private fun String?.useIf(block: (String) -> Unit) {
        // A whitespace-only string is not empty, so it still reaches the block and prints a
        // blank-looking row.
        this.takeIf { !it.isNullOrEmpty() }?.let {
            block(it)
        }
    }
}
