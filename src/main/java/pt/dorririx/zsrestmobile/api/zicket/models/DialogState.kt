package pt.dorririx.zsrestmobile.api.zicket.models

import pt.dorririx.zsrestmobile.common.MessageResource
import pt.dorririx.zsrestmobile.helpers.DialogType

/**
 * A message dialog shown over the Zicket layout; okAction is sent when it is confirmed.
 */
data class DialogState(
    val type: DialogType,
    val title: MessageResource,
    val message: MessageResource,
    val okAction: ZicketAction
)
