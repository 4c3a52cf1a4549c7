/*
 * Contract through which the tip dialog reports a chosen tip or cancellation.
 */
package pt.dorririx.zsrestmobile

interface GorjetaDialogCallback {

    fun onGorjetaSet(valorGorjeta: Double)

    fun onCancel()

}
