/*
 * Immutable state of one Zicket step; every field has a default, so ZicketStep() is an empty,
 * non-loading state with no balance or message.
 */
package pt.dorririx.zsrestmobile.activities.payment

import pt.dorririx.zsrestmobile.api.zicket.models.UIZicketBalance
import pt.dorririx.zsrestmobile.common.MessageResource

data class ZicketStep(
    val card:     String                = "",
    val balance:  UIZicketBalance?      = null,
    val loading:  Boolean               = false,
    val valor:    String                = "",
    val message:  MessageResource?      = null
)
