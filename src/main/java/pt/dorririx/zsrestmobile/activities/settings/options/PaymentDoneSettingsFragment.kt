/*
 * Settings screen for the payment-done display: the user can pick a logo and a background image,
 * resize them, open an editor for three text lines and open a preview. Each image kind is a
 * PDImage pair of string resources naming two files in the app's external pictures directory: a
 * kept original and the working copy that is displayed. Picking runs through pickImage, which
 * starts the matching registered launcher. Its result goes to processResult, which hands UIToolkit
 * both file names, a default size and the preference to refresh. Resizing the background rereads
 * both files here, asks for a size and rewrites the working copy.
 */
package pt.dorririx.zsrestmobile.activities.settings.options

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.util.Size
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.Preference
import java.io.File
import java.io.FileOutputStream
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.settings.EdgeToEdgePreferenceFragment
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.helpers.toast

class PaymentDoneSettingsFragment : EdgeToEdgePreferenceFragment() {
    companion object {
        /**
         * Target size passed to UIToolkit.resizePickedImage for a newly picked image.
         */
        private const val DEFAULT_WIDTH = 1024
        private const val DEFAULT_HEIGHT = 768
    }
    /**
     * fileRef names the working file that is shown, and originalFileRef names the kept source.
     * Because of this split, onChangeImageSize can resize from the original rather than from the
     * last resized copy.
     */
    enum class PDImage(val fileRef: Int, val originalFileRef: Int){
        LOGOTIPO(R.string.logo_payment_done_filename, R.string.original_logo_payment_done_filename),
        BACKGROUND(R.string.bg_image_payment_done_filename, R.string.original_bg_image_payment_done_filename)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_payment_done, rootKey)
        setupLayout()

    }

    /**
     * Set in setupLayout and read later by the picker callbacks and the size dialog; stays null
     * when the XML has no preference with that key.
     */
    private var prefLogo : ImageViewPreference? = null
    private var prefBG : ImageViewPreference? = null

    private fun setupLayout(){
        val keyLogoTipo = getString(R.string.pref_key_logo_payment_done)
        prefLogo = findPreference<ImageViewPreference>(keyLogoTipo)
        // The logo's resize goes straight to UIToolkit, while the background's resize uses
        // onChangeImageSize in this class.
        prefLogo?.setInteractions(object : ImageViewPreferenceInterface{
            override fun onChangeImageClick() = pickImage(PDImage.LOGOTIPO)
            override fun onChangeImageSizeClick() = UIToolkit.changeImageSize(requireContext(), PDImage.LOGOTIPO.originalFileRef, PDImage.LOGOTIPO.fileRef, prefLogo, null)
        })

        val keyBgTipo = getString(R.string.pref_key_bg_payment_done)
        prefBG = findPreference<ImageViewPreference>(keyBgTipo)
        prefBG?.setInteractions(object : ImageViewPreferenceInterface{
            override fun onChangeImageClick() = pickImage(PDImage.BACKGROUND)
            override fun onChangeImageSizeClick() = onChangeImageSize(PDImage.BACKGROUND, prefBG)
        })

        val keyLine1 = getString(R.string.pref_key_payment_done_line_1)
        val keyLine2 = getString(R.string.pref_key_payment_done_line_2)
        val keyLine3 = getString(R.string.pref_key_payment_done_line_3)

        val prefl1 = findPreference<Preference>(keyLine1)
        val prefl2 = findPreference<Preference>(keyLine2)
        val prefl3 = findPreference<Preference>(keyLine3)
        // All three lines open the same editor activity, and the "line" extra (1, 2 or 3) selects
        // which line it edits.
        prefl1?.setOnPreferenceClickListener {
            val intent = Intent(context, MultipleEditTextPrefActivity::class.java)
            intent.putExtra("line", 1)
            startActivity(intent)
            true
        }
        prefl2?.setOnPreferenceClickListener {
            val intent = Intent(context, MultipleEditTextPrefActivity::class.java)
            intent.putExtra("line", 2)
            startActivity(intent)
            true
        }
        prefl3?.setOnPreferenceClickListener {
            val intent = Intent(context, MultipleEditTextPrefActivity::class.java)
            intent.putExtra("line", 3)
            startActivity(intent)
            true
        }

        val keyPreviewPD = getString(R.string.pref_key_preview_payment_done)

        val prefPreviewPD = findPreference<ButtonPreference>(keyPreviewPD)
        prefPreviewPD?.clicker = View.OnClickListener {
            startActivity(Intent(context, PreviewPaymentDoneActivity::class.java))
        }

    }

    /**
     * Rebuilds the working image from the stored original at a size the user picks. Example: with
     * a 2000x1500 original and a 1024x768 working copy, the dialog gets both sizes, and choosing
     * 800x600 scales the 2000x1500 original.
     */
    private fun onChangeImageSize( pdImage: PDImage, pref: BitmapLoader?){
        val appSpecific = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = File(appSpecific, getString(pdImage.originalFileRef))
        val oldBitmap = BitmapFactory.decodeFile(file.path)
        val file2 = File(appSpecific, getString(pdImage.fileRef))
        var newBitmap = BitmapFactory.decodeFile(file2.path)
        // decodeFile yields null for a missing or undecodable file, so there is nothing to resize
        // until an image has been picked.
        if(newBitmap==null) {
            context.toast(R.string.select_image_first)
            return
        }
        // Without a stored original, the current image becomes the original
        if(oldBitmap==null) {
            try {
                FileOutputStream(file).use {
                    newBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            } catch (e: Exception) {
                Logger.w(e)
            }
        }

        // When the original file was missing, the current working image serves as the source for
        // this resize.
        val bitmap = oldBitmap ?: newBitmap



        UIToolkit.showImageSizePickerDialog(getContext(), Size(bitmap.width, bitmap.height), Size(newBitmap.width, newBitmap.height), { result ->
            val resized = try {
                UIToolkit.resizeBitmap(bitmap, result.width, result.height)
            } catch (e: Exception) {
                this.toast(getString(R.string.invalid_bitmap) + " " + e.localizedMessage)
                // A failed resize leaves the working file unchanged.
                return@showImageSizePickerDialog
            }
            if (resized == null) {
                this.toast(R.string.invalid_bitmap)
            } else {
                // The old working file is removed before the resized bitmap is written as PNG.
                file2.delete()
                try {
                    FileOutputStream(file2).use { out ->
                        resized.compress(Bitmap.CompressFormat.PNG, 100, out)
                    }
                } catch (e: Exception) {
                    Logger.w(e)
                }
                // Reloads the preference's image so the new size is shown at once.
                pref?.loadBitmapFromStorage()

            }
        })
    }


    /**
     * Launchers are created as property initializers so they are registered while the fragment is
     * constructed, as the Activity Result API requires before the fragment is started.
     */
    private val logoPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        processResult(result, PDImage.LOGOTIPO, prefLogo)
    }
    private val backgroundPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        processResult(result, PDImage.BACKGROUND, prefBG)
    }

    private fun processResult(result: ActivityResult, pdImage: PDImage, pref: BitmapLoader?) {
        // A cancelled pick leaves both image files unchanged.
        if(result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val imageUri= data?.data
            UIToolkit.resizePickedImage(requireContext(), imageUri, pdImage.originalFileRef, pdImage.fileRef, DEFAULT_WIDTH, DEFAULT_HEIGHT, pref, null)
        }
    }
    /**
     * Opens an image picker and routes the result to the launcher of the given image.
     */
    private fun pickImage(pdImage: PDImage){

        try {
            // The action is replaced by ACTION_GET_CONTENT two lines below, so the request is a
            // get-content pick for a single image of any image type.
            val i = Intent(Intent.ACTION_PICK)
            i.type = "image/*"
            i.action = Intent.ACTION_GET_CONTENT
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            when(pdImage){
                PDImage.BACKGROUND ->  backgroundPickerLauncher.launch(i)
                PDImage.LOGOTIPO ->  logoPickerLauncher.launch(i)
            }
        }
        catch (e: Exception){
            // Reached when launching fails, for example when no app can handle the request; an
            // information dialog is shown instead.
            UIToolkit.showInformationDialog(activity, R.string.info, R.string.error_gallery, R.string.ok, null)
        }
    }
}
