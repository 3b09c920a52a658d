/*
 * Pay-button handler for the VIP exit dialog. When the agreement checkbox is ticked, it resolves
 * the pay channel, reports a pay_click event and starts payment. When the box is not ticked, it
 * shows the member notice dialog instead.
 */
package app.sub

import android.view.View
import app.subscribe.ui.Logger2
import app.track.DeviceUtils
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog
import com.xhroi.report.sdk.ReportCore

internal class VipExitPayClickListener(
	val dialog: VipExitDetainmentDialog,
	val entity: ProductEntity
) : (View) -> Unit {
	override fun invoke(it: View) {
		if (dialog.viewBinding.cbAgree.isChecked) {
			// The pay channel is resolved before the report, so payment uses the channel chosen
			// for this entity at click time.
			val payChannel: Int = dialog.getPayChannel(entity)
			Logger2.info("XhReport", "event = pay_click")
			// The event is sent only from the main process, while the log line is written in every
			// process.
			if (DeviceUtils.isMainProcess(ReportCore.app, ReportCore.getAppKey())) {
				ReportCore.reportEvent("pay_click", null, false)
			}
			dialog.clickPay(entity, payChannel)
		} else {
			dialog.showMemberNoticeDialog()
		}
	}
}
