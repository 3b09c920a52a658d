/*
 * Shows a list of SettingItem rows in a RecyclerView, choosing a text or radio row layout from
 * each item's type ordinal. onCreateViewHolder inflates the layout and builds a binding by finding
 * each child view by id, throwing if one is absent. onBindViewHolder casts the holder to
 * BaseViewHolder and hands it the item at that position. Each holder copies the title and divider
 * visibility into its views and installs a click listener that passes the position on to the
 * item's callback.
 */
package app.settings.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.settings.list.ItemType
import com.ixrivia.pay.view.FontTextView
import com.velladex.photoidentifymaster.R
import databinding.RadioItemBinding
import databinding.TextItemBinding

class SettingsAdapter(
    val items: List<SettingItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int) = items[position].type.ordinal
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).bind(position, items[position])
    }

    /**
     * Any view type other than TEXT's ordinal gets the radio layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ItemType.TEXT.ordinal) {
            // Inflate the text row and look up its child views by id
            val view = LayoutInflater.from(parent.context).inflate(R.layout.ai_settings_item_txt, parent, false)
            // missingId always holds the id about to be looked up, so the exception names the
            // first absent child; for example, if the divider is found but the title is absent, it
            // reports item_title.
            var missingId = R.id.item_divide
            val badge = ViewBindings.findChildViewById<View>(view, R.id.item_divide)
            if (badge != null) {
                missingId = R.id.item_title
                val titleView = ViewBindings.findChildViewById<FontTextView>(view, R.id.item_title)
                if (titleView != null) {
                    // The cast requires the inflated layout root to be a ConstraintLayout.
                    val binding = TextItemBinding(view as ConstraintLayout, badge, titleView)
                    return TextViewHolder(binding)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Inflate the radio row and look up its child views by id
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ai_settings_item_radio, parent, false)
        var missingId = R.id.item_divide
        val badge = ViewBindings.findChildViewById<View>(view, R.id.item_divide)
        if (badge != null) {
            missingId = R.id.item_switch
            val radioButton = ViewBindings.findChildViewById<RadioButton>(view, R.id.item_switch)
            if (radioButton != null) {
                missingId = R.id.item_title
                val titleView = ViewBindings.findChildViewById<FontTextView>(view, R.id.item_title)
                if (titleView != null) {
                    val binding = RadioItemBinding(view as ConstraintLayout, badge, radioButton, titleView)
                    return RadioViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    class RadioViewHolder(val binding: RadioItemBinding) :
        SettingsAdapter.BaseViewHolder(binding.root) {
        /**
         * The item must be a RadioItem, or the cast throws.
         */
        override fun <T> bind(position: Int, t: T) {
            val item = t as RadioItem
            binding.apply {
                titleView.text = item.title
                badge.visibility = if (item.visible) View.VISIBLE else View.GONE
                val checked = item.checked
                radioButton.isChecked = checked
                // A new listener is set on every bind, replacing the old one, and it keeps the
                // position from this bind.
                radioButton.setOnClickListener(RadioClickListener(item, position))
            }
        }
    }

    abstract class BaseViewHolder(itemView: ConstraintLayout) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * T is unconstrained, so each subclass casts the item to the class it expects.
         */
        abstract fun <T> bind(position: Int, item: T)
    }


    class TextViewHolder(val binding: TextItemBinding) :
        BaseViewHolder(binding.root) {
        override fun <T> bind(position: Int, t: T) {
            val item = t as TextItem
            binding.apply {
                titleView.text = item.title
                badge.visibility = if (item.visible) View.VISIBLE else View.GONE
                // Here the whole row is clickable, whereas radio rows listen only on the button.
                root.setOnClickListener(TextClickListener(position, item))
            }
        }
    }
}
