/*
 * Hosts two pages, renewal and payment, in the base activity's pager. It swaps pages only when the
 * user checks a radio button, which also switches which top image shows. Swiping is turned off in
 * initViewPager, so the radio group is the only way to move between pages. launch starts the
 * activity from any Context.
 */
package com.base.subscribe.template

import app.subscribe.ui.DebouncedClickListener
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.base.subscribe.R
import com.base.subscribe.base.SubBaseRenewalManagerActivity
import androidx.core.view.WindowCompat

open class SubDefaultRenewalManagerActivity: SubBaseRenewalManagerActivity(){

    var rgRenewalPage: RadioGroup? = null
    var ivRenewalTopLeft: ImageView?= null
    var ivRenewalTopRight: ImageView?= null

    override fun createFragmentAdapter(): FragmentStateAdapter {
        return DefaultFragmentAdapter(this)
    }

    override fun onBindingLayout(): Int {
        return R.layout.template_activity_sub_renewal_manager
    }

    override fun initView() {
        // Lets the layout draw behind the system bars. It runs before super.initView.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false)
        super.initView()
        rgRenewalPage = findViewById(R.id.rgRenewalPage)
        ivRenewalTopLeft = findViewById(R.id.ivRenewalTopLeft)
        ivRenewalTopRight = findViewById(R.id.ivRenewalTopRight)

        findViewById<View>(R.id.back).setOnClickListener(DebouncedClickListener {
            finish()
        })
        // Each button maps to a pager index that must match DefaultFragmentAdapter: rbAutoRenewal
        // goes to 0 (renewal) and rbOpenRecord to 1 (payment). The change is made without
        // animation.
        rgRenewalPage?.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rbAutoRenewal) {
                ivRenewalTopLeft?.visibility = View.VISIBLE
                ivRenewalTopRight?.visibility = View.GONE
                mViewPager?.setCurrentItem(0, false)
            } else if (checkedId == R.id.rbOpenRecord) {
                ivRenewalTopLeft?.visibility = View.GONE
                ivRenewalTopRight?.visibility = View.VISIBLE
                mViewPager?.setCurrentItem(1, false)
            }
        }


    }

    override fun initViewPager() {
        super.initViewPager()
        // With swiping off, the pager cannot change page without the radio group, so the checked
        // button and the shown page stay in step.
        mViewPager?.setUserInputEnabled(false)
    }

    companion object {
        private const val TAG = "VersionTwoActivity"

        fun launch(context: Context) {
            var intent = Intent(context, SubDefaultRenewalManagerActivity::class.java)
            ContextCompat.startActivity(context, intent, null)
        }
    }

    class DefaultFragmentAdapter(activity: AppCompatActivity):
        FragmentStateAdapter(activity) {

        override fun createFragment(pos: Int): Fragment {
            // getItemCount is 2, so pos is 0 or 1. Every position other than 0 gives the payment
            // fragment.
            return if (pos == 0) {
                SubDefaultRenewalFragment()
            } else {
                SubDefaultPaymentFragment()
            }
        }

        override fun getItemCount(): Int {
            return 2
        }
    }

}
