/*
 * Supplies four ViewPager2 pages and creates a fresh fragment per request: FamiliasFragment at 0,
 * HomeFragment at 1, ConsumoFragment at 2 and PedidoRapidoFragment at 3.
 */
package pt.dorririx.zsrestmobile.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import pt.dorririx.zsrestmobile.activities.fragments.ConsumoFragment
import pt.dorririx.zsrestmobile.activities.fragments.FamiliasFragment
import pt.dorririx.zsrestmobile.activities.fragments.HomeFragment
import pt.dorririx.zsrestmobile.activities.fragments.PedidoRapidoFragment

@Suppress("DEPRECATION")
class SectionsPagerAdapter(fm: FragmentManager, lc: Lifecycle) : FragmentStateAdapter(fm, lc) {

    override fun createFragment(position: Int): Fragment {
        // Any other position yields null and the !! throws, while getItemCount returning 4 keeps
        // the pager within 0 to 3.
        return when (position) {
            0 -> FamiliasFragment()
            1 -> HomeFragment()
            2 -> ConsumoFragment()
            3 -> PedidoRapidoFragment()
            else -> null
        }!!

    }


    override fun getItemCount(): Int {
        return 4
    }
}
