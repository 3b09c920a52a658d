/*
 * Base fragment that loads subscription records once its view exists and shows them in a vertical
 * list. Each fetch runs in the lifecycle scope. A thrown error or a null result goes to
 * fetchDataFailed. Any list, even an empty one, goes first to fetchDataSuccess, and only a
 * non-empty list then fills the adapter that the subclass creates.
 */
package com.base.subscribe.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.R
import com.base.subscribe.base.adapter.SubBasePaymentRecordAdapter
import com.tools.pay.PaySdk
import com.tools.pay.entity.SubscribeRecord
import kotlinx.coroutines.launch

abstract class SubBasePaymentFragment : Fragment() {

    var mAdapter: SubBasePaymentRecordAdapter ?= null
    var mRecyclerView: RecyclerView ?= null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRecyclerView = view.findViewById(R.id.sub_payment_recycler_view)

        fetchData()
    }

    private fun initRecyclerView(payList: MutableList<SubscribeRecord>) {
        // The adapter is created only once; each fetch sets its data.
        if (mAdapter == null){
            mAdapter = createPaymentRecordAdapter()
        }
        mAdapter?.setData(payList)

        mRecyclerView?.apply {
            // The layout manager and adapter are reassigned on every non-empty fetch, so calling
            // fetchData again rebuilds the list with the new records.
            layoutManager = LinearLayoutManager(this@SubBasePaymentFragment.context).also { it.orientation = RecyclerView.VERTICAL }
            adapter = mAdapter
        }
    }

    fun fetchData() {
        lifecycleScope.launch {
            // runCatching captures exceptions from the query, so they end in fetchDataFailed
            // rather than escaping the coroutine.
            val result = runCatching {
                PaySdk.querySubscribeRecord()
            }
            if (result.isSuccess){
                result.getOrNull()?.let { list ->
                    val payList = list.toMutableList()
                    fetchDataSuccess(payList)
                    if (payList.isNotEmpty()) {
                        initRecyclerView(payList)
                    }
                }?: fetchDataFailed()
            }else{
                fetchDataFailed()
            }
        }
    }

    /**
     * 创建适配器
     */
    abstract fun createPaymentRecordAdapter(): SubBasePaymentRecordAdapter

    /**
     * 查询成功
     */
    abstract fun fetchDataSuccess(records: MutableList<SubscribeRecord>)

    /**
     * 查询失败
     */
    abstract fun fetchDataFailed()

}
