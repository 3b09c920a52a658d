package com.base.subscribe.module.product

import android.view.View
import com.telvotor.identify.main.module.classify.PictureTakeFragment

/**
 * Same convention as ActionClickListener: target must be a PictureTakeFragment.
 */
class DispatchClickListener(val type: Int, val target: Any) : View.OnClickListener {
   override fun onClick(v: View) {
        when (type) { 
            else -> { 
                PictureTakeFragment.toggleCamera(target as PictureTakeFragment) 
            } 
        } 
   }

}
