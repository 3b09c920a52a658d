/*
 * Shows subscription records fetched from PaySdk in a RecyclerView and swaps in a network error
 * panel when the query returns null. onCreateView binds the views by hand and throws if a required
 * one is missing, and onViewCreated attaches the adapter and the retry click. The first fetch
 * happens once the page has been resumed, gated by isFirst and isPageVisible. onDestroyView resets
 * both flags so a recreated view fetches again.
 */
package com.base.subscribe.module.renewal.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.tools.pay.PaySdk
import kotlinx.coroutines.launch
import ui.OpenRecordBinding
import app.sub.ContextHelperFactory
import app.subscribe.ui.SubscribeRecordAdapter
import app.subscribe.ui.TextRootBinding

class OpenRecordFrag : Fragment() {

    private val mAdapter: SubscribeRecordAdapter? by lazy(ContextHelperFactory(this))

    private var mBinding: OpenRecordBinding? = null

    /**
     * Stays true until the first fetch starts, so later resumes do not fetch again; onDestroyView
     * resets it.
     */
    private var isFirst = true

    /**
     * Set in onResume, so the first fetch waits until the page is actually resumed.
     */
    private var isPageVisible = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_open_record_layout, container, false)
        // missingId and netErrMissingId are updated before each lookup, so the thrown exception
        // names the first required view that is absent.
        var missingId = R.id.include_net_err
        val netErrRoot = ViewBindings.findChildViewById<View>(root, missingId)
        if (netErrRoot != null) {
            var netErrMissingId = R.id.ivNetErr
            if (ViewBindings.findChildViewById<AppCompatImageView>(netErrRoot, netErrMissingId) != null) {
                val netErrLayout = netErrRoot as ConstraintLayout
                netErrMissingId = R.id.tvNetErrInfo
                if (ViewBindings.findChildViewById<AppCompatTextView>(netErrRoot, netErrMissingId) != null) {
                    netErrMissingId = R.id.tvNetErrRetry
                    val retryText =
                        ViewBindings.findChildViewById<AppCompatTextView>(netErrRoot, netErrMissingId)
                    if (retryText != null) {
                        netErrMissingId = R.id.tvNetErrTitle
                        if (ViewBindings.findChildViewById<AppCompatTextView>(netErrRoot, netErrMissingId) != null) {
                            // Only the retry text view and the error layout are kept; the icon,
                            // info and title lookups only check that those views exist.
                            val includeNetErr = TextRootBinding(retryText, netErrLayout)
                            missingId = R.id.recyclerView
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, missingId)
                            if (recyclerView != null) {
                                val rootLayout = root as ConstraintLayout
                                mBinding = OpenRecordBinding(rootLayout, includeNetErr, recyclerView)
                                return rootLayout
                            }
                            throw NullPointerException(
                                "Missing required view with ID: " + root.resources.getResourceName(missingId)
                            )
                        }
                    }
                }
            }
            // Reached when any view inside include_net_err is missing; netErrMissingId holds the
            // ID of the lookup that failed.
            throw NullPointerException(
                "Missing required view with ID: " + netErrRoot.resources.getResourceName(netErrMissingId)
            )
        }
        // Reached only when the include_net_err container itself is absent.
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        // Clearing the binding means a fetch that finishes after the view is gone skips every view
        // update, since all view access goes through mBinding?.
        mBinding = null
        hideDialog()
        isFirst = true
        isPageVisible = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        isPageVisible = true
        lazyData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lazyData()
        initRecyclerView()
        initView()
    }

    private fun changePageState(
        netState: Boolean,
        emptyState: Boolean,
        pageState: Boolean
    ) {
        // Does nothing while the binding is null; the error panel and the list are toggled
        // independently of each other.
        mBinding?.run {
            includeNetErr.root.isVisible = netState
            recyclerView.isVisible = pageState
        }
    }

    private fun initRecyclerView() {
        mBinding?.recyclerView?.adapter = mAdapter
    }

    private fun initView() {
        mBinding?.includeNetErr?.titleText?.setOnClickListener {
            // 点击重试
            changePageState(false, false, false)
            sendNet()
        }
    }

    private fun lazyData() {
        if (isPageVisible && isFirst) {
            isFirst = false
            sendNet()
        }
    }

    private fun sendNet() {
        showDialog()
        // Runs in the fragment's lifecycle scope, so the query is cancelled when the fragment is
        // destroyed but not when only its view is.
        lifecycleScope.launch {
            val records = PaySdk.querySubscribeRecord()
            hideDialog()
            if (records != null) {
                // Example: a null result shows only the error panel; an empty list hides both and
                // leaves the adapter's old records in place; three records show the list and
                // replace its contents.
                changePageState(false, records.isEmpty(), records.isNotEmpty())
                // 刷新记录列表
                if (records.isNotEmpty()) {
                    mAdapter?.run {
                        // Clearing first makes the new result replace the list rather than add to
                        // it.
                        this.records.clear()
                        this.records.addAll(records)
                        notifyDataSetChanged()
                    }
                }
            } else {
                changePageState(true, false, false)
            }
        }
    }

    private fun showDialog() {
    }

    private fun hideDialog() {
    }

}
