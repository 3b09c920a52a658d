/*
 * Supplies the template layouts for the renewal manager's payment-records tab: the page layout and
 * one row layout per record. Successful and failed fetches get no extra handling here.
 */
package com.base.subscribe.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.subscribe.R
import com.base.subscribe.base.SubBasePaymentFragment
import com.base.subscribe.base.adapter.SubBasePaymentRecordAdapter
import com.tools.pay.entity.SubscribeRecord

/**
 * The payment-records tab of the renewal manager.
 */
class SubDefaultPaymentFragment : SubBasePaymentFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.template_fragment_sub_payment, container, false)
    }

    override fun createPaymentRecordAdapter(): SubBasePaymentRecordAdapter = RecordAdapter()

    override fun fetchDataSuccess(records: MutableList<SubscribeRecord>) {}

    override fun fetchDataFailed() {}

    class RecordAdapter : SubBasePaymentRecordAdapter() {
        /**
         * Rows are inflated with attachToRoot false, because RecyclerView attaches them itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePaymentViewHolder =
            BasePaymentViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.template_item_sub_payment_record, parent, false)
            )
    }
}
