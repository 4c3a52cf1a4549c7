/*
 * Declares one callback for implementers that load a bitmap from storage.
 */
package pt.dorririx.zsrestmobile.activities.settings.options

interface BitmapLoader {
    fun loadBitmapFromStorage()
}
