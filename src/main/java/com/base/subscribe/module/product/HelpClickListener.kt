/*
 * Handles clicks for three fragment kinds, chosen by the action code: 0 opens MemberNoticeActivity
 * from a SubFeatureFragment, 1 has a PlantHelpFragment's view model load plant help, and any other
 * code toggles the selected state of an HwLoginFrag's bottom info text. The fragment must match
 * its code's type, or the cast throws.
 */
package com.base.subscribe.module.product

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.telvotor.identify.main.module.plant.PlantHelpFragment
import com.callaren.phonelogin.login.HwLoginFrag
import com.base.subscribe.module.notice.MemberNoticeActivity

class HelpClickListener(val fragment: Fragment, val action: Int) :
    View.OnClickListener {


    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // as the page's own member-notice click
                (fragment as SubFeatureFragment).context?.let {
                    ContextCompat.startActivity(it, Intent(it, MemberNoticeActivity::class.java), null)
                }
            }

            1 -> {
                val plantFragment = fragment as PlantHelpFragment
                plantFragment.viewModel.getPlantHelps()
            }

            else -> {
                val binding = (fragment as HwLoginFrag).binding
                // A missing selected state counts as false. If the binding or the text view is
                // null, nothing is assigned.
                binding?.tvLoginBottomInfo?.isSelected = !(binding?.tvLoginBottomInfo?.isSelected ?: false)
            }

        }
    }


}
