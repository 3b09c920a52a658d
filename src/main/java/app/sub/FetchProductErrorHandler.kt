/*
 * Failure handler for fetching products: it logs the error message, then switches to the main
 * dispatcher and sets the view model's result LiveData to false so observers learn the fetch
 * failed.
 */
package app.sub

import app.subscribe.ui.ExceptionHandlerContext
import app.subscribe.ui.Logger2
import com.base.subscribe.module.product.MultProductViewModel
import com.base.subscribe.utils.mainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FetchProductErrorHandler(
	private val viewModel: MultProductViewModel
) : (Throwable) -> Unit {
	override fun invoke(it: Throwable) {
		// A null exception message is logged as an empty string because of orEmpty.
		Logger2.error("MultProductViewModel", "fetchProduct 异常 = " + it.message.orEmpty())
		// Report the failure on the main thread
		mainScope.launch(ExceptionHandlerContext(null) + Dispatchers.Main) {
			viewModel.mResultLiveData.value = false
		}
	}
}
