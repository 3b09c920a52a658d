/*
 * Shows subscription management for one payment channel. onCreate reads the channel from the
 * intent and hooks the view model's subscription-info and status LiveData to their observers. It
 * then asks the view model to load that channel's data. The toolbar back button and the action
 * button share SubManagerBackListener. setPayFailVisible inflates the failure view from its stub
 * on first use.
 */
package com.ixrivia.pay.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import base.BaseActivity
import com.ixrivia.pay.R
import config.PayConstants
import databinding.ActivitySubManagerBinding
import observer.StateObserver
import pay.SubInfoObserver
import pay.SubManagerBackListener

/**
 * 订阅管理页面
 */
class SubManagerActivity : BaseActivity() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySubManagerBinding

    private val viewModel by viewModels<SubManagerViewModel>()

    /**
     * Null until the stub is first inflated. ViewStub.inflate works only once, so the inflated
     * view is kept here and later calls just toggle it.
     */
    private var payFailView: View? = null

    private var payChannel: PayConstants.PayChannel = PayConstants.PayChannel.Ali

    companion object {
        const val ZERO = 0
    }

    fun setPayFailVisible(visible: Boolean) {
        if (visible) {
            if (payFailView == null) {
                payFailView = binding.payFailStub.inflate()
            }
            payFailView?.visibility = View.VISIBLE
        } else {
            // Hiding before any inflate does nothing, so the stub is never inflated just to be
            // hidden.
            payFailView?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra is an index into PayChannel.values(), 0 when absent; the sender must keep it
        // within range, or the array access throws.
        payChannel = PayConstants.PayChannel.values()[intent.getIntExtra("extra_channel", 0)]

        viewModel.subInfoLiveData.observe(this@SubManagerActivity, SubInfoObserver(this))

        viewModel.statusLiveData.observe(this, StateObserver(this, 1))

        viewModel.loadSubInfo(payChannel)

        binding.payToolbar.apply {
            setBackBtnVisible(true)
            setBackListener(SubManagerBackListener(this@SubManagerActivity))
            // The title extra is a string resource id, falling back to vip_manager_title.
            setTitle(intent.getIntExtra("title", R.string.vip_manager_title))
        }

        // The action button closes the page, as the other copy of this page does.
        binding.nextPaySubMana.setOnClickListener(SubManagerBackListener(this))
    }

}
