/*
 * Holds MBWay settings; spg is nullable, so it may be absent.
 */
package pt.dorririx.zsrestmobile.api

data class MbwayConfig(
    val spg: MbwaySpg?,
)
