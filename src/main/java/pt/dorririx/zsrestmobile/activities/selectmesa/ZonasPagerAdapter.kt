/*
 * Feeds a ViewPager2 a fixed number of pages, each a new ZonaFragment that gets its page index as
 * its only argument.
 */
package pt.dorririx.zsrestmobile.activities.selectmesa

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import pt.dorririx.zsrestmobile.activities.fragments.ZonaFragment

class ZonasPagerAdapter(private val itemCount:Int, fm:FragmentManager, lifecycle:Lifecycle):FragmentStateAdapter(fm,lifecycle) {

    override fun getItemCount(): Int { return itemCount }

    override fun createFragment(position: Int): Fragment {
        val fragment=ZonaFragment()
        val args = Bundle(1)
        // Stored under KEY_FRAGMENT_POSITION; position runs from 0 to itemCount - 1.
        args.putInt(KEY_FRAGMENT_POSITION, position)
        fragment.setArguments(args)
        return  fragment
    }

    companion object {
        const val KEY_FRAGMENT_POSITION = "position"
    }
}
