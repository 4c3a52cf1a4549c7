/*
 * Lists the supported customer display models with their stored preference code, default
 * characters per line and touch support. fromCode maps a stored code back to a model and falls
 * back to Off for unknown codes.
 */
package pt.dorririx.zsrestmobile.integrations.display

import android.content.SharedPreferences

enum class ExternalDisplayModel(
    val modelCode: String,
    val defaultCharsPerLine: Int,
    private val hasTouchControl: Boolean
) {
    Off("-1",1,false),
    GenericEPSON("0",20,false),
    Sam4sSAP4800("1",20,false),
    SunmiT1Mini("3",15,false),
    IminFalcon1("4",20,false),
    ElandaA100("5",32,false),
    SUNMI_D3_MINI("6",26,true),
    SUNMI_D3_MINI_LCD("7",7,false);

    companion object {
        fun fromCode(code: String): ExternalDisplayModel{
            return entries.firstOrNull { it.modelCode == code } ?: Off
        }
    }

    fun getCharsPerLine(prefs: SharedPreferences): Int {
        
        val keyVFDMaxCharsByLine = "prefVFDMaxCharsLine"

        // SunmiT1Mini and Off ignore the preference. Other models read it as a string, so "abc",
        // "0" or a negative value falls back to the model default.
        return if (this == SunmiT1Mini || this == Off)
            defaultCharsPerLine
        else
        {
            val result = prefs.getString(keyVFDMaxCharsByLine, defaultCharsPerLine.toString())?.toIntOrNull() ?: defaultCharsPerLine
            if (result < 1) defaultCharsPerLine else result
        }
    }

    fun usesAndroidAPI(): Boolean {
        // Only these two models route through the presentation view model in LCDWriter.
        return this == ElandaA100 || this == SUNMI_D3_MINI
    }

    fun usesTouchControl(): Boolean {
        return hasTouchControl
    }


}
