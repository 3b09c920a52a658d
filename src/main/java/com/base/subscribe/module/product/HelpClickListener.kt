package com.base.subscribe.module.product

import android.view.View
import androidx.fragment.app.Fragment
import com.telvotor.identify.main.module.plant.PlantHelpFragment
import com.callaren.phonelogin.login.HwLoginFrag

class HelpClickListener(val fragment: Fragment, val action: Int) :
    View.OnClickListener {


    override fun onClick(view: View) {
        when (action) {
            0 -> {
                SubFeatureFragment.onNoticeClick(fragment as SubFeatureFragment, view)
            }

            1 -> {
                val plantFragment = fragment as PlantHelpFragment
                plantFragment.viewModel.getPlantHelps()
            }

            else -> {
                val binding = (fragment as HwLoginFrag).binding
                binding?.agreeView?.isSelected = !(binding?.agreeView?.isSelected ?: false)
            }

        }
    }


}
