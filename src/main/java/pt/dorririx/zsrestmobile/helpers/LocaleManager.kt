package pt.dorririx.zsrestmobile.helpers

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager
import java.util.Locale

/**
 * Applies the language chosen in the settings ("prefLocale", a language tag such as "pt-PT") to
 * the app. An empty value or "0" keeps the system language.
 */
object LocaleManager {

    private const val PREF_LOCALE = "prefLocale"

    /**
     * Sets the chosen locale as the default one and on the context's resources, and returns a
     * context configured with it (for attachBaseContext). Without a chosen locale the context is
     * returned unchanged.
     */
    @JvmStatic
    fun setLocale(context: Context): Context {
        val tag = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_LOCALE, "0")
        // "0" is also the default when the preference was never set.
        if (tag.isNullOrEmpty() || tag == "0") return context

        val locale = Locale.forLanguageTag(tag)
        // The default locale is process-wide, so number and date formatting follow the chosen
        // language too.
        Locale.setDefault(locale)

        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        // The context's own resources are updated too, because the application context keeps
        // using them after onCreate and onConfigurationChanged.
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
        // Only the returned context carries the locale; the caller must use it, e.g. by returning
        // it from attachBaseContext.
        return context.createConfigurationContext(config)
    }

    /**
     * The string in the language of a country code (as stored with the menu translations, e.g.
     * "PT", "ES", "FR"); GB and US use the English texts. A null or empty code gives the string in
     * the app's language.
     */
    @JvmStatic
    fun getStringForCountryCode(@StringRes res: Int, countryCode: String?, context: Context): String {
        if (countryCode.isNullOrEmpty()) return context.getString(res)
        // Locale.ROOT keeps the upper-casing independent of the device language.
        val code = countryCode.uppercase(Locale.ROOT)
        // GB and US are countries whose codes are not language codes, so they map to English.
        val language = if (code == "GB" || code == "US") "EN" else code
        // Locale lowercases the language, so "PT" gives pt_PT and "EN" gives en_EN.
        return context.getTranslatedStringForLocale(Locale(language, language), res)
    }
}
