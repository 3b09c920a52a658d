/*
 * Supplies the default renewal page to SubBaseRenewalFragment by inflating its layout, returning
 * no loading dialog and building the default cancel dialog, while both fetch callbacks do nothing.
 */
package com.base.subscribe.template

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.subscribe.R
import com.base.subscribe.base.SubBaseCancelRenewalDialog
import com.base.subscribe.base.SubBaseRenewalFragment

open class SubDefaultRenewalFragment: SubBaseRenewalFragment(){

    override fun createLoadingDialog(): Dialog? {
        return null
    }

    /**
     * requireContext throws if the fragment is not attached, so this must only be called while
     * attached.
     */
    override fun createCancelRenewalDialog(): SubBaseCancelRenewalDialog {
        return SubDefaultCancelRenewalDialog(requireContext())
    }

    override fun fetchDataSuccess() {

    }

    override fun fetchDataFailed() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.template_fragment_sub_renewal, container, false)
    }
}
