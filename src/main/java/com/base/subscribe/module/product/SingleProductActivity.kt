/*
 * Hosts a SingleProductFragment in fragment_container, passing the launch extras to it and handing
 * back presses to it, while launch starts the activity with a source extra.
 */
package com.base.subscribe.module.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.subscribe.ui.RootBinding
import app.subscribe.ui.SignHelper
import com.base.subscribe.R

class SingleProductActivity : AppCompatActivity() {
    lateinit var viewBinding: RootBinding
    private var mSource : String = ""
    lateinit var mFragment: SingleProductFragment

    /**
     * super is not called, so the default finish is skipped and the fragment's onBackPress handles
     * back instead.
     */
    override fun onBackPressed() {
        mFragment.onBackPress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignHelper.setupWindow(window)
        viewBinding = RootBinding.inflate(layoutInflater)
        setContentView(viewBinding.rootLayout)
        mSource = intent?.getStringExtra("source") ?: ""

        // After recreation the fragment manager has already restored the fragment, so reusing it
        // avoids adding a second copy.
        val restored = supportFragmentManager.findFragmentById(R.id.fragment_container) as? SingleProductFragment
        if (restored != null) {
            mFragment = restored
        } else {
            mFragment = SingleProductFragment.newInstance(intent.extras)
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, mFragment).commit()
        }
    }

    companion object {
        fun launch(context: Context?, source: String) {
            // A null context makes this a no-op.
            context?.let {
                Intent(it, SingleProductActivity::class.java).apply {
                    putExtra("source", source)
                }.also(context::startActivity)
            }
        }
    }
}
