/*
 * Shows a wheel of heights from 80 to 200, preselects the height stored in preferences, and on
 * confirm writes the chosen value back and passes it to onHeightSelected. The layout is built and
 * wired only in onAttachedToWindow, so the wheel and listeners exist only once the dialog is
 * attached. Assigning onHeightSelected any time before the confirm tap is enough.
 */
package com.telvotor.identify.main.module.classify

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.telvotor.identify.App
import com.telvotor.identify.R
import com.telvotor.identify.base.ui.WheelView
import com.ixrivia.pay.view.AIDialog
import com.ixrivia.pay.view.FontTextView
import config.IdentifyConfig
import databinding.HeightSetDialogBinding
import locator.ServiceLocator

class HeightSetDialog(context: Context) : AIDialog(context) {
    private val identifyConfig by lazy {
        ServiceLocator.resolve(
            App.application,
            IdentifyConfig.ConfigKey::class.java
        ).providePrefs()
    }
    /**
     * Heights in order, 121 values; a wheel index i maps to height 80 + i, so index 5 is 85.
     */
    private val dataList by lazy {
        (MIN_HEIGHT..MAX_HEIGHT).toList()
    }

    /**
     * Holds a wheel index, not a height; onAttachedToWindow overwrites it.
     */
    private var selectedHeight: Int = DEFAULT_HEIGHT

    private lateinit var itemBinding: HeightSetDialogBinding

    var onHeightSelected: ((Int) -> Unit)? = null

    companion object {
        const val MIN_HEIGHT = 80
        const val MAX_HEIGHT = 200
        const val DEFAULT_HEIGHT = 85
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val layout = layoutInflater.inflate(R.layout.height_set_dialog, null, false)
        // Builds the exception for an absent view and names it by its resource name, so a layout
        // mismatch fails as soon as the dialog is attached.
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(id))
        }
        // every child view the layout requires must be present
        val nextButton = ViewBindings.findChildViewById<FontTextView>(layout, R.id.next_button)
            ?: throw missingView(R.id.next_button)
        ViewBindings.findChildViewById<FontTextView>(layout, R.id.height_title)
            ?: throw missingView(R.id.height_title)
        val heightList = ViewBindings.findChildViewById<WheelView>(layout, R.id.height_list)
            ?: throw missingView(R.id.height_list)
        val closeButton = ViewBindings.findChildViewById<FontTextView>(layout, R.id.close_button)
            ?: throw missingView(R.id.close_button)
        ViewBindings.findChildViewById<FontTextView>(layout, R.id.height_unit)
            ?: throw missingView(R.id.height_unit)
        itemBinding = HeightSetDialogBinding(
            layout as ConstraintLayout,
            nextButton,
            heightList,
            closeButton
        )
        // Throws if the base dialog has no container when attached.
        container!!.addView(layout)


        // indexOf gives -1 when the stored height is outside 80..200, and the next check catches
        // that.
        selectedHeight = dataList.indexOf(identifyConfig.height)
        if (selectedHeight < 0 || selectedHeight >= dataList.size) {
            // The fallback is used as an index, so 85 selects the height 165 from dataList.
            selectedHeight = DEFAULT_HEIGHT
        }
        itemBinding.heightList.apply {
            setItemsVisibleCount(3)
            setDataList(this@HeightSetDialog.dataList.map { it.toString() })
            currentItem = selectedHeight
        }

        itemBinding.nextButton.setOnClickListener {
            dismiss()
            // The saved and reported value is read from the wheel's current item at tap time, not
            // from selectedHeight, so any scrolling after opening is what counts.
            identifyConfig.preferences().edit().putInt(identifyConfig.heightKey, dataList[itemBinding.heightList.currentItem]).apply()
            onHeightSelected?.invoke(dataList[itemBinding.heightList.currentItem])
        }

        itemBinding.closeButton.setOnClickListener {
            dismiss()
        }
    }

}
