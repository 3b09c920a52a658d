/*
 * Dispatches a click to one of four handlers picked by type, casting the stored listener to the
 * matching dialog or fragment. Type 1 is handled inline: it reads the wheel's selection, saves it
 * to preferences, notifies an optional callback and dismisses the dialog.
 */
package app.dialog2

import android.view.View
import com.base.subscribe.module.product.dialog.AutoRenewalVipBuySuccessDialog
import com.telvotor.identify.main.module.classify.HeightSetDialog
import com.telvotor.identify.main.ui.MainMenuFragment
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag

class DialogClickListener(
    private val listener: View.OnCreateContextMenuListener,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> AutoRenewalVipBuySuccessDialog.confirmClick(listener as AutoRenewalVipBuySuccessDialog, v)
            1 -> {
                val dialog = listener as HeightSetDialog
                dialog.selectedHeight = dialog.itemBinding.heightWheel.currentItem
                val list = dialog.dataList.value
                // The wheel position indexes dataList, so position 2 picks the third entry; a
                // position past the end of the list throws.
                val totalHeight = list[dialog.selectedHeight].toInt()
                val config = dialog.identifyConfig.value
                val editor = config.preferences().edit().putInt(config.heightKey, totalHeight)
                editor?.apply()
                val callback = dialog.onHeightSelected
                // The value is saved and the dialog is dismissed whether or not a callback is set.
                if (callback != null) {
                    callback.invoke(totalHeight)
                }
                dialog.dismiss()
            }
            2 -> MainMenuFragment.openMultiClassify(listener as MainMenuFragment)
            else -> PlNoSmsFrag.onLoginClick(listener as PlNoSmsFrag, v)
        }
    }
}
