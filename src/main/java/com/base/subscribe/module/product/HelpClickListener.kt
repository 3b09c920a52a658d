package com.base.subscribe.module.product

import android.view.View
import androidx.fragment.app.Fragment
import com.telvotor.identify.main.module.plant.PlantHelpFragment

class HelpClickListener(val fragment: Fragment, val action: Int) :
    View.OnClickListener {


    override fun onClick(view: View) {
        when (action) {
            else -> {
                val plantFragment = fragment as PlantHelpFragment
                plantFragment.viewModel.getPlantHelps()
            }

        }
    }


}
