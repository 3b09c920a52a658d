/*
 * Lists subscription records, one row per SubscribeRecord. Nothing here notifies the adapter, so
 * callers that fill or change records must notify it themselves. onCreateViewHolder inflates the
 * row, checks each required child view in turn and wraps the six text views in a binding.
 * onBindViewHolder copies the record's ready-made strings into those views.
 */
package app.subscribe.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.tools.pay.entity.SubscribeRecord

/**
 * 开通记录列表适配器
 *
 */
class SubscribeRecordAdapter(val ctx: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for getItemCount and onBindViewHolder; it starts empty, so no rows show until
     * it is filled.
     */
    val records = ArrayList<SubscribeRecord>()

    override fun getItemCount(): Int {
        return records.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the stored ctx rather than parent.context, so the row takes that context's
        // theme; attachToRoot is false because RecyclerView attaches the row itself.
        val view: View = LayoutInflater.from(ctx).inflate(R.layout.item_open_record_layout, parent, false)
        // 依次查找子 View，缺失时抛出异常
        var id = R.id.llRecordFive
        // The six LinearLayouts are only checked for presence; none of them is kept in the
        // binding.
        if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
            id = R.id.llRecordFour
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                id = R.id.llRecordOne
                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                    id = R.id.llRecordSix
                    if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                        id = R.id.llRecordThree
                        if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                            id = R.id.llRecordTwo
                            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                id = R.id.tvVipRecordExpireTime
                                val expireTime = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (expireTime != null) {
                                    id = R.id.tvVipRecordMemName
                                    val memName = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                    if (memName != null) {
                                        id = R.id.tvVipRecordOrderNum
                                        val orderNum = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                        if (orderNum != null) {
                                            id = R.id.tvVipRecordPayTime
                                            val payTime = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                            if (payTime != null) {
                                                id = R.id.tvVipRecordPayWay
                                                val payWay = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                                if (payWay != null) {
                                                    id = R.id.tvVipRecordTakeEffectTime
                                                    val takeEffectTime = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                                    if (takeEffectTime != null) {
                                                        // Reached only when all twelve lookups succeed; the
                                                        // row's root must be a ConstraintLayout, or this
                                                        // cast throws.
                                                        return BindingViewHolder(BannerItemBinding(view as ConstraintLayout,
                                                            expireTime, memName, orderNum, payTime, payWay, takeEffectTime))
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first ID whose lookup failed, so the message names that view; e.g. a
        // missing order-number view reports tvVipRecordOrderNum, and the later IDs are never
        // checked.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val recordHolder = holder as BindingViewHolder
        // position is within 0 until records.size only while records is not changed without
        // notifying the adapter; otherwise this index can throw.
        val record = records[position]
        val binding = recordHolder.binding
        // Each string is shown as given, with no formatting here; if a field is null, TextView
        // shows empty text.
        binding.tvVipRecordTakeEffectTime.text = record.vipStartTimeStr
        binding.tvVipRecordExpireTime.text = record.vipEndTimeStr
        binding.tvVipRecordMemName.text = record.appName
        binding.tvVipRecordPayWay.text = record.channelStr
        binding.tvVipRecordPayTime.text = record.payTimeStr
        binding.tvVipRecordOrderNum.text = record.transactionId
    }
}
