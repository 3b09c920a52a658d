/*
 * Shows the user's subscription status. onCreate builds the binding by hand, registers observers
 * on the view model's emptyState and subInfo, and only then asks the view model to load the
 * subscription info. The results come back through the subInfo observer. That observer picks one
 * of three layouts, and setStubVisible shows or hides a placeholder that is inflated lazily. The
 * binding must be assigned before any observer runs, because setStubVisible reads it.
 */
package com.pay.common.ui

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import com.google.android.material.imageview.ShapeableImageView
import com.telvotor.identify.R
import com.telvotor.identify.base.ui.AIToolBar
import databinding.SubManagerBinding
import sub.BackClickListener
import sub.SubManagerViewModel
import util.ViewUtils

class SubManagerActivity : BaseActivity() {

    /**
     * Scoped to this activity through the viewModels delegate, so the same instance survives
     * configuration changes.
     */
    private val viewModel by viewModels<SubManagerViewModel>()

    lateinit var binding: SubManagerBinding
    /**
     * A ViewStub can be inflated only once, so the inflated view is kept here and reused; it stays
     * null until the stub is first shown.
     */
    private var stubView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflate = inflateBinding()
        // Assigned before the observers are registered, since setStubVisible dereferences this
        // lateinit field.
        this.binding = inflate
        setContentView(inflate.root)

        viewModel.emptyState.observe(this) {
            setStubVisible(it)
        }

        viewModel.subInfo.observe(this) {
            val response = it.getResponse()
            // openSubState is checked first, so a response that is also a VIP one still takes this
            // branch: the action button shows and no expiry text is set.
            if (response.openSubState()) {
                binding.detailText.visible()
                binding.actionButton.visible()
            } else if (response.isVip()) {
                binding.actionButton.gone()
                binding.detailText.visible()
                // The expiry text comes from the pro view model held by ResponseHelper, not from
                // the response itself.
                val expDateStr = ResponseHelper.get(this).getProViewModel().getDisplayExpDateStr(response)
                binding.titleText.setText(R.string.my_subscribe)
                binding.expireText.setText(expDateStr)
            } else {
                // No open subscription and no VIP: the placeholder is shown instead.
                setStubVisible(true)
                binding.toolbar.setTitle(R.string.no_sub)
            }
        }

        // Called after both observers are registered; LiveData delivers the result to them no
        // earlier than onStart.
        viewModel.loadSubInfo()

        val aiToolBar = binding.toolbar
        aiToolBar.updateStatusBarHeight()
        aiToolBar.setBackListener(BackClickListener(this))
        // LiveData observers run no earlier than onStart, so in the no-subscription branch their
        // title replaces this one.
        aiToolBar.setTitle(R.string.subscribe_mgr)

        binding.actionButton.setOnClickListener {
            this.onBackPressed()
        }
    }

    // Inflates the layout; a missing required view fails with its resource name
    private fun inflateBinding(): SubManagerBinding {
        val root = layoutInflater.inflate(2131427358, null, false)
        var id = 2131231036
        run {
            // Lookups whose result is discarded only check that the view exists. Each id is
            // assigned before its lookup, so an early return@run leaves id holding the view that
            // was missing.
            ViewUtils.findChildViewById<ShapeableImageView>(root, id) ?: return@run
            id = 2131231180
            val labelText = ViewUtils.findChildViewById<TextView>(root, id) ?: return@run
            id = 2131231181
            ViewUtils.findChildViewById<TextView>(root, id) ?: return@run
            id = 2131231182
            val actionButton = ViewUtils.findChildViewById<TextView>(root, id) ?: return@run
            id = 2131231183
            ViewUtils.findChildViewById<TextView>(root, id) ?: return@run
            id = 2131231184
            val detailText = ViewUtils.findChildViewById<TextView>(root, id) ?: return@run
            id = 2131231185
            ViewUtils.findChildViewById<TextView>(root, id) ?: return@run
            id = 2131231186
            ViewUtils.findChildViewById<TextView>(root, id) ?: return@run
            id = 2131231187
            ViewUtils.findChildViewById<TextView>(root, id) ?: return@run
            id = 2131231225
            val stubContainer = ViewUtils.findChildViewById<ViewStub>(root, id) ?: return@run
            id = 2131231232
            val toolbar = ViewUtils.findChildViewById<AIToolBar>(root, id) ?: return@run
            id = 2131231350
            ViewUtils.findChildViewById<View>(root, id) ?: return@run
            id = 2131231370
            val titleText = ViewUtils.findChildViewById<TextView>(root, id) ?: return@run
            id = 2131231466
            val noteText = ViewUtils.findChildViewById<TextView>(root, id) ?: return@run
            id = 2131231476
            val expireText = ViewUtils.findChildViewById<TextView>(root, id) ?: return@run
            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return SubManagerBinding(
                root as ConstraintLayout, labelText, actionButton, detailText, stubContainer,
                toolbar, titleText, noteText, expireText
            )
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The first call with true inflates the stub, and later calls only toggle visibility. A false
     * call before any inflation does nothing.
     */
    fun setStubVisible(visible: Boolean) {
        if (visible) {
            if (stubView == null) {
                stubView = binding.stubContainer.inflate()
            }
            stubView?.visibility = View.VISIBLE
        } else {
            stubView?.visibility = View.GONE
        }
    }
}
