/*
 * Opens a secondary-screen presentation on the first presentation-category display, and loads the
 * logo shown on it. The logo comes from a file in the app's external pictures folder, or from a
 * bundled drawable when that file is missing. Both logo loaders read shared preferences first and
 * return no image when the logo is turned off. The bitmap loader checks a boolean preference,
 * while the drawable loader checks a string preference. Any exception while loading is logged and
 * yields null.
 */
package pt.dorririx.zsrestmobile.integrations.display

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.hardware.display.DisplayManager
import android.os.Environment
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import java.io.File
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.isGIF

object ExternalDisplay {

    @JvmStatic
    fun init(
        context: AppCompatActivity,
        viewmodel: SecondaryPresentationViewModel,
        lcdModel: ExternalDisplayModel
    ): SecondaryScreenPresentation? {
        val displayManager =
            context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
        // Only displays in the presentation category count. A missing DisplayManager gives null
        // and falls through to the toast.
        val presentationDisplays = displayManager?.getDisplays(
            DisplayManager.DISPLAY_CATEGORY_PRESENTATION,
        )
        
        if (presentationDisplays != null && presentationDisplays.isNotEmpty()) {
            // When several displays qualify, the first one in the returned array is used. The
            // presentation is shown before it is returned.
            val display = SecondaryScreenPresentation(
                context,
                presentationDisplays[0],
                viewmodel,
                lcdModel,
            )
            display.show()
            return display
        }
        // Null tells the caller that no presentation display exists, and the user sees a long
        // toast.
        Toast.makeText(context, R.string.second_display_not_found, Toast.LENGTH_LONG).show()
        return null
    }

    fun screenLogoBitmap(context: Context): Bitmap? {
        
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val prefSelectedLogoScreen = context.getString(R.string.pref_key_logo_screen_enable)
        val isLogoScreenEnabled = preferences.getBoolean(prefSelectedLogoScreen, false)

        if (!isLogoScreenEnabled)
            return null
        
        
        
        try {
            val logoName = context.getString(R.string.logo_screen_filename)
            val logoFile = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), logoName)

            // decodeFile can still return null when the file exists but cannot be decoded.
            if (logoFile.exists()) {
                return BitmapFactory.decodeFile(logoFile.absolutePath)
            }

            Logger.log("the file does not exist - " + logoFile.absolutePath)

            return BitmapFactory.decodeResource(context.resources,R.drawable.zslogo2)

        } catch(ex: Exception) {
            Logger.w(ex)
            return null
        }
    }



    fun screenLogoDrawable(context: Context): Pair<Drawable?, Boolean> {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val defaultLogo = "none"
        val prefSelectedLogoScreen = context.getString(R.string.pref_key_selected_logo_screen)
        val logoTag = preferences.getString(prefSelectedLogoScreen,defaultLogo).toString()
        // The logo is on when the preference is absent (default "none") or holds "true". Any other
        // stored value turns it off and returns (null, false).
        val isLogoScreenEnabled = logoTag == "none" || logoTag == "true"

        if (!isLogoScreenEnabled)
            return Pair(null, false)



        try {
            val logoName = context.getString(R.string.logo_screen_filename)
            val logoFile = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), logoName)

            if (logoFile.exists()) {
                // The Boolean tells the caller whether the file is a GIF. createFromPath can
                // return null for a file it cannot read.
                return Pair(Drawable.createFromPath(logoFile.absolutePath),logoFile.isGIF())
            }

            Logger.log("the file does not exist - " + logoFile.absolutePath)

            // The bundled logo is always reported as not a GIF.
            return Pair(ContextCompat.getDrawable(context,R.drawable.zslogo2),false)

        } catch(ex: Exception) {
            Logger.w(ex)
            return Pair(null, false)
        }
    }
}
