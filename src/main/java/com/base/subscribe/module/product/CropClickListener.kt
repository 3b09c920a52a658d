/*
 * Routes a view click to one of three fragment actions, chosen by the action code given at
 * construction: 0 goes to SubFeatureFragment.onVipClick, 1 starts a crop on a CropFragment, and
 * any other code calls HwLoginFrag.handleLoginClick. The fragment is cast to the type its code
 * expects, so the caller must pair each code with the matching fragment class or the cast throws.
 * For the crop action, the click is reported first. The network state then decides between
 * reporting a failure with a toast, or showing the loading dialog before cropping.
 */
package com.base.subscribe.module.product

import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.efs.sdk.base.core.util.NetworkUtil
import com.telvotor.identify.base.report.ReporterHelper
import com.telvotor.identify.main.module.classify.CropFragment
import com.telvotor.identify.main.module.classify.CropFragmentCallback
import com.callaren.phonelogin.login.HwLoginFrag

class CropClickListener(val fragment: Fragment, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                SubFeatureFragment.onVipClick(fragment as SubFeatureFragment, view)
            }

            1 -> {
                val cropFragment = fragment as CropFragment
                val classifyType = cropFragment.classifyType
                if (classifyType == 0) {
                    ReporterHelper.reportEvent("ck_identify_st")
                } else if (classifyType == 1) {
                    ReporterHelper.reportEvent("ck_numeracy_st")
                } else {
                    // Maps the classify type to its report source name
                    val source = when (classifyType) {
                        0 -> "identify"
                        1 -> "numeracy"
                        2 -> "fruit"
                        3 -> "animal"
                        4 -> "plant"
                        5 -> "dishes"
                        else -> "unknown"
                    }
                    // Only types other than 0 and 1 reach this branch. For example, classifyType 3
                    // is sent with source "animal", and any value without a mapping is sent as
                    // "unknown".
                    ReporterHelper.reportLabeledEvent("click", "ck_classify", source)
                }
                if (!NetworkUtil.isConnected(view.context)) {
                    // The event name carries the raw type number, so type 3 gives "qry_data_fl_3".
                    val source = cropFragment.classifyType.toString()
                    ReporterHelper.reportLabeledEvent("fail", "qry_data_fl_$source", "no_net")
                    Toast.makeText(cropFragment.context, 2131886179, Toast.LENGTH_SHORT).show()
                } else if (!cropFragment.loadingDialog.isShowing) {
                    cropFragment.loadingDialog.show()
                    cropFragment.binding.cropLayout.cropImageView
                        .crop(Bitmap.CompressFormat.PNG, 100, CropFragmentCallback(cropFragment))
                }
            }

            else -> {
                HwLoginFrag.handleLoginClick(fragment as HwLoginFrag)
            }
        }
    }
}
