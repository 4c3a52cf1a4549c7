/*
 * Callbacks an image preference row uses to request image or size changes.
 */
package pt.dorririx.zsrestmobile.activities.settings.options

interface ImageViewPreferenceInterface {

    fun onChangeImageClick()

    fun onChangeImageSizeClick()

}
