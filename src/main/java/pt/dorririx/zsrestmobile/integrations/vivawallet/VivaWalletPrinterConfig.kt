/*
 * Holds Viva Wallet receipt-printing options as mutable Serializable properties. Every flag
 * defaults to false, so a no-argument instance has every receipt option switched off.
 */
package pt.dorririx.zsrestmobile.integrations.vivawallet

import java.io.Serializable

data class VivaWalletPrinterConfig(
    var businessDescriptionEnabled: Boolean = false,
    var businessDescriptionType: String = "",
    var printLogoOnMerchantReceipt: Boolean = false,
    var printVATOnMerchantReceipt: Boolean = false,
    var isBarcodeEnabled: Boolean = false,
    var printAddressOnReceipt: Boolean = false,
    var isMerchantReceiptEnabled: Boolean = false,
    var isCustomerReceiptEnabled: Boolean = false
) : Serializable
