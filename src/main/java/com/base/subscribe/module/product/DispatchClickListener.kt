/*
 * Forwards a click by type: 1 toggles the camera on a PictureTakeFragment, 2 calls onGetCodeClick
 * on a PlVerifyInputFrag, and any other value finishes a PayVipUserInfoActivity. A target of the
 * wrong class for its type throws ClassCastException.
 */
package com.base.subscribe.module.product

import android.view.View
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.ixrivia.pay.ui.PayVipUserInfoActivity

class DispatchClickListener(val type: Int, val target: Any) : View.OnClickListener {
   override fun onClick(v: View) {
        when (type) { 
            1 -> { 
                PictureTakeFragment.toggleCamera(target as PictureTakeFragment) 
            } 
            2 -> { 
                (target as PlVerifyInputFrag).onGetCodeClick(v) 
            } 
            else -> { 
                (target as PayVipUserInfoActivity).finish() 
            } 
        } 
   }

}
