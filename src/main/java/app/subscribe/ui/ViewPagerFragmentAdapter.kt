/*
 * Supplies fragments to a ViewPager2 from the given list. The page count is fixed at two, so the
 * list needs at least two entries.
 */
package app.subscribe.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentAdapter(
    activity: FragmentActivity, val mFrags: ArrayList<Fragment>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return mFrags[position]
    }
}
