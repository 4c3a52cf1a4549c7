/*
 * Builds the Bluetooth setup screen model for a troubleshooted reader, or returns null when that
 * screen does not apply. invoke first checks whether the reader type's Bluetooth can be turned
 * off. It then looks up an image for the type, and only if both succeed does it pair that image
 * with the type's ordered instruction steps. With the mappings shown, only SOLO and THREE_G can
 * yield a model; every other type ends with null and a debug log line.
 */
package com.fenvevo.merchant.reader.troubleshooting.usecase

import com.fenvevo.android.logging.Log
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.models.Reader
import com.fenvevo.merchant.reader.models.extensions.canBluetoothBeTurnedOff
import com.fenvevo.merchant.reader.troubleshooting.model.Instruction
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootedReader
import com.fenvevo.merchant.reader.troubleshooting.ui.BluetoothSetupInstructionsUiModel
import javax.inject.Inject

class GetBluetoothSetupInstructionsUiModelUseCase @Inject constructor() {

    /**
     * Returns the steps in display order: three for SOLO and four for THREE_G. A null
     * descriptionRes gives a step with only a title, as in THREE_G steps 2 and 4.
     */
    private fun getReaderBluetoothSetupInstructions(reader: TroubleshootedReader): List<Instruction> {
        return when (reader.readerType) {
            Reader.Type.SOLO -> listOf(
                Instruction(
                    titleRes = R.string.sumup_bt_setup_instruction_solo_1_title,
                    descriptionRes = R.string.sumup_bt_setup_instruction_solo_1_description
                ),
                Instruction(
                    titleRes = R.string.sumup_bt_setup_instruction_solo_2_title,
                    descriptionRes = R.string.sumup_bt_setup_instruction_solo_2_description
                ),
                Instruction(
                    titleRes = R.string.sumup_bt_setup_instruction_solo_3_title,
                    descriptionRes = R.string.sumup_bt_setup_instruction_solo_3_description
                )
            )
            Reader.Type.THREE_G -> listOf(
                Instruction(
                    titleRes = R.string.sumup_bt_setup_instruction_three_g_1_title,
                    descriptionRes = R.string.sumup_bt_setup_instruction_three_g_1_description
                ),
                Instruction(
                    titleRes = R.string.sumup_bt_setup_instruction_three_g_2_title,
                    descriptionRes = null
                ),
                Instruction(
                    titleRes = R.string.sumup_bt_setup_instruction_three_g_3_title,
                    descriptionRes = R.string.sumup_bt_setup_instruction_three_g_3_description
                ),
                Instruction(
                    titleRes = R.string.sumup_bt_setup_instruction_three_g_4_title,
                    descriptionRes = null
                )
            )
            // These types get an empty list, but invoke reaches this method only after an image
            // was found, which here happens just for SOLO and THREE_G.
            Reader.Type.AIR,
            Reader.Type.AIR_LITE,
            Reader.Type.PIN_PLUS,
            Reader.Type.PIN_PLUS_LITE,
            Reader.Type.SOLO_UL,
            Reader.Type.PIN_PLUS_CLESS -> listOf()
        }
    }

    /**
     * A null result makes invoke return null, so a type gets a screen only once it has a drawable
     * here. Both whens list the types without an else, so any new Reader.Type value needs a branch
     * in each.
     */
    private fun getReaderImage(reader: TroubleshootedReader): Int? {
        return when (reader.readerType) {
            Reader.Type.SOLO -> R.drawable.sumup_troubleshooting_bt_help_solo
            Reader.Type.THREE_G -> R.drawable.sumup_troubleshooting_bt_setup_three_g
            Reader.Type.AIR,
            Reader.Type.AIR_LITE,
            Reader.Type.PIN_PLUS,
            Reader.Type.PIN_PLUS_LITE,
            Reader.Type.SOLO_UL,
            Reader.Type.PIN_PLUS_CLESS -> {
                Log.d("${reader.readerType} bluetooth setup icon do not exist.")
                null
            }
        }
    }

    operator fun invoke(
        reader: TroubleshootedReader,
    ): BluetoothSetupInstructionsUiModel? {
        // This runs before the image lookup, so a type whose Bluetooth cannot be switched off is
        // rejected with its own log message.
        if (!reader.readerType.canBluetoothBeTurnedOff()) {
            Log.d(
                "The Bluetooth on ${reader.readerType} cannot be turned off, " +
                    "instructions do not exist."
            )
            return null
        }

        val icon = getReaderImage(reader) ?: return null

        val instructions =
            getReaderBluetoothSetupInstructions(reader)

        // Uses a fixed content description for every type, and iconHasBackground is true for SOLO
        // only.
        return BluetoothSetupInstructionsUiModel(
            image = icon,
            imageContentDescription = R.string.sumup_troubleshooting_how_to_turn_on_bluetooth,
            iconHasBackground = reader.readerType == Reader.Type.SOLO,
            instructions = instructions
        )
    }
}
