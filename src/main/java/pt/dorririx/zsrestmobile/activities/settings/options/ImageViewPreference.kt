/*
 * Shows one settings row with an image decoded from a file in the app's external pictures folder,
 * plus a checkbox that stores an on/off flag. Its buttons pass image and size changes to an
 * ImageViewPreferenceInterface. The file name, the flag's key and a default_on switch come from
 * XML attributes read once in the constructor. The bitmap is decoded at construction, but the
 * image view and info text exist only after onBindViewHolder, so setBitmap fills them only once
 * the row is bound.
 */
package pt.dorririx.zsrestmobile.activities.settings.options

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder
import com.stfalcon.imageviewer.StfalconImageViewer
import java.io.File
import pt.dorririx.zsrestmobile.R

class ImageViewPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0 ): Preference(context, attrs, defStyleAttr), BitmapLoader {

    private val prefs: SharedPreferences
    /**
     * Name of the image file, relative to root; empty when the image_ref attribute is missing.
     */
    private var imageFileRef: String = ""
    private var bitmap: Bitmap? = null
    private var root: File? = null
    private var tvInfo: TextView? = null
    private var imageViewLogo: AppCompatImageView? = null
    /**
     * Set through setInteractions; while it is null, the change and size buttons and the prompt on
     * checking do nothing.
     */
    private var interact: ImageViewPreferenceInterface?= null
    /**
     * Key of the boolean on/off preference; empty when the on_off_pref_key attribute is missing.
     */
    private var prefEnabledKey: String = ""
    private var defaultEnabled: Boolean = false

    init {
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ImageViewPreference, defStyleAttr, 0)
        imageFileRef = ta.getString(R.styleable.ImageViewPreference_image_ref) ?: ""
        defaultEnabled = ta.getBoolean(R.styleable.ImageViewPreference_default_on, false)
        prefEnabledKey = ta.getString(R.styleable.ImageViewPreference_on_off_pref_key) ?: ""
        ta.recycle()

        root = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        loadBitmapFromStorage()
    }

    fun setInteractions(interact: ImageViewPreferenceInterface) {
        this.interact = interact
    }

    /**
     * Decodes the file again on each call, so calling it after the file is replaced refreshes any
     * bound views; bitmap ends up null when the file is missing or cannot be decoded.
     */
    override fun loadBitmapFromStorage() {
        val f = File(root, imageFileRef)
        bitmap = BitmapFactory.decodeFile(f.path)
        setBitmap(bitmap)
    }

    private fun setBitmap(bitmap: Bitmap?) {
        imageViewLogo?.setImageBitmap(bitmap)
        // Example: a 200 x 100 bitmap gives the text "<title> \n(200 x 100)px"; with no bitmap,
        // only the title and a space remain.
        val width = bitmap?.width ?: 0
        val height = bitmap?.height ?: 0
        val strInfo = if (width > 0 && height > 0) "\n($width x $height)px" else ""
        tvInfo?.text = "$title $strInfo"
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        var enabled = prefs.getBoolean(prefEnabledKey, false)
        // With default_on and no file image, the bundled check symbol is kept in bitmap and the
        // box shows checked; bitmap is then non-null, so later binds read the stored flag instead.
        if (bitmap == null && defaultEnabled) {
            bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.symbol_check)
            enabled = true
        }
        val v = holder.itemView
        imageViewLogo = v.findViewById(R.id.imageViewLogotipo)
        tvInfo  = v.findViewById(R.id.tvLogoInfo)
        val checkbox = v.findViewById<AppCompatCheckBox>(R.id.switchLogotipo)
        val changeButton = v.findViewById<Button>(R.id.buttonChangeImage)
        val changeSizeButton = v.findViewById<Button>(R.id.buttonChangeSize)
        setBitmap(bitmap)
        imageViewLogo?.isEnabled = v.isEnabled
        tvInfo?.isEnabled = v.isEnabled
        checkbox.isChecked = enabled
        imageViewLogo?.alpha = if (enabled) 1f else 0.5f
        // The buttons start out following the row's enabled state; after a toggle they follow the
        // checkbox.
        changeButton.isEnabled = v.isEnabled
        changeSizeButton.isEnabled = v.isEnabled
        checkbox.setOnCheckedChangeListener { cb, check ->
            imageViewLogo?.alpha = if (check) 1f else 0.5f
            changeButton?.isEnabled = check
            changeSizeButton?.isEnabled = check
            val edit = prefs.edit()
            edit.putBoolean(prefEnabledKey, check)
            edit.apply()
            // Checking the box while there is no image asks the host to pick one.
            if (check && bitmap == null) {
                interact?.onChangeImageClick()
            }
        }
        // performClick fires the checkbox listener above, so a tap anywhere on the row also saves
        // the flag.
        v.setOnClickListener { checkbox.performClick() }
        imageViewLogo?.setOnClickListener{ showImageInFullScreen(it as ImageView) }
        changeButton?.setOnClickListener { interact?.onChangeImageClick() }
        changeSizeButton?.setOnClickListener { interact?.onChangeImageSizeClick() }
    }

    private fun showImageInFullScreen(imageView: ImageView) {
        bitmap ?: return
        StfalconImageViewer.Builder<Bitmap?>(context, listOf(bitmap)) {v,img  ->
            v.setImageBitmap(img)
        }.withTransitionFrom(imageView)
            .withBackgroundColorResource(R.color.transparent_black)
            .allowSwipeToDismiss(true)
            .allowZooming(true)
            .show()
    }

}
