/*
 * Shows the multi-product subscription page. FLAG_SECURE keeps the window out of screenshots and
 * screen recordings. The binding's root becomes the content view, and SubMultiProductsFragment is
 * added to the container only on the first creation.
 */
package com.ixrivia.pay.ui

import android.os.Bundle
import android.view.WindowManager
import com.ixrivia.pay.R
import com.ixrivia.pay.base.BaseTranslateStatusBarActivity
import databinding.ActivitySubMultiProductsBinding

class SubMultiProductsActivity : BaseTranslateStatusBarActivity() {

    val viewBinding by lazy {
        ActivitySubMultiProductsBinding.inflate(layoutInflater)
    }

    companion object {
        const val DEFAULT_SUB_MULTI_PRODUCTS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(viewBinding.root)
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            val payFrag = SubMultiProductsFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.subMultiProductsContainer, payFrag).commitAllowingStateLoss()
        }
    }


}
