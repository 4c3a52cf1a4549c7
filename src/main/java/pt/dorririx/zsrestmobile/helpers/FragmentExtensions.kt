/*
 * Checks whether the manager currently holds any fragment with the given tag.
 */
package pt.dorririx.zsrestmobile.helpers

import androidx.fragment.app.FragmentManager

fun FragmentManager.isAdded(tag: String): Boolean = fragments.any {
    it.tag == tag
}
