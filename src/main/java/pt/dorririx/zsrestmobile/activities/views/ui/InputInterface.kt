/*
 * Callback that a BackPressEditText calls when delete is pressed while the field is empty.
 */
package pt.dorririx.zsrestmobile.activities.views.ui

interface InputInterface {
    fun onDeleteKeyPressed()
}
