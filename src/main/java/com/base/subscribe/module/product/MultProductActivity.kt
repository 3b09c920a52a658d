/*
 * Hosts the subscription page as a single fragment inside fragment_container. launch puts the
 * caller's source string into the intent, and onCreate reads it back, using an empty string when
 * it is absent. For users UserManager reports as VIP it picks SubFeatureFragment. For everyone
 * else it picks MultProductFragment with no banners, a PayChanelConfig of channels 0 and 1, and a
 * callback that only logs a successful purchase. The chosen fragment is added only when the
 * container holds none yet.
 */
package com.base.subscribe.module.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.base.subscribe.SubCallback
import com.base.subscribe.UserManager
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import app.subscribe.ui.ContainerBinding
import app.subscribe.ui.SignHelper
import app.login.ui.LogUtil

/**
 * 订阅页面的宿主Activity, 内部靠fragment实现,已经提供了统一的启动方法
 * 如果需要自定义的启动方法, 参照这个类另外实现一个宿主Activity也可以
 *
 */
class MultProductActivity : AppCompatActivity() {
    lateinit var viewBinding: ContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SignHelper.setupWindow(window!!)
        val view = layoutInflater.inflate(R.layout.activity_mult_product, null, false)
        val fragmentContainer = R.id.fragment_container
        // The container is checked before the binding is built, so a layout without it fails at
        // once with the container's resource name.
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, fragmentContainer) == null) {
            val resourceName = view.resources.getResourceName(fragmentContainer)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        viewBinding = ContainerBinding(view as ConstraintLayout)
        setContentView(viewBinding.rootLayout)

        // The choice is made on every onCreate, but a fragment restored into the container is kept
        // instead, as the check below shows.
        val fragment = if (UserManager.isVip()) {
            val source = intent.extras?.getString("source") ?: ""//保证必能读出来
            SubFeatureFragment.newInstance(source)
        } else {
            val source = intent.extras?.getString("source") ?: ""//保证必能读出来
            // newInstance stores this PayChanelConfig in the shared PayChannelHolder, which is
            // where the fragment's exit dialog reads its channel config.
            MultProductFragment.newInstance(
                source,
                ArrayList(),
                PayChanelConfig(listOf(0, 1)),
                object : SubCallback {
                    override fun paySuccess(source: String, productEntity: ProductEntity?) {
                        LogUtil.log(TAG, "支付购买成功")
                    }
                })
        }
        // If the factory returns null, nothing is added and the container stays empty. A fragment
        // restored with a recreated activity is kept, and no second one is added.
        if (supportFragmentManager.findFragmentById(fragmentContainer) == null) fragment?.let {
            supportFragmentManager.beginTransaction().add(
                com.base.subscribe.R.id.fragment_container,
                it
            ).commit()
        }
    }

    companion object {
        private const val TAG = "MultProductActivity"
        /**
         * A null context starts nothing and fails silently.
         */
        fun launch(context: Context?,source:String) {
            if (context != null) {
                val intent = Intent(context, MultProductActivity::class.java)
                intent.putExtra("source", source)
                context.startActivity(intent)
            }
        }
    }
}
