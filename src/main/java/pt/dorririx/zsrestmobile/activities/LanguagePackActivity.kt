package pt.dorririx.zsrestmobile.activities

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import pt.dorririx.zsrestmobile.helpers.LocaleManager

/**
 * Base of the app's screens that must show in the language chosen in the settings rather than the
 * system one: the activity's context is built with that locale before anything is inflated.
 */
open class LanguagePackActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        // newBase is wrapped before super receives it, so the chosen locale is in place before
        // anything is inflated.
        super.attachBaseContext(LocaleManager.setLocale(newBase))
    }
}
