/*
 * Handles back and close clicks by type: 0 finishes the SingleProductFragment's activity, 1
 * finishes a PhoneLoginWebClientActivity, and any other value lets an AIToolBar decide.
 */
package com.base.subscribe.module.product

import android.app.Activity
import android.view.View
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.ixrivia.pay.view.AIToolBar

class NavClickListener(val type: Int, val target: Any) : View.OnClickListener {
   override fun onClick(v: View) {
        when (type) { 
            0 -> { 
                // as the page's own close icon
                (target as SingleProductFragment).requireActivity().finish() 
            } 
            1 -> { 
                (target as PhoneLoginWebClientActivity).finish() 
            } 
            else -> { 
                val bar = target as AIToolBar
                val backListener = bar.mBackListener 
                // A back listener set on the toolbar replaces the default. Without one, the
                // toolbar finishes its context only if that context is an Activity, and any other
                // context leaves the click with no effect.
                if (backListener != null) { 
                    backListener.invoke(v) 
                } else { 
                    val context = bar.context 
                    if (context is Activity) { 
                        context.finish() 
                    } 
                } 
            } 
        } 
   }

}
