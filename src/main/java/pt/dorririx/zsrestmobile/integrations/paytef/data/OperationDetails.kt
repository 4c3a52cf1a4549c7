/*
 * Carries an optional number referring to an earlier operation.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.data

data class OperationDetails (
    val previousOperationNumber : Int?
)
