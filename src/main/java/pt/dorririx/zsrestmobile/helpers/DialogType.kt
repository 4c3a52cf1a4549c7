/*
 * Pairs each dialog kind with a color resource and an icon drawable, so callers style dialogs from
 * a single value.
 */
package pt.dorririx.zsrestmobile.helpers

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import pt.dorririx.zsrestmobile.R

enum class DialogType(@ColorRes val color: Int, @DrawableRes val icon: Int) {
    /**
     * Icon 0 means NONE has no drawable resource.
     */
    NONE(color = R.color.text_black_87, icon = 0),
    INFO(color = R.color.dialog_info_color, icon = R.drawable.dialog_ic_info_white),
    WARNING(color = R.color.dialog_warning_color, icon = R.drawable.dialog_ic_warning_white),
    ERROR(color = R.color.dialog_error_color, icon = R.drawable.dialog_ic_error_white),
    SUCCESS(color = R.color.dialog_success_color, icon = R.drawable.dialog_ic_ok_white),
    QUESTION(color = R.color.dialog_question_color, icon = R.drawable.dialog_ic_question_white)
}
