/*
 * SPG MBWay settings; every field is nullable, so missing values arrive as null.
 */
package pt.dorririx.zsrestmobile.api

data class MbwaySpg(
    val bearer: String?,
    val clientId: String?,
    val lusopay: Boolean?,
    val lusopayStaging: Boolean?,
)
