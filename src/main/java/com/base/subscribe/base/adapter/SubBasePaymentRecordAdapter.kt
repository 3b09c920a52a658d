/*
 * Base RecyclerView adapter for a list of subscription payment records. Subclasses must supply
 * onCreateViewHolder, returning a BasePaymentViewHolder or a subclass of it. onBindViewHolder
 * hands each record to the holder, which copies the record's preformatted strings into its text
 * views.
 */
package com.base.subscribe.base.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.R
import com.tools.pay.entity.SubscribeRecord

abstract class SubBasePaymentRecordAdapter : RecyclerView.Adapter<SubBasePaymentRecordAdapter.BasePaymentViewHolder>() {
    /**
     * Owned by the adapter; setData copies entries in, so later changes to the caller's list do
     * not reach it.
     */
    private val records: MutableList<SubscribeRecord> = ArrayList()

    override fun getItemCount(): Int = records.size

    /**
     * Only swaps the held records, so the rows on screen change once the adapter is notified.
     */
    fun setData(data: List<SubscribeRecord>) {
        records.clear()
        records.addAll(data)
    }

    override fun onBindViewHolder(holder: BasePaymentViewHolder, position: Int) {
        holder.onBind(records[position])
    }

    open class BasePaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each lookup is null if the item layout lacks that id, and onBind then skips that field.
         */
        var tvEffectiveDate: TextView? = itemView.findViewById(R.id.record_effective_date)
        var tvExpireDate: TextView? = itemView.findViewById(R.id.record_expire_date)
        var tvVipName: TextView? = itemView.findViewById(R.id.record_vip_name)
        var tvPayChannel: TextView? = itemView.findViewById(R.id.record_pay_channel)
        var tvPayDate: TextView? = itemView.findViewById(R.id.record_pay_date)
        var tvOrderNumber: TextView? = itemView.findViewById(R.id.record_order_number)

        open fun onBind(record: SubscribeRecord) {
            tvEffectiveDate?.text = record.vipStartTimeStr
            tvExpireDate?.text = record.vipEndTimeStr
            tvVipName?.text = record.appName
            tvPayChannel?.text = record.channelStr
            tvPayDate?.text = record.payTimeStr
            tvOrderNumber?.text = record.transactionId
        }
    }
}
