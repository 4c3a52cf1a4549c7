/*
 * Callback that receives each decoded barcode as a string.
 */
package pt.dorririx.zsrestmobile.integrations.urovodt50

interface OnScan {
    fun onScan(scanResult: String)
}
