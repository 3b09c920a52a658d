/*
 * Success handler for fetching products: on the main dispatcher it stores the received list in the
 * view model and then sets the result flag to true.
 */
package app.sub

import app.subscribe.ui.ExceptionHandlerContext
import com.base.subscribe.module.product.MultProductViewModel
import com.base.subscribe.utils.mainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FetchProductSuccessHandler(
	private val viewModel: MultProductViewModel
) : (List<*>?) -> Unit {
	override fun invoke(dataList: List<*>?) {
		// Deliver the result on the main thread
		mainScope.launch(ExceptionHandlerContext(null) + Dispatchers.Main) {
			// A null list stays null; otherwise toMutableList builds a new list. Because this runs
			// before the flag is set, an observer that reacts to the flag already finds the new
			// list.
			viewModel.mCurrentDataList.value = dataList?.toMutableList()
			viewModel.mResultLiveData.value = true
		}
	}
}
